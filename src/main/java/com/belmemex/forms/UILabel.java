/*
 * Label that builds a multilingual caption from the node's caption attribute and can bind to an
 * attribute of the form's class. The binding both links the caption to that attribute and lets
 * isRequired report whether the labelled field is required.
 */
package com.belmemex.forms;

import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.IClassDescriptor;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Class: UILabel
 */
public class UILabel extends UIComponent {
	private MLCaption caption;
    private IAttributeDescriptor sourceAttribute;
    private String sourceAttributeString = null;

    public UILabel(Node node,UIContainer parent) {
        setParent(parent);
        getAttributes(node);
    }

    protected void getAttributes(Node node) {
    	super.getAttributes(node);
    	
    	NamedNodeMap nsmp = node.getAttributes();
    	
    	IClassDescriptor classDescriptor = getClassDescriptor();
		
    	String strCaption = LoadNodeUtil.getStrFromNode(nsmp.getNamedItem("caption"));
		MLCaption tmpCaption = new MLCaption();
		tmpCaption.setCaption(strCaption);
		// The language descriptor is always set, while the repository descriptor is set only when
		// the form has a class descriptor.
		tmpCaption.setLanguaugeDescriptor(this.getLanguageDescriptor());
		if (classDescriptor!=null)
		{
			tmpCaption.setRepositoryDescriptor(classDescriptor.getRepositoryDescriptor());
		}
		setCaption(tmpCaption);

		String tmpSourceAttribute = LoadNodeUtil.getStrFromNode(nsmp.getNamedItem("sourceAttribute"));
    	
    	if (classDescriptor!=null && (!LoadNodeUtil.isEmptyString(tmpSourceAttribute))) 
    	{
			IAttributeDescriptor attr = classDescriptor.getAttributeDescriptor(tmpSourceAttribute);
			setSourceAttribute(attr);
			// The name is kept even when the descriptor lookup gives null, so isRequired can still
			// fall back to a selection area with that name.
			this.sourceAttributeString = tmpSourceAttribute;
			
			//для ссылки прикрепляемой к тегу label
			if (attr!=null)
			{
				tmpCaption.setSourceAttribute(attr);
			}
			
		}    	
    } 

    public MLCaption getCaption() {
        return caption;
    }
    
    public IAttributeDescriptor getSourceAttribute() {
        return sourceAttribute;
    }

    protected void initialize() {
    }

    /**
     * Checks the attribute descriptor first, then a UISelectionArea whose name matches
     * sourceAttributeString, as in "relation.role". It returns false when neither is found.
     */
    public boolean isRequired() {
        boolean result = false;

    	if (sourceAttribute != null )
        {
        	result = sourceAttribute.isRequired();
        }
        else if (sourceAttributeString!=null)
        {
        	UISelectionArea component = getForm().findSelectionArea(sourceAttributeString);
        	if (component!=null)
        	{
        		result = component.getRequired();
        	}
        }

        return result;
    }
    
    public void setCaption(MLCaption caption) {
        this.caption = caption;
    }

    private void setSourceAttribute(IAttributeDescriptor sourceAttribute) {
        this.sourceAttribute = sourceAttribute;
    }    
	
}
