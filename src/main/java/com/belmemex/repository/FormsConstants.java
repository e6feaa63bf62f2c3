package com.belmemex.repository;

/**
 * Constants used in form definition loaders.
 *
 */
public class FormsConstants {


    /**
     * Root package of Iceberg forms.
     *
     */
    public static final String ICEBERG_FORMS_PACKAGE = "iceberg.forms";

    /**
     * UI component type name.
     */
    public static final String UICHECK = "UICheck";

    /**
     * UI component type name.
     */
    public static final String UICOMBO = "UICombo";

    /**
     * UI component type name.
     */
    public static final String UICOMMAND = "UICommand";

    /**
     * UI component type name.
     */
    public static final String UIEDIT = "UIEdit";

    /**
     * UI component type name.
     */
    public static final String UIFORM = "UIForm";

    /**
     * UI component type name.
     */
    public static final String UIIMAGE = "UIImage";

    /**
     * UI component type name.
     */
    public static final String UILABEL = "UILabel";

    /**
     * UI component type name.
     */
    public static final String UILONGBINARYAREA = "UILongBinaryArea";

    /**
     * UI component type name.
     */
    public static final String UIPANEL = "UIPanel";

    /**
     * UI component type name.
     */
    public static final String UISELECTIONAREA = "UISelectionArea";

    /**
     * UI component type name.
     */
    public static final String UITEXTAREA = "UITextArea";

    /**
     * All UI component type names.
     */
    public static String[] CONTROL_TYPES_ARRAY = {
        UICHECK,
        UICOMBO,
        UICOMMAND,
        UIEDIT,
        UIFORM,
        UIIMAGE,
        UILABEL,
        UILONGBINARYAREA,
        UIPANEL,
        UISELECTIONAREA,
        UITEXTAREA
    };

    /**
     * Tag name
     */
    public static final String TAG_FORM = "form";

    /**
     * Tag name
     */
    public static final String TAG_PANEL = "panel";

    /**
     * Tag name
     */
    public static final String TAG_LABEL = "label";

    /**
     * Tag name
     */
    public static final String TAG_EDIT = "edit";

    /**
     * Tag name
     */
    public static final String TAG_CHECK = "check";

    /**
     * Tag name
     */
    public static final String TAG_COMBO = "combo";

    /**
     * Tag name
     */
    public static final String TAG_COMMAND = "command";

    /**
     * Tag name
     */
    public static final String TAG_LBA = "longBinaryArea";

    /**
     * Tag name
     */
    public static final String TAG_TEXTAREA = "textArea";

    /**
     * Tag name
     */
    public static final String TAG_IMAGE = "image";

    /**
     * Tag name
     */
    public static final String TAG_SELECTION = "selectionArea";

    /**
     * Parameter name.
     */
    public static final String ATTR_NAME = "name";

    /**
     * Parameter name.
     */
    public static final String ATTR_CAPTION = "caption";

    /**
     * Parameter name.
     */
    public static final String ATTR_TOP = "top";

    /**
     * Parameter name.
     */
    public static final String ATTR_LEFT = "left";

    /**
     * Parameter name.
     */
    public static final String ATTR_WIDTH = "width";

    /**
     * Parameter name.
     */
    public static final String ATTR_HEIGHT = "height";

    /**
     * Parameter name.
     */
    public static final String ATTR_BORDER = "border";

    /**
     * Parameter name.
     */
    public static final String ATTR_SRC_ATTR = "sourceAttribute";

    /**
     * Parameter name.
     */
    public static final String ATTR_SRC_REL = "sourceRelation";

    /**
     * Parameter name.
     */
    public static final String ATTR_SRC_ROLE = "sourceRole";

    /**
     * Parameter name.
     */
    public static final String ATTR_IMAGERES = "imageResource";

    /**
     * Parameter name.
     */
    public static final String ATTR_IS_REQUIRED = "isRequired";

    /**
     * Parameter name.
     */
    public static final String ATTR_READ_ONLY = "readOnly";

    /**
     * Parameter name.
     */
    public static final String ATTR_PASSWORD = "password";

    /**
     * Parameter name.
     */
    public static final String ATTR_ENABLED = "enabled";

    /**
     * Parameter name.
     */
    public static final String ATTR_PERMISSIONS = "permissions";

    /**
     * Parameter name.
     */
    public static final String ATTR_TAB_ORDER = "taborder";

    /**
     * Parameter name.
     */
    public static final String ATTR_IS_DEFAULT = "isDefault";

    /**
     * Parameter name.
     */
    public static final String ATTR_HAS_BUTTON_BAR = "hasButtonBar";

    /**
     * Parameter name. Value is "onExecute".
     */
    public static final String ON_EXECUTE = "onExecute";

    /**
     * Parameter name. Value is "onApply".
     */
    public static final String ON_APPLY = "onApply";

    /**
     * Parameter name. Value is "onSave".
     */
    public static final String ON_SAVE = "onSave";

    /**
     * Parameter name. Value is "beforeShow".
     */
    public static final String BEFORE_SHOW = "beforeShow";

    /**
     * Parameter name. Value is "beforeCancel".
     */
    public static final String BEFORE_CANCEL = "beforeCancel";

    /**
     * Parameter name. Value is "beforeClose".
     */
    public static final String BEFORE_CLOSE = "beforeClose";

    /**
     * Parameter value ("true").
     */
    public static final String VAL_BOOL_TRUE = "true";

    /**
     * Parameter value ("on").
     */
    public static final String VAL_HTML_BOOL_TRUE = "on";

}
