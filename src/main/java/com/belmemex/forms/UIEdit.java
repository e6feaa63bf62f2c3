/*
 * Single-line text input that checks and converts typed values according to the type of its source
 * attribute. Integer and float values are parsed from their text form, and date and datetime
 * values are parsed with the form language's medium date style. checkValidValue reports problems
 * as localized messages. prepareValue does the matching conversion and keeps the raw value when
 * conversion fails. setValue turns empty text into null for string attributes.
 */
package com.belmemex.forms;

import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.repository.TypeDescriptor;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * This is a component that allows user to input data using text field
 *
 */
public class UIEdit extends UIInput {

    public UIEdit(Node node, UIContainer form) {
        super(node, form);
    }

    /**
     * Returns null when the value is acceptable, or a localized message naming the attribute's
     * caption. Without a source attribute, with a null input, or with a type other than integer,
     * float, date or datetime, nothing is checked and null is returned.
     */
    public String checkValidValue(Object inputObject) {
        String message = null;
        if (getSourceAttribute() != null) {
            if (inputObject != null) {
                if (getSourceAttribute().getType().equals(TypeDescriptor.INTEGER)) {
                    // A value that is already an Integer passes. Otherwise its text must parse:
                    // "42" passes, while "4.2" or "12a" throws and yields INVALID_INTEGER.
                    if (!(inputObject instanceof Integer)) {
                        try {
                            new Integer(inputObject.toString());
                        }
                        catch (Exception ex) {
                            message = Message.getMessage("INVALID_INTEGER", getForm().getLanguageDescriptor(),
                                    new String[]{getSourceAttribute().getCaption(getLanguageDescriptor())});
                        }
                    }
                } else if (getSourceAttribute().getType().equals(TypeDescriptor.FLOAT)) {
                    // Same rule for floats: "3.5" and "7" parse as Double, while "abc" yields
                    // INVALID_FLOAT.
                    if (!(inputObject instanceof Double)) {
                        try {
                            new Double(inputObject.toString());
                        }
                        catch (Exception ex) {
                            message = Message.getMessage("INVALID_FLOAT", getForm().getLanguageDescriptor(),
                                    new String[]{getSourceAttribute().getCaption(getLanguageDescriptor())});
                        }
                    }
                } else if (getSourceAttribute().getType().equals(TypeDescriptor.DATE) ||
                        getSourceAttribute().getType().equals(TypeDescriptor.DATETIME)) {
                    // The check uses the same format as prepareValue: the form language's
                    // locale, medium date style.
                    if (!(inputObject instanceof Date)) {
                        // The language descriptor's name is used as the locale's language code.
                        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
                                new Locale(getForm().getLanguageDescriptor().getName()));
                        try {
                            ParsePosition pos = new ParsePosition(0);
                            MessageFormat mf = null;

                            // This parse overload returns null instead of throwing when no date
                            // can be read at the start of the text. It does not require the whole
                            // string to be consumed, so trailing characters after a valid date
                            // still pass.
                            if (df.parse(inputObject.toString(), pos) == null) {
                                String pattern = Message.getMessage("INVALID_DATE", getForm().getLanguageDescriptor());
                                try {
                                    mf = new MessageFormat(pattern);
                                    // The message pattern gets the caption as its first argument
                                    // and the form language's date pattern as its second. If
                                    // formatting fails, message stays null and the input counts as
                                    // valid.
                                    message = mf.format(new String[]{getSourceAttribute().getCaption(getLanguageDescriptor()),
                                            ((SimpleDateFormat) df).toPattern()});
                                }
                                catch (Exception ex) {
                                }
                            }
                        }
                        catch (Exception ex) {
                            // Any exception thrown while parsing is reported the same way as a
                            // failed parse, with the caption and the date pattern as arguments.
                            String pattern = Message.getMessage("INVALID_DATE", getForm().getLanguageDescriptor());
                            try {
                                MessageFormat mf = new MessageFormat(pattern);
                                message = mf.format(new String[]{getSourceAttribute().getCaption(getLanguageDescriptor()),
                                        ((SimpleDateFormat) df).toPattern()});
                            }
                            catch (Exception fex) {
                            }
                        }
                    }
                }

            }
        }

        return message;
    }

    public void setValue(Object val) {
        // Only string attributes get this treatment: a value that LoadNodeUtil.isEmptyString
        // accepts is stored as null, so an emptied field clears the attribute instead of holding
        // empty text.
        if (val != null && getSourceAttribute() != null) {
            if (getSourceAttribute().getType().equals(TypeDescriptor.STRING) &&
                    LoadNodeUtil.isEmptyString(val.toString())) {
                val = null;
            }
        }
        super.setValue(val);
    }

    /**
     * Internal function. Used to convert input value.
     *
     * @param val Value to convert.
     * @return Object.
     */
    protected Object prepareValue(Object val) {
        // Stays null unless a conversion below succeeds; the fallback at the end then decides the
        // result.
        Object value = null;

        if ((getSourceAttribute() != null) && (val != null)) {
            if (getSourceAttribute().getType().equals(TypeDescriptor.INTEGER)) {
                // An Integer input is not converted here; value stays null and the fallback
                // returns the input itself.
                if (!(val instanceof Integer)) {
                    try {
                        value = new Integer(val.toString());
                    }
                    catch (Exception ex) {
                    }
                }
            } else if (getSourceAttribute().getType().equals(TypeDescriptor.FLOAT)) {
                if (!(val instanceof Double)) {
                    try {
                        // For a float attribute "2.50" becomes Double 2.5; "x" throws and is
                        // swallowed, leaving value null.
                        value = new Double(val.toString());
                    }
                    catch (Exception ex) {
                    }
                }
            } else if (getSourceAttribute().getType().equals(TypeDescriptor.DATE) ||
                    getSourceAttribute().getType().equals(TypeDescriptor.DATETIME)) {
                if (!(val instanceof Date)) {
                    // Built the same way as in checkValidValue, so a value that passed that check
                    // converts here the same way.
                    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
                            new Locale(getForm().getLanguageDescriptor().getName()));
                    try {
                        ParsePosition pos = new ParsePosition(0);
                        // A medium date instance reads only a date, so for datetime attributes any
                        // time of day is not taken from the text. A failed parse returns null.
                        value = df.parse(val.toString(), pos);
                    }
                    catch (Exception ex) {
                    }
                }
            }
        }

        // When conversion was skipped or failed, the original object is returned unchanged; for
        // example "abc" on an integer attribute comes back as the string "abc". Only a null input
        // gives null.
        if ((value == null) && (val != null)) {
            value = val;
        }

        return value;
    }
}
