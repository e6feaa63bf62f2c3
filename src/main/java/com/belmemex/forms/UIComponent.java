package com.belmemex.forms;

import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.IObject;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Title: UIComponent;
 * 
 * Abstract class that implements common features of all UI controls; Class is
 * used like base of all UI forms elements.
 * 
 */

public abstract class UIComponent {

    /**
     * List of change listeners on component.
     */
    protected List componentCahngeListenersList;

    /**
     * Flag that describes the border of control.
     */
    protected boolean border = true;

    /**
     * Flag that describes enabled flag for component
     */
    protected boolean enabled = true;

    /**
     * Height of control.
     */
    protected int height = 21;

    /**
     * X position of control.
     */
    protected int left;

    /**
     * Name of control
     */
    protected String name;

    /**
     * Reference to parents element
     */
    protected UIContainer parent;

    /**
     * List of permisions for this object
     */
    protected List permissonList;

    /**
     * flag that indicates if object has rights to be changed
     */
    private boolean permited = true;

    protected int tabOrder;

    /**
     * Y position of control.
     */
    protected int top;

    /**
     * Width of control.
     */
    protected int width = 75;

    /**
     * The listener list exists from construction on, since the setters called while loading
     * attributes walk it.
     */
    public UIComponent() {
        componentCahngeListenersList = new ArrayList();
    }

    /**
     * Makes some logic to calculate permissions for component
     */
    protected void applyPermission() {
        if (this.getForm() != null) {
            IConnection conn = getForm().getConnection();

            List l = getPermissonList();

            if (conn != null) {
                // With no form or no connection the component stays permitted.
                permited = conn.getPermissionManager().isAllPermitted(l);
            }
        }

    }

    public void addComponentCahngeListener(IUIComponentChangeListener listener) {

        componentCahngeListenersList.add(listener);
    }

    public void removeComponentCahngeListener(IUIComponentChangeListener listener) {

        componentCahngeListenersList.remove(listener);
    }

    /**
     * Loads the properties to component
     * 
     * @param domNode
     *            DOM node that describes the UI content.
     */
    protected void getAttributes(Node domNode) {
        // Missing size attributes go through setHeight and setWidth too, so the defaults of 21 and
        // 75 are replaced by whatever getIntFromNode returns for an absent attribute.
        NamedNodeMap attrs = domNode.getAttributes();
        setName(LoadNodeUtil.getStrFromNode(attrs.getNamedItem("name")));
        setTop(LoadNodeUtil.getIntFromNode(attrs.getNamedItem("top")));
        setLeft(LoadNodeUtil.getIntFromNode(attrs.getNamedItem("left")));
        
        setHeight(LoadNodeUtil.getIntFromNode(attrs.getNamedItem("height")));
        
        setWidth(LoadNodeUtil.getIntFromNode(attrs.getNamedItem("width")));

        setBorder(LoadNodeUtil.getBoolFromNode(attrs.getNamedItem("border")));

        // load enabled with default enabled true. Assume that if enabled
        // property is not set (or is comented), than state is true.
        setEnabled(LoadNodeUtil.getBoolFromNode(attrs.getNamedItem("enabled"),
                true));

        // load permitions
        setPermissonList(LoadNodeUtil.getListFromNode(attrs
                .getNamedItem("permissions"), ";"));

        tabOrder = LoadNodeUtil.getIntFromNode(attrs.getNamedItem("taborder"));

    }

    public boolean getBorder() {
        return border;
    }

    protected IClassDescriptor getClassDescriptor() {
        return getForm().getFormDescriptor().getClassDescriptor();
    }

    /**
     * Returns reference to UIForm that contains this object. Every parent has
     * own reference to parent and so on. Some steps up UIForm is reached.
     * 
     * @return
     */
    public UIForm getForm() {
        // Walks the parent chain up to the nearest UIForm; returns null when the chain ends
        // without one, and a form returns itself.
        UIComponent c = this;
        while (!(c instanceof UIForm) && c != null) {
            c = c.getParent();
        }

        return (UIForm) c;
    }

    public int getHeight() {
        return height;
    }

    public IObject getIcebergObject() {
        return getForm().getFormDataController().getCurrentObject();
    }

    /**
     * get language model of the form
     */
    protected ILanguageDescriptor getLanguageDescriptor() {
        return getForm().getLanguageDescriptor();
    }

    public int getLeft() {
        return left;
    }

    public String getName() {
        return name;
    }

    public UIContainer getParent() {
        return parent;
    }

    public List getPermissonList() {
        return permissonList;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Initializes the component.
     */
    protected abstract void initialize();

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Return true if object has rights to be changed
     * 
     * @return true is the permissions are suffisient for component to be
     *         editable false if the component can't be changed at all
     */
    public boolean isPermited() {
        boolean result = permited;
        /**
         * Use special workaround to make CANCEL button always available (if it
         * is permitted at all) even if it is disabled or the form is read only.
         */
        if (permited) {
            // A component named "cancel" (any case) stays usable while permitted, even if it is
            // disabled or the form is read only; others also need enabled and a writable form.
            result = this.getName().equalsIgnoreCase("cancel")
                    || (this.enabled && !this.getForm().isReadOnly());
        }
        return result;
    }

    /**
     * Changes border of control.
     * 
     * @param b
     *            the border value (boolean).
     */
    public void setBorder(boolean b) {
        border = b;
        // Listeners are notified in the order they were added; null entries are skipped.
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                changeListener.changeBorder(border);
            }
        }
    }

    /**
     * Changes enabled property of control.
     * 
     * @param b
     *            the boolean value that indicates is componens must be enabled
     *            or disabled.
     */
    public void setEnabled(boolean b) {
        enabled = b;
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                changeListener.changeEnabled(enabled);
            }
        }
    }

    /**
     * Changes height of control.
     * 
     * @param h
     *            the height vlue in pixels.
     */
    public void setHeight(int h) {
        height = h;
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                // Width and height are always sent together, so a listener sees the pair as it is
                // after this change.
                changeListener.changeSize(width, height);
            }
        }
    }

    /**
     * Changes position of control in X axes.
     * 
     * @param l
     *            p x position value in pixels.
     */
    public void setLeft(int l) {
        left = l;
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                // Both coordinates are sent; while attributes load, top is set first and left
                // second, so the listener's last call has both final values.
                changeListener.changeLocation(left, top);
            }
        }
    }

    /**
     * Changes name of control.
     * 
     * @param name
     *            the string value - name of component.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets parent of component.
     * 
     * @param parent
     */
    public void setParent(UIContainer parent) {
        this.parent = parent;
    }

    public void setPermissonList(List list) {
        permissonList = list;
    }

    /**
     * Changes position of control in Y axes.
     * 
     * @param t
     *            p y position value in pixels.
     */
    public void setTop(int t) {
        top = t;
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                changeListener.changeLocation(left, top);
            }
        }
    }

    /**
     * Changes width of control.
     * 
     * @param w
     *            width value in pixels.
     */
    public void setWidth(int w) {
        width = w;
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                changeListener.changeSize(width, height);
            }
        }
    }

    /**
     * Returns string with component data. Function makes debugging easy.
     */

    public String toString() {

        // The bracket opened here is never closed in the output.
        StringBuffer result = new StringBuffer("[");
        result.append("Name:").append(getName()).append(",");
        result.append("top:").append(String.valueOf(getTop())).append(",");
        result.append("left:").append(String.valueOf(getLeft())).append(",");
        result.append("width:").append(String.valueOf(getWidth())).append(",");
        result.append("height:").append(String.valueOf(getHeight()));

        return result.toString();
    }

    /**
     * Notifies listeners to update the value of component in UI.
     */
    public void updateValue() {
        for (int i = 0; i < componentCahngeListenersList.size(); i++) {
            IUIComponentChangeListener changeListener = (IUIComponentChangeListener) componentCahngeListenersList
                    .get(i);
            if (changeListener != null) {
                changeListener.updateValue();
            }
        }
    }

}
