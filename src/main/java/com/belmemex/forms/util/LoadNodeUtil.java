package com.belmemex.forms.util;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * This class wraps the DOM node loading mechanism
 */
public class LoadNodeUtil {


    private static final Log log = LogService.getLog(LoadNodeUtil.class);

    /**
     * Builds an int from the Node input
     *
     * @param node
     * @return int value <param>node</param> contains
     */
    public static int getIntFromNode(Node node) {
        // Yields 0 when the node is null or its value does not parse, so 0 cannot be told apart
        // from a failed read.
        int retVal = 0;
        if (node != null) {
            String cd = node.getNodeValue();
            try {
                retVal = Integer.parseInt(cd);
            } catch (NumberFormatException e) {
                log.error("getIntFormNode()", e);
            }
        }
        return retVal;
    }

    /**
     * Builds a String from the node input
     *
     * @param node
     * @return String value <param>node</param> contains
     */
    public static String getStrFromNode(Node node) {
        // Returns an empty string for a null node, but a present node with a null value passes
        // that null through.
        String retVal = "";
        if (node != null) {
            retVal = node.getNodeValue();
        }
        return retVal;
    }

    /**
     * Builds a boolean from the node
     *
     * @param node
     * @return boolean
     */
    public static boolean getBoolFromNode(Node node) {
        // A null node gives false; a present node whose value is null throws NullPointerException
        // from equalsIgnoreCase.
        boolean retVal = false;
        if (node != null) {
            String cd = node.getNodeValue();
            retVal = cd.equalsIgnoreCase("true");
        }
        return retVal;
    }

    /**
     * Builds a boolean from the node
     *
     * @param nd
     * @param defaultValue value returned when the node is null
     * @return boolean
     */
    public static boolean getBoolFromNode(Node nd, boolean defaultValue) {
        // The default applies only when the node itself is null; any other value except "true" in
        // any case gives false.
        boolean retVal = defaultValue;
        if (nd != null) {
            String cd = nd.getNodeValue();
            retVal = cd.equalsIgnoreCase("true");
        }
        return retVal;
    }

    public static boolean isTrue(String val) {
        boolean check = false;
        if (isEmptyString(val)) {
            return false;
        }

        // Accepts "on" as well as "true" in any case, so checkbox-style form values count as true;
        // blank or null is false.
        if (val.equalsIgnoreCase("on")) {
            check = true;
        } else if (val.equalsIgnoreCase("true")) {
            check = true;
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Whitespace-only strings count as empty, e.g. "  " gives true.
     */
    public static boolean isEmptyString(String val) {
        if (val == null || val.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isEmptyString, applied to the object's toString().
     */
    public static boolean isEmptryValue(Object val) {
        if (val == null) {
            return true;
        }

        if (val.toString().trim().equals("")) {
            return true;
        }
        return false;
    }



    /**
     * Builds a List from the node
     *
     * @param nd
     * @param sChar
     * @return List
     */
    public static List getListFromNode(Node nd, String sChar) {
        // Splits the node value on sChar, e.g. "a,b,c" with "," gives [a, b, c]; a null node or
        // value gives an empty list.
        List result = new ArrayList();
        if (nd != null) {
            String cd = nd.getNodeValue();
            if (cd != null) {
                String tmpValue;
                // Empty pieces are dropped, as the trailing one below: ",a,,b" yields [a, b].
                while (cd.indexOf(sChar) >= 0) {
                    tmpValue = cd.substring(0, cd.indexOf(sChar));
                    // Skips exactly one character, so only single-character separators split
                    // correctly.
                    cd = cd.substring(cd.indexOf(sChar) + 1);
                    if (!tmpValue.equals("")) {
                        result.add(tmpValue);
                    }
                }
                // Drops a trailing empty piece, so "a,b," gives [a, b].
                if (cd != null && !cd.equals("")) {
                    result.add(cd);
                }
            }
        }
        return result;
    }
}
