/*
 * Form root that builds its components from the XML body of a form descriptor and manages the
 * form's edit lifecycle. setFormDataController resets all state and parses the body. Element tags
 * become components, the tree is flattened into a name-keyed controls map, and components are
 * assigned to same-named fields of the subclass. The form is either in the normal or the error
 * state: validate, markInvalid and updateState move it between them, and save, apply, show and
 * executeCommand only act in the normal state. updateValue reloads values from the data controller
 * with notifications blocked, so reloading does not mark the form modified or invalid.
 */
package com.belmemex.forms;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.core.validation.UrlValidator;
import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.IObject;
import com.belmemex.repository.RepositoryException;
import com.belmemex.repository.runtime.IFormDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class UIForm extends UIContainer implements EntityResolver {
    private static final Log log = LogService.getLog(UIForm.class);

    private static final String SAMPLE_TASK_NAME = "Sample Task";
    private static final String MESSAGE_INVALID_URL = "Invalid URL Field";

    /**
     * Normal state allows apply, save and commands. The error state blocks them until updateState,
     * updateValue or createNew resets it.
     */
    public static final int FORM_NORMAL_STATE = 0;
    public static final int FORM_ERROR_STATE = 1;

    private IFormDataController controller;

    private List formChangeListeners;
    private List modifyDataListeners;

    private MLCaption caption;

    /**
     * Name-to-component lookup for every component in the tree, filled by createControls(Element).
     * It is never cleared there, so only the new map made in setFormDataController empties it
     * between builds.
     */
    private HashMap controls; // Must be a Hashmap! Keeps control map

    private List exceptionList;
    private String objectBean;
    private Properties props;

    private int state;

    private Map eventsMap;

    private boolean modified = false;

    /**
     * Used as a set: each invalid component is stored as both key and value. updateState rechecks
     * these entries.
     */
    private Map invalidComponents;

    private boolean hasButtonBar = true;

    /**
     * When true, markModified and markInvalid only set the modified flag; state and listeners stay
     * untouched.
     */
    private boolean blockNotification = false;

    /**
     * Leaves the collections and controller unset. setFormDataController must be called before
     * most other methods, which use those fields.
     */
    public UIForm() {
        setWidth(400);
        setHeight(300);
    }

    public UIForm(IFormDataController controller) {
        setFormDataController(controller);
    }

    public void setFormDataController(IFormDataController controller) {
        this.controller = controller;
        // Every collection is replaced before parsing, because building the controls fills them
        // and the descriptor body is read through the new controller.
        items = new HashSet();
        controls = new HashMap();
        exceptionList = new Vector();
        formChangeListeners = new Vector();
        modifyDataListeners = new Vector();
        invalidComponents = new HashMap();
        props = new Properties();
        setFormState(FORM_NORMAL_STATE);
        createControls();
    }

    public void addFormChangeListener(IUIFormChangeListener listener) {
        formChangeListeners.add(listener);
    }

    public void addModifyDataListener(IModifyDataListener listener) {
        modifyDataListeners.add(listener);
    }

    /**
     * Used by subclasses of UIForm
     *
     * @param ex Exception
     */
    public void addException(Exception ex) {
        exceptionList.add(ex);
    }

    /**
     * This method updates object bean with values from controls.
     * If state of form is FORM_ERROR_STATE apply will do nothing.
     */
    public void apply() {
        if (state == FORM_NORMAL_STATE) {
            // Iterates over a copy of the key set so that changes to controls made while inputs
            // apply do not disturb the loop.
            Set set = new HashSet(controls.keySet());

            for (Iterator i = set.iterator(); i.hasNext();) {
                Object key = i.next();
                Object item = controls.get(key);

                if (item instanceof UIInput) {
                    ((UIInput) item).apply();
                }
            }
        }
    }

    private void bindControls() {
        try {
            String str;
            // Only fields declared by the runtime class itself are seen, not fields inherited from
            // superclasses. A field whose name equals a control name gets that component assigned,
            // even a private one.
            Field items[] = this.getClass().getDeclaredFields();
            Field field;
            Object value;

            for (int index = 0; index < items.length; index++) {
                field = items[index];
                str = field.getName();

                if (controls.containsKey(str)) {
                    value = controls.get(str);
                    if (value instanceof UIComponent) {
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        field.set(this, value);
                    }
                }
            }
        } catch (Exception ex) {
            log.error("bindControls()", ex);
        }
    }

    /**
     * Cancel all changes user made in form.
     */
    public void cancel() {
        // All beforeCancel callbacks finish before any afterCancel callback runs; close follows
        // the same two-pass order.
        for (int index = 0; index < formChangeListeners.size(); index++) {
            ((IUIFormChangeListener) formChangeListeners.get(index)).beforeCancelHandle();
        }
        for (int index = 0; index < formChangeListeners.size(); index++) {
            ((IUIFormChangeListener) formChangeListeners.get(index)).afterCancelHandle();
        }
    }

    public void close() {
        for (int index = 0; index < formChangeListeners.size(); index++) {
            ((IUIFormChangeListener) formChangeListeners.get(index)).beforeCloseHandle();
        }
        for (int index = 0; index < formChangeListeners.size(); index++) {
            ((IUIFormChangeListener) formChangeListeners.get(index)).afterCloseHandle();
        }
    }

    /**
     * Create controls for current form.
     */
    private void createControls() {
        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            docBuilder.setEntityResolver(this);

            // The body is decoded and re-encoded with the platform's default charset before
            // parsing. Any parse or repository failure is printed to standard error and leaves the
            // form with no controls.
            createControls(docBuilder.parse(new ByteArrayInputStream(new String(
                    getFormDescriptor().getBody()).getBytes())).getDocumentElement());
        } catch (SAXException ex) {
            System.err.println("Exception in createControls(): " + ex.toString());
        } catch (IOException ex) {
            System.err.println("Exception in createControls(): " + ex.toString());
        } catch (ParserConfigurationException ex) {
            System.err.println("Exception in createControls(): " + ex.toString());
        } catch (RepositoryException ex) {
            System.err.println("Exception in createControls(): " + ex.toString());
        }
    }

    /**
     * Create controls for UIForm.
     *
     * @param node Node with form description.
     */
    protected void createControls(Element node) {
        // The order matters: children must exist before they are flattened into controls, and
        // controls must be filled before bindControls can assign fields.
        super.createControls(node);
        getAttributes(node);
        controls.putAll(getControlsMap());
        bindControls();
    }

    /**
     * Executes command.
     *
     * @param name Name of command to execute.
     */
    public void executeCommand(String name) {
        UICommand uiCommand;
        // Commands are looked up among all controls by name. In the error state the call does
        // nothing.
        if (state == FORM_NORMAL_STATE) {
            Object value = controls.get(name);

            if (value instanceof UICommand) {
                uiCommand = (UICommand) value;

                try {
                    uiCommand.execute();
                } catch (NoSuchMethodException ex) {
                    log.error("executeCommand()", ex);
                } catch (UIFormException ex) {
                    // A handler failure is recorded rather than thrown, so the next validate puts
                    // the form into the error state.
                    addException(ex);
                }
            } else {
                System.err.println("Execute: command '" + name + "' not found");
            }
        }
    }

    public UISelectionArea findSelectionArea(String link) {
        // Returns null when no selection area matches. When several match, the one met last in map
        // order is returned.
        UISelectionArea seaComponent = null;
        Map map = getControlsMap();
        Iterator it = map.values().iterator();

        while (it.hasNext()) {
            Object c = it.next();

            if (c != null) {
                if (c instanceof UISelectionArea) {
                    UISelectionArea area = (UISelectionArea) c;

                    if (area.getRelationAttribute().equals(link)) {
                        seaComponent = area;
                    }
                }
            }
        }

        return seaComponent;
    }

    protected String getEventName(String event) {
        // Returns the handler method name stored by getAttributes for one of onSave, beforeShow,
        // beforeCancel or beforeClose.
        return (String) eventsMap.get(event);
    }

    /**
     * This method loads attributes from node. It looks only for form specific attributes.
     *
     * @param node Node to load attributes from.
     */
    protected void getAttributes(Node node) {
        super.getAttributes(node);
        NamedNodeMap attrs = node.getAttributes();
        String value;

        FormChangeListener listener = null;

        eventsMap = new HashMap();

        // A missing hasButtonBar attribute defaults to true.
        setHasButtonBar(LoadNodeUtil.getBoolFromNode(attrs.getNamedItem("hasButtonBar"), true));

        value = LoadNodeUtil.getStrFromNode(attrs.getNamedItem("onSave"));
        eventsMap.put("onSave", value);

        value = LoadNodeUtil.getStrFromNode(attrs.getNamedItem("beforeShow"));
        eventsMap.put("beforeShow", value);

        value = LoadNodeUtil.getStrFromNode(attrs.getNamedItem("beforeCancel"));
        eventsMap.put("beforeCancel", value);

        value = LoadNodeUtil.getStrFromNode(attrs.getNamedItem("beforeClose"));
        eventsMap.put("beforeClose", value);

        listener = new FormChangeListener(this);

        // Each call registers another FormChangeListener, so parsing the attributes again adds a
        // listener each time.
        addFormChangeListener(listener);

        value = LoadNodeUtil.getStrFromNode(attrs.getNamedItem("caption"));

        // The local caption shadows the field. It only replaces the form's caption when the
        // attribute is not empty; otherwise the earlier caption, initially null, stays.
        MLCaption caption = new MLCaption();
        caption.setCaption(value);
        caption.setLanguaugeDescriptor(getLanguageDescriptor());
        if (getFormDescriptor().getClassDescriptor() != null) {
            caption.setRepositoryDescriptor(getFormDescriptor().getClassDescriptor().getRepositoryDescriptor());
        }

        if (!LoadNodeUtil.isEmptyString(value)) {
            caption.setCaption(value);
            setCaption(caption);
        }

        listener = new FormChangeListener(this);
    }

    public MLCaption getCaption() {
        return caption;
    }

    public IConnection getConnection() {
        return getFormDataController().getConnection();
    }

    public UIComponent getControl(String name) {
        UIComponent ctrl = null;
        // Rebuilds the flattened map on every call and compares each component's name with the one
        // asked for; returns null when none matches.
        Iterator it = this.getControlsMap().values().iterator();
        while (it.hasNext()) {
            Object c = it.next();

            if (c != null) {
                if (c instanceof UIComponent) {
                    if (((UIComponent) c).getName().equals(name)) {
                        ctrl = (UIComponent) c;
                    }
                }
            }
        }
        return ctrl;
    }

    public Iterator getControls() {
        return getControlsMap().values().iterator();
    }

    public Collection getControlsCollection() {
        return getControlsMap().values();
    }

    /**
     * Returns the exceptionList.
     *
     * @return List
     */
    public List getExceptionList() {
        return exceptionList;
    }

    public String getFormBean() {
        return objectBean;
    }

    /**
     * This method returns FormDescriptor
     *
     * @return FormDescriptor
     */
    public IFormDescriptor getFormDescriptor() {
        return getFormDataController().getFormDescriptor();
    }

    public int getFormState() {
        return state;
    }

    public IObject getIcebergObject() {
        if (getFormDataController() != null) {
            // With no data controller there is no current object, so null is returned.
            return getFormDataController().getCurrentObject();
        }
        return null;
    }

    /**
     * This method returns the language descriptor of the connection
     *
     * @return ILanguageDescriptor
     */
    public ILanguageDescriptor getLanguageDescriptor() {
        // Resolved through controller and connection each time, so it follows the connection's
        // current language.
        return getConnection().getLanguageDescriptor();
    }

    public String getProperty(String name) {
        return props.getProperty(name);
    }

    /**
     * This method searches default command in controls.
     *
     * @return boolean
     */
    public boolean hasDefaultCommand() {
        boolean hasDF = false;
        // True as soon as any command in the tree is marked default; the loop still checks every
        // control.
        Iterator it = this.getControlsMap().values().iterator();
        UICommand uicCommand;

        while (it.hasNext()) {
            Object c = it.next();

            if (c != null) {
                if (c instanceof UICommand) {
                    uicCommand = (UICommand) c;

                    if (uicCommand.isDefault()) {
                        hasDF = true;
                    }
                }
            }
        }
        return hasDF;
    }

    protected void initialize() {
    }

    /**
     * Hook for subclasses; a form's beforeShow attribute names the method that runs before show.
     */
    public void beforeShow() {
    }

    public boolean isReadOnly() {
        // Read from the form's properties; the value is interpreted by LoadNodeUtil.isTrue.
        return LoadNodeUtil.isTrue(getProperty("readOnly"));
    }

    public void removeFormChangeListener(IUIFormChangeListener listener) {
        formChangeListeners.remove(listener);
    }

    public void removeModifyDataListener(IModifyDataListener listener) {
        modifyDataListeners.remove(listener);
    }

    public void resetExceptions() {
        exceptionList.clear();
    }

    /**
     * Listener notifications and store only run when validation leaves the form in the normal
     * state. A store failure is logged and added to the exception list, and the form is left in
     * the error state, still modified, without running the afterSave listeners.
     */
    public void save() {
        // Clearing first ensures that only exceptions raised during this save push the form into
        // the error state. If the form is already in the error state, validate does nothing, the
        // state stays, and nothing is saved.
        exceptionList.clear();
        validate();
        if (state == FORM_NORMAL_STATE) {
            // Input values are written to the object before the beforeSave callbacks run and
            // before the controller stores it.
            apply();
            for (int index = 0; index < formChangeListeners.size(); index++) {
                ((IUIFormChangeListener) formChangeListeners.get(index)).beforeSaveHandle();
            }
            try {
                controller.store();
            } catch (Exception ex) {
                log.error("save()", ex);
                addException(ex);
                setFormState(FORM_ERROR_STATE);
                return;
            }
            for (int index = 0; index < formChangeListeners.size(); index++) {
                ((IUIFormChangeListener) formChangeListeners.get(index)).afterSaveHandle();
            }
            // Only a completed store clears the modified flag.
            modified = false;
        }
    }

    public void setCaption(MLCaption caption) {
        this.caption = caption;
    }

    public void setFormBean(String bean) {
        objectBean = bean;
    }

    public void setFormState(int state) {
        this.state = state;
    }

    public void setProperty(String name, String value) {
        props.setProperty(name, value);
    }

    /**
     * This method checks the task name in subject field
     *
     * @return true if it is a sample task
     */
    private boolean isSampleTask() {
        UIInput uiSub;
        boolean res = false;
        // Looks for the control named subjectControl.
        uiSub = (UIInput) getControl("subjectControl");
        if (uiSub != null) {
            Object obj = uiSub.getValue();
            // Side effect: a subject containing the sample task name forces the form back into the
            // normal state, which lets show() proceed even after an error.
            if (obj != null && obj.toString().indexOf(SAMPLE_TASK_NAME) != -1) {
                state = FORM_NORMAL_STATE;
                res = true;
            }
        }
        return res;
    }

    /**
     * This method checks whether the form has a URL control.
     *
     * @return true if the URL control exists, false otherwise
     */
    private boolean isLink() {
        // True only when the tree has a control named urlControl.
        if (getControl("urlControl") == null)
            return false;
        else
            return true;
    }

    private boolean validateLink() {
        UIInput uiSub = (UIInput) getControl("urlControl");
        String str = "";
        // A null value is checked as the empty string.
        if (uiSub != null && uiSub.getValue() != null)
            str = uiSub.getValue().toString();
        if (uiSub != null && UrlValidator.validateUrl(str))
            return true;
        // Marking the control invalid puts the form into the error state directly, unless
        // notifications are blocked.
        markInvalid(uiSub, MESSAGE_INVALID_URL);
        return false;
    }

    /**
     * Displays form. That means loads information from object bean to form controls.
     */
    public void show() {
        // isSampleTask is only evaluated when the form is in the error state, because of
        // short-circuit evaluation.
        if (state == FORM_NORMAL_STATE || isSampleTask()) {
            for (int index = 0; index < formChangeListeners.size(); index++) {
                ((IUIFormChangeListener) formChangeListeners.get(index)).beforeShowHandle();
            }

            // Permissions are applied after every beforeShow callback and before any afterShow
            // callback, so callbacks on either side see the right settings.
            applyPermission();

            for (int index = 0; index < formChangeListeners.size(); index++) {
                ((IUIFormChangeListener) formChangeListeners.get(index)).afterShowHandle();
            }
        }
    }

    public String toString() {
        String str = super.toString();

        try {
            // Any failure while reading the class descriptor, such as a missing controller or
            // descriptor, falls back to the plain Java class name.
            str += ", Class:" + getFormDescriptor().getClassDescriptor().getFullName() + "(" + this.getClass().getName() + ")]";
        } catch (Exception ex) {
            str += ", Class:" + this.getClass().getName() + "]";
        }

        return str;
    }

    public void validate() {
        String name;
        Object value;
        if (state == FORM_NORMAL_STATE) {
            for (Iterator i = controls.keySet().iterator(); i.hasNext();) {
                name = (String) i.next();
                value = controls.get(name);

                // Each input's own validate may record an exception or mark itself invalid; only
                // recorded exceptions are counted below.
                if (value instanceof UIInput) {
                    ((UIInput) value).validate();
                }
            }

            if (isLink()) {
                validateLink();
            }

            // One recorded exception is enough to move the form into the error state.
            if (exceptionList.size() >= 1) {
                setFormState(UIForm.FORM_ERROR_STATE);
            }
        }
    }

    /**
     * Called by components that have been changed.
     *
     * @param component Component for which value has been set.
     */
    protected void markModified(UIComponent component) {
        // The flag is set even while notifications are blocked; updateValue resets it afterwards.
        modified = true;
        if (!blockNotification) {
            updateState(component);

            // Modify listeners are only told when updateState left the form in the normal state.
            // Each listener's failure is logged on its own, so the remaining listeners are still
            // called.
            if (this.getFormState() == UIForm.FORM_NORMAL_STATE) {
                IModifyDataListener listener;

                for (int index = 0; index < modifyDataListeners.size(); index++) {
                    try {
                        listener = ((IModifyDataListener) modifyDataListeners.get(index));

                        if (listener != null) {
                            listener.modifyValue(component);
                        }
                    } catch (Exception ex) {
                        log.error("markModified()", ex);
                    }
                }
            }
        }
    }

    /**
     * Revalidates the components marked as invalid and sets the form to error or normal state.
     *
     * @param component Component that has been changed.
     */
    protected void updateState(UIComponent component) {
        // This local flag shadows the state field and records whether a component is still
        // invalid.
        boolean state = false;
        Object[] objes;
        UIComponent uicomp;
        Object object;
        String message = null;

        if (this.state == UIForm.FORM_ERROR_STATE) {
            // Copied to an array because entries are removed from the map inside the loop.
            objes = invalidComponents.values().toArray();

            for (int i = 0; i < objes.length; i++) {
                uicomp = (UIComponent) objes[i];

                // The changed component itself is dropped from the invalid set without a recheck.
                // Each other entry is kept only if its required-value check or value check fails.
                // The first failure stops the loop and leaves later entries untouched.
                if (!uicomp.equals(component)) {
                    if (uicomp instanceof UIInput) {
                        message = ((UIInput) uicomp).checkRequeredValue();
                        if (message != null) {
                            markInvalid(uicomp, message);
                            state = true;
                            break;
                        } else {
                            object = ((UIInput) uicomp).getValue();

                            if (object != null && !object.equals("")) {
                                message = ((UIInput) uicomp).checkValidValue(object);

                                if (message != null) {
                                    markInvalid(uicomp, message);
                                    state = true;
                                    break;
                                } else {
                                    invalidComponents.remove(uicomp);
                                }
                            } else {
                                invalidComponents.remove(uicomp);
                            }
                        }
                    }
                } else {
                    invalidComponents.remove(uicomp);
                }
            }
        }

        // Example: invalid set {A, B} and A changes. A is removed; B's required check returns null
        // and B holds "x", which checkValidValue accepts, so B is removed and the form returns to
        // the normal state. In the normal state the loop is skipped and the state stays normal.
        if (state) {
            this.setFormState(UIForm.FORM_ERROR_STATE);
        } else {
            this.setFormState(UIForm.FORM_NORMAL_STATE);
        }
    }

    /**
     * Invoked by components
     *
     * @param comp Component
     * @param message String
     */
    protected void markInvalid(UIComponent comp, String message) {
        IModifyDataListener listener;

        modified = true;
        if (!blockNotification) {
            // The form enters the error state even when the message is null, but then the
            // component is not recorded and no listener is told.
            this.setFormState(UIForm.FORM_ERROR_STATE);

            if (message != null) {
                invalidComponents.put(comp, comp);

                for (int index = 0; index < modifyDataListeners.size(); index++) {
                    listener = ((IModifyDataListener) modifyDataListeners.get(index));

                    if (listener != null) {
                        listener.invalidValue(comp, message);
                    }
                }
            }
        }
    }

    public boolean hasButtonBar() {
        return hasButtonBar;
    }

    public void setHasButtonBar(boolean b) {
        hasButtonBar = b;
    }

    public IFormDataController getFormDataController() {
        return controller;
    }

    public void createNew() {
        // When the controller refuses to create, the values are not reloaded, yet the state is
        // still reset to normal.
        if (controller.canCreateNew()) {
            controller.createNew();
            updateValue();
        }
        this.setFormState(FORM_NORMAL_STATE);
    }

    public void updateValue() {
        // Blocking stops markModified and markInvalid, reached from components being refilled,
        // from changing the state or notifying listeners during the reload.
        setBlockNotification(true);

        super.updateValue();

        // Exceptions and state are reset after the child values are refreshed, so the reloaded
        // form always starts in the normal state.
        this.exceptionList.clear();
        this.setFormState(FORM_NORMAL_STATE);

        for (int i = 0; i < modifyDataListeners.size(); i++) {
            IModifyDataListener listener = (IModifyDataListener) modifyDataListeners.get(i);
            if (listener != null) {
                listener.reload();
            }
        }

        setBlockNotification(false);

        // Reset last because markModified sets the flag even while notifications are blocked.
        modified = false;
    }

    protected boolean isBlockNotification() {
        return blockNotification;
    }

    protected void setBlockNotification(boolean b) {
        blockNotification = b;
    }

    /**
     * DTD resolver
     */
    public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {

        // Every external entity, whatever its public or system id, resolves to the form.dtd
        // resource next to the form's runtime class.
        InputStream is = this.getClass().getResourceAsStream("form.dtd");

        return new InputSource(is);
    }


}
