package com.belmemex.core.validation;

import java.net.URL;

/**
 * Checks that a string holds a well-formed URL.
 */
public class UrlValidator {

    /**
     * @param url the text to check
     * @return true if the text is a well-formed URL; an empty or malformed one is not
     */
    public static boolean validateUrl(String url) {
        // Null text, empty text and unknown protocols throw. Any exception counts as not
        // well-formed.
        try {
            // toURI also refuses what URL lets pass, such as spaces or a missing authority.
            new URL(url).toURI();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
