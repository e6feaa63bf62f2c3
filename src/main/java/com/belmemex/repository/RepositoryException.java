package com.belmemex.repository;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An exception, produced when repository related problems occur.
 *
 */
public class RepositoryException extends Exception {

    /**
     * Exception resource name.
     * Value is "RepositoryException".
     */
    public static final String EXCEPTION_RESOURCE_NAME
            = "RepositoryException";

    /**
     * Resource bundle with description of exceptions that are associated with
     * this class.
     */
    private static ResourceBundle resourceBundle;

    /**
     * Constructor.
     *
     * @param message       message
     */
    private RepositoryException(String message) {
        super(message);
    }

    /**
     * Generates exception with message found in
     * 'RepositoryException.properties' located in resources. Name of the message
     * should be provided.
     *
     * @param messageName   name of the message
     * @return              repository exception
     */
    public static RepositoryException generate(String messageName) {
        String message = null;
        try {
            // The bundle is loaded once in the static block; a missing key is swallowed and the
            // key name itself becomes the message.
            message = resourceBundle.getString(messageName);
        } catch (MissingResourceException e) {
        }
        // An empty bundle entry is treated the same as a missing one.
        if ((message == null) || (message.equals(""))) {
            message = messageName;
        }
        return new RepositoryException(message);
    }

    /**
     * Generates exception with message found in
     * 'RepositoryException.properties' located in resources. Name of the message
     * and message detail should be provided.
     *
     * @param messageName   name of the message
     * @param detail        message detail
     * @return              repository exception
     */
    public static RepositoryException generate(String messageName, String detail) {
        String message = null;
        try {
            message = resourceBundle.getString(messageName);
        } catch (MissingResourceException e) {
        }
        if ((message == null) || (message.equals(""))) {
            message = messageName;
        }
        // The detail is appended after one space even if it is null, giving the text "null".
        return new RepositoryException(message + " " + detail);
    }

    /**
     * Generates exception with message found in
     * 'RepositoryException.properties' located in resources, then combines it
     * with message parameters. Name of the message and
     * message parameters should be provided.
     *
     * @param messageName   name of the message
     * @param messageParams parameters of the message
     * @return              repository exception
     */
    public static RepositoryException generate(String messageName,
            String[] messageParams) {
        String message = null;
        MessageFormat formatter = null;
        try {
            message = resourceBundle.getString(messageName);
        } catch (MissingResourceException e) {
        }
        // Parameters are applied only to a bundle pattern; when the key falls back to its own
        // name, the parameters are dropped.
        if ((message == null) || (message.equals(""))) {
            message = messageName;
        } else {
            // The default locale formats numbers and dates in placeholders such as {0}.
            formatter = new MessageFormat(message, Locale.getDefault());
            message = formatter.format(messageParams);
        }
        return new RepositoryException(message);
    }

    /**
     * Generates exception with message found in
     * 'RepositoryException.properties' located in resources, then combines it
     *  with message parameters. Name of the message, message parameters
     * and message detail should be provided. If no message is found,
     * only the detail is used.
     *
     * @param messageName   name of the message
     * @param messageParams parameters of the message
     * @param detail        message detail
     * @return              repository exception
     */
    public static RepositoryException generate(String messageName,
            String[] messageParams, String detail) {
        String message = null;
        MessageFormat formatter = null;
        try {
            message = resourceBundle.getString(messageName);
        } catch (MissingResourceException e) {
        }
        // Here the fallback is the detail alone, not the message name.
        if ((message == null) || (message.equals(""))) {
            message = detail;
        } else {
            formatter = new MessageFormat(message, Locale.getDefault());
            message = formatter.format(messageParams);
            message = message + " " + detail;
        }
        return new RepositoryException(message);
    }

    static{
        // Static initialisation
        Class clazz = RepositoryException.class;
        // The bundle name is built from this package, so the properties file must sit beside this
        // class; if it is missing, class loading fails with an initializer error.
        resourceBundle = ResourceBundle.getBundle(clazz.getPackage().getName()
                + "." + RepositoryException.EXCEPTION_RESOURCE_NAME, Locale.getDefault());
    }

}
