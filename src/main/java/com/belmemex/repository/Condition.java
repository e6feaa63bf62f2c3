package com.belmemex.repository;

/**
 * This class is used to specify condition for filtering instances in search.
 *
 */
public class Condition {

    /**
     * Equality condition.
     */
    public static final Condition EQUAL = new Condition("Equals");

    /**
     * Inequality condition.
     */
    public static final Condition NOT_EQUAL = new Condition("Not equal");

    /**
     * Pattern matching condition.
     */
    public static final Condition LIKE = new Condition("Like");

    /** Caption of the condition. */
    private String caption;

    /**
     * Constructor.
     *
     * @param caption caption
     */
    private Condition (String caption) {
        // Instances exist only as the three constants, so conditions can be compared by reference;
        // the caption is a display text, not an operator.
        this.caption = caption;
    }

    /**
     * Gets the caption of the condition
     *
     * @return caption
     */
    public String getCaption () {
        return caption;
    }

}
