/*
 * Holds the resource bundle base name and the key strings that Message.getMessage looks up; each
 * constant's value is passed as the bundle key.
 */
package com.belmemex.forms;

/**
 * 
 * Defines constants for resource messages.
 * 
 */

public class MessageConstants {

    public MessageConstants() {
        super();
    }

    /**
     * Base name given to ResourceBundle.getBundle, so bundle files are resolved on the classpath
     * under this package path with a locale suffix.
     */
    public final static String RESOURCE_NAME = "com.belmemex.forms.messages";
    
    /**
     * Each value is the exact key text searched in the bundle files, so changing a value means
     * changing the same key in every bundle file.
     */
    public final static String MSG_NO_STRING = "MSG_NO_STRING";
    public final static String MSG_INVALID_STRING = "MSG_INVALID_STRING";

    public final static String MSG_NO_INTEGER = "MSG_NO_INTEGER";
    public final static String MSG_INVALID_INTEGER = "MSG_INVALID_INTEGERL";

    public final static String MSG_NO_FLOAT = "MSG_NO_FLOAT";
    public final static String MSG_INVALID_FLOAT = "MSG_INVALID_FLOAT";

    public final static String MSG_NO_EMAIL = "MSG_NO_EMAIL";
    public final static String MSG_INVALID_EMAIL = "MSG_INVALID_EMAIL";

    public final static String MSG_NO_DATE = "MSG_NO_DATE";
    public final static String MSG_INVALID_DATE = "MSG_INVALID_DATE";

    public final static String MSG_NO_DATETIME = "MSG_NO_DATETIME";
    public final static String MSG_INVALID_DATETIME = "MSG_INVALID_DATETIME";

    public final static String MSG_NO_URL = "MSG_NO_URL";
    public final static String MSG_INVALID_URL = "MSG_INVALID_URL";

    public final static String MSG_USER_EXISTS = "MSG_USER_EXISTS";

    public final static String MSG_PASSW_CONFIRM_ERR = "MSG_PASSW_CONFIRM_ERR";

    public final static String MSG_PASSW_CONFIRM_NULL = "MSG_PASSW_CONFIRM_NULL";

    public final static String MSG_IMAGE_EDIT = "MSG_IMAGE_EDIT";

    /**
     * If a bundle has no entry for one of these keys, Message.getMessage returns the key string
     * itself instead of a label.
     */
    public final static String MSG_BTN_SAVE = "MSG_BTN_SAVE";

    public final static String MSG_BTN_CLEAR = "MSG_BTN_CLEAR";

    public final static String MSG_BTN_CANCEL = "MSG_BTN_CANCEL";

    public final static String MSG_SPACES_LOGIN  = "MSG_SPACES_LOGIN";
    public final static String MSG_SPACES_PASSWORD  = "MSG_SPACES_PASSWORD";

}
