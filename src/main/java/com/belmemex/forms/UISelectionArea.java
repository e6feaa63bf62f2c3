/*
 * Input that picks one related object, identified by its "name" property. The sourceAttribute text
 * "relation.role" is resolved against the repository into a relation and a role. The candidate
 * objects come from the registered ISelectionAreaListeners, or from a query over every object of
 * the role's class when none are registered. The stored value is the chosen object's name, and
 * apply looks that name up again to set the relation on the edited object.
 */
package com.belmemex.forms;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.forms.events.ApplyEvent;
import com.belmemex.forms.events.IApplyListener;
import com.belmemex.forms.events.ISelectionAreaListener;
import com.belmemex.forms.events.UIInputEvent;
import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.models.base.AObject;
import com.belmemex.objectmanager.OqlQuery;
import com.belmemex.repository.RoleCardinality;
import com.belmemex.repository.runtime.IRelationDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Node;

/**
 * Class: UISelectionArea
 */
public class UISelectionArea extends UIInput {
    private static final Log log = LogService.getLog(UISelectionArea.class);

    private IRelationDescriptor sourceRelation;
    private IRoleDescriptor sourceRole;
    /**
     * Set through setValues by whichever loader getAvialValues runs; it stays null until a loader
     * sets it.
     */
    private Collection values = null;
    
    private Collection listeners = new ArrayList();

    public UISelectionArea(Node node,UIContainer parent) {
        super(node, parent);
    }
    
    public void addListener(ISelectionAreaListener listener) {
        this.listeners.add(listener);
    }
    
    /**
     * The value is cast to String, so a non-String value throws ClassCastException. Example: with
     * candidates named "A" and "B", setValue("B") stores "B", and setValue("C") stores null. The
     * first call resets the value before the lookup.
     */
    public void setValue(Object value) 
    {
    	super.setValue(null);
    	
    	String objectIdStr  = (String)value;
    	    
    	System.out.println("Trying to set object: " + objectIdStr);
    	    	
    	if (LoadNodeUtil.isEmptyString(objectIdStr))
    	{
    		super.setValue(null);
    	}
    	else
    	{
    		AObject object = this.findObject(objectIdStr);
    		if (object!=null)
    		{
    			super.setValue(object.getProperty("name"));
    		}
    		else
    		{
    			super.setValue(null);
    		}	
    	}
    	
    }
    
    /**
     * Loaders are expected to call setValues. The method returns whatever was last set, which may
     * be a collection from an earlier call. Candidates are reloaded on every call.
     */
    public Collection getAvialValues() {
        UIInputEvent event = new UIInputEvent(this);
        if (!this.listeners.isEmpty()) 
        {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((ISelectionAreaListener)it.next()).onLoadValues(event);
            }
        }
        else 
        {
            new SelectionAreaLoadValues().onLoadValues(event);
        }
        return values;
    }
    
    protected void getAttributes(Node node) 
    {
    	super.getAttributes(node);
    	// Example: "Contract.customer" gives relation "Contract" and role "customer". A missing
    	// dot or an unknown relation throws inside the try, which leaves the relation, the role or
    	// both null.
    	String strSource = LoadNodeUtil.getStrFromNode(node.getAttributes().getNamedItem("sourceAttribute"));
     
    	try 
    	{
            StringTokenizer tokenizer = new StringTokenizer(strSource, ".");
            String relationName = tokenizer.nextToken();
            String roleName = tokenizer.nextToken();
            this.sourceRelation = getForm().getConnection().getRepositoryDescriptor().getRelation(relationName);
            this.sourceRole = sourceRelation.getRole(roleName);
               	
            log.info("Rel: " + sourceRelation.getName());
            log.info("Role: " + sourceRole.getClassDescriptor().getFullName());
            
        }
        catch(Exception exc) 
        {
        }
    }
    
    /**
     * The whole candidate list is reloaded on every call. If several objects share a name, the
     * last one in iteration order wins.
     */
    private AObject findObject(String objectCaption) {
        AObject result = null;
        Collection list = getAvialValues();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AObject obj = (AObject)it.next();
            if (obj.getProperty("name").equals(objectCaption)) 
            {
                result = obj;
            }
        }
        return result;
    }

    /**
     * A null value clears the relation. A name that is no longer among the candidates finds no
     * object, so it also sets the relation to null.
     */
    public void apply() 
    {
        if (getIcebergObject()!=null && (sourceRelation != null && sourceRole != null)) 
        {
            String message = checkValidValue(getValue());
            if (message == null) {
            	
                Object value = getValue();
                
                if (value!=null)
                {
                	String stringValue = (String)value;
                    getIcebergObject().setObjectByRelation(sourceRelation.getName(), sourceRole.getName(), findObject(stringValue));	
                }
                else
                {
                    getIcebergObject().setObjectByRelation(sourceRelation.getName(), sourceRole.getName(), null);
                }

            }
        }
        else 
        {
            log.error("" + getName() + ": something wrong");
            log.error("" + getName() + ": Object :"+ getIcebergObject());
            log.error("" + getName() + ": sourceRelation :" + sourceRelation);
            log.error("" + getName() + ": sourceRole :" + sourceRole);
        }
    }
    
    /**
     * Unlike the base class, an exception from a listener propagates here. A missing required
     * value is added to the form as a UIFormException, not marked invalid.
     */
    public void validate() {
        List listeners = getApplyListeners();
        for (int i = 0; i < listeners.size(); i++) {
            ((IApplyListener)listeners.get(i)).doApply(new ApplyEvent(this));
        }
        
        if (getIcebergObject()!=null && (sourceRelation != null && sourceRole != null)) {
            String message = checkValidValue(getValue());
            if (message == null) {
                if (this.getValue() == null && this.getRequired()) {
                    UIFormException exception = new UIFormException(this.sourceRelation.getCaption() + " : ");
                    this.getForm().addException(exception);
                }
            }
        }
    }

    /**
     * Runs after super.initialize. Any failure, including an unresolved relation or no related
     * object, is caught and printed, and the value is left as it was.
     */
    protected void initialize() 
    {
    	super.initialize();
        System.out.println(getName() + ": Initializing ");
        if (getIcebergObject()!=null)
        {
        	Object value = null;
        	
        	try 
        	{
        	    AObject object = (AObject) getIcebergObject().getObjectByRelation(sourceRelation.getName(), sourceRole.getName());
        	    
        	    setValue(object.getProperty("name"));
            }
        	catch(Exception exc) 	
        	{
        		System.out.println(getName() + ": Error initializing control!");
        	};
        }
    }
    
    public boolean getRequired() {
        boolean result = false;
        if (sourceRole != null) {
            // A role with cardinality exactly one is taken as required.
            result = (sourceRole.getCardinality() == RoleCardinality.EXACTLY_ONE);
        }
        return result;
    }
    
    /**
     * Rebuilds the "relation.role" text in the same form as the parsed sourceAttribute.
     */
    public String getRelationAttribute() {
        return sourceRelation.getName() + "." + sourceRole.getName();
    }
    
    public void setValues(Collection values) {
        this.values = values;
    }
    
    
    /**
     * Package-private so the default loader can read the role's class descriptor.
     */
    IRoleDescriptor getSourceRole() {
        return this.sourceRole;
    }
    
    
    
    /**
     * Default loader used when no listener is registered: it runs an OQL query for the role's
     * class and stores the resulting collection on the input.
     */
    private static class SelectionAreaLoadValues implements ISelectionAreaListener {
        
        public void onLoadValues(UIInputEvent event) {
            UISelectionArea input = (UISelectionArea)event.getInput();
            UIForm form =  input.getForm();
            Collection toSet = null;
            try 
            {
            	OqlQuery query =  form.getConnection().createOqlQuery(input.getSourceRole().getClassDescriptor(), null);
            	toSet = form.getConnection().getCollectionByOql(query, null);
                
            }
            catch(Exception exc) {
                // A failed query is passed on, so apply never takes it for an empty list and clears
                // the relation.
                throw new IllegalStateException(input.getName() + ": can not load the values", exc);
            }
            input.setValues(toSet);
        }
    }
}
