/*
 * Abstract base for form inputs bound to one attribute of the object being edited, reached through
 * getIcebergObject. The constructor sets the parent, then reads the node's attributes to resolve
 * the attribute descriptor, onApply listeners and flags, and then initialize copies the object's
 * property into the value through setValue. setValue reports every change to the form as modified
 * or invalid. apply writes the value back to the object, and validate runs the apply listeners and
 * then the required check.
 */
package com.belmemex.forms;

import com.belmemex.forms.events.ApplyEvent;
import com.belmemex.forms.events.IApplyListener;
import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.IClassDescriptor;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Class: UIInput
 */
public abstract class UIInput extends UIComponent 
{
    /**
     * Filled from the onApply attribute or by addApplyListener; validate calls each listener in
     * insertion order.
     */
    private List applyListenerList = new Vector();
	protected boolean password;
	private boolean permited = true;
	protected boolean readOnly = false;
	protected String sourceAttributeString;
	
    private IAttributeDescriptor sourceAttribute;
    private Object value;
    
    /**
     * Subclass overrides of getAttributes and initialize run inside this constructor, before the
     * subclass's own field initializers. initialize must come last because it reads the property
     * named by the sourceAttribute that getAttributes resolves.
     */
    public UIInput(Node node,UIContainer parent) 
    {
        setParent(parent);
    	getAttributes(node);
        initialize();
    }
    
    public void addApplyListener(IApplyListener listener) 
    {
        this.applyListenerList.add(listener);
    }

    /**
     * Writes back only when both the object and the descriptor are present and checkValidValue
     * returns null; otherwise it does nothing, silently. The apply listeners are not called here.
     */
    public void apply() {
        if (getIcebergObject()!=null && getSourceAttribute()!=null) {
            Object value = getValue();
            String message = checkValidValue(getValue());
            if (message == null) {
                getIcebergObject().setProperty(sourceAttribute.getName(), value);
            }
        }
    }
    
	public List getApplyListeners() {
		return applyListenerList;
	}
    
    protected void getAttributes(Node node) 
    {
    	super.getAttributes(node);
    	
    	NamedNodeMap nsmp = node.getAttributes();
    	
		sourceAttributeString = LoadNodeUtil.getStrFromNode(nsmp.getNamedItem("sourceAttribute"));
		
    	IClassDescriptor classDescriptor = getClassDescriptor();
    	// An empty name leaves sourceAttribute null, which turns apply, initialize, updateValue
    	// and the required check into no-ops.
    	if (classDescriptor!=null && (!sourceAttributeString.equals("") )) 
    	{
			IAttributeDescriptor attr = classDescriptor.getAttributeDescriptor(sourceAttributeString);
			setSourceAttribute(attr);
		}    	
    	
    	String strOnApply = LoadNodeUtil.getStrFromNode(nsmp.getNamedItem("onApply"));
    	// Each non-empty onApply value becomes one ApplyListener tied to the form; it runs in
    	// validate.
    	if(!strOnApply.equalsIgnoreCase("")) addApplyListener(new ApplyListener(getForm(), strOnApply));
    	
		this.readOnly =  LoadNodeUtil.getBoolFromNode(nsmp.getNamedItem("readOnly"));
		this.password =  LoadNodeUtil.getBoolFromNode(nsmp.getNamedItem("password"));        
    } 
    
    public int getMaxLenght() 
    {
        // Zero when the input has no bound attribute.
        return (sourceAttribute != null) ? sourceAttribute.getLength() : 0;
    }
    
    public boolean getRequired() {
        return (sourceAttribute != null) ? sourceAttribute.isRequired() : false;
    }
    
    public IAttributeDescriptor getSourceAttribute() 
    {
		return sourceAttribute;
	}
	public Object getValue()
	{
		return value;
	}
    
    /**
     * Any failure while reading the property is discarded, which leaves the value null.
     */
    protected void initialize() 
    {
        if (getIcebergObject()!=null)
        {
        	try
        	{
        		if (this.sourceAttribute!=null)
        		{
            		Object value = getIcebergObject().getProperty(sourceAttribute.getName());
            		setValue(value);
        		}
        	}
        	catch (Exception exc)
        	{
        	};
        	
        }
    }
    
    public boolean isPassword() 
    {
		return password;
	}
	
    public boolean isReadOnly() 
    {
        return readOnly;
    }
    
	public void removeApplyListener(IApplyListener listener) 
	{
		this.applyListenerList.remove(listener);
	}
    
    public void setReadOnly(boolean readOnly) 
    {
		this.readOnly = readOnly;
	}
    
    protected void setSourceAttribute(IAttributeDescriptor sourceAttribute) 
    {
		this.sourceAttribute = sourceAttribute;
	}
    
    /**
     * Example: "abc" is checked, stored through prepareValue, then marked invalid if
     * checkValidValue gave a message, or modified if it did not. Both null and "" store null and
     * mark the field modified. Only a literal null then runs the required check, so "" never
     * triggers REQUIRED_FIELD here.
     */
    public void setValue(Object value) 
    {
        if (value!= null && !value.equals("")) 
        {
        	
        	String message = checkValidValue(value);
            this.value = prepareValue(value);
            
            if (message != null) 
            {
                getForm().markInvalid(this, message);
            }
            else 
            {
                getForm().markModified(this);
            }
        }
        else
        {
        	this.value = null;
        	getForm().markModified(this);
        }
        
        if (value == null)
        {
            String message = checkRequeredValue();
            if (message != null)
            {getForm().markInvalid(this, message);}
        }
    }
    
    /**
     * Hook for subclasses to convert a non-empty value before it is stored; the base stores the
     * value unchanged.
     */
    protected Object prepareValue(Object value)
    {
    	return value;
    }
        
    /**
     * An exception from a listener is turned into an invalid mark with its message, and the
     * remaining listeners still run. The required check always follows the listeners.
     */
    public void validate() 
    {
		for (int i = 0; i < applyListenerList.size(); i++) 
		{
			try 
			{
				((IApplyListener)applyListenerList.get(i)).doApply(new ApplyEvent(this));
			}
			catch(Exception exc) 
			{
				this.getForm().markInvalid(this, exc.getMessage());
			}
		}
        
        String resultText = checkRequeredValue();
        if (resultText!=null)
        {
        	getForm().markInvalid(this, resultText);
        }    
    }
    
    /**
     * Null means the value is valid. The base accepts everything, and apply and setValue treat any
     * non-null result as a rejection.
     */
    public String checkValidValue(Object subject) 
    {
	    String result = null;
	    
	    return result;
    }

    /**
     * Returns null when the input is unbound or not required. Otherwise it returns the localized
     * REQUIRED_FIELD message, with the attribute caption as its single parameter, for a null or
     * empty value.
     */
    public final String checkRequeredValue() 
    {
		String result = null;
	
		if (getIcebergObject()!=null && getSourceAttribute()!=null) 
		{
			Object value = getValue();
			if (this.getRequired() && (value == null || LoadNodeUtil.isEmptryValue(value))) 
			{
			    String[] params = new String[1];
			    params[0] = this.sourceAttribute.getCaption(this.getForm().getLanguageDescriptor()); 
			    result = Message.getMessage("REQUIRED_FIELD", getForm().getLanguageDescriptor(), params);
			}
		}
		return result;
    }
    
    public void updateValue() 
    {
    	if (getIcebergObject()!=null && sourceAttribute!=null)
    	{
        	// Clearing first means a failing getProperty leaves null instead of the previous
        	// value.
        	this.value = null;
			try 
			{
			    Object value = getIcebergObject().getProperty(sourceAttribute.getName());
				setValue(value);
			}
			catch(Exception exc) {};
        }
		
    	super.updateValue();
    }    
    
}
