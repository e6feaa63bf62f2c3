package com.belmemex.repository;

/**
 * Describes the range of how many instances can be in anyone relation.
 *
 */
public class RoleCardinality {

    /** Min cardinality number. */
    private static final int MIN_CARDINALITY_NUMBER = 0;

    /** Max cardinality number. */
    private static final int MAX_CARDINALITY_NUMBER = 3;

    /** Could be exactly one element in relation. */
    public static final int EXACTLY_ONE = 0;

    /** Could be exactly one or none elements in relation. */
    public static final int ZERO_OR_ONE = 1;

    /** Could be one or more elements in relation. */
    public static final int ONE_OR_MORE = 2;

    /** Could be any number of elements istances in relation. */
    public static final int MANY = 3;

    /** Predefined caption "1". */
    public static final String EXACTLY_ONE_CAPTION = "1";

    /** Predefined caption "0..1". */
    public static final String ZERO_OR_ONE_CAPTION = "0..1";

    /** Predefined caption "1..*". */
    public static final String ONE_OR_MORE_CAPTION = "1..*";

    /** Predefined caption "0..*". */
    public static final String MANY_CAPTION = "0..*";

    /**
     * Returns the caption of the relation role cardinality.
     *
     * @param cardinalityNumber cardinality number
     * @return caption
     */
    public static String getCaption (int cardinalityNumber) {

        // An unknown number yields an empty caption rather than an exception; check it first with
        // isCorrectCardinalityNumber.
        String result = "";

        // Case order does not matter, but each constant must stay distinct within 0 to 3.
        switch (cardinalityNumber) {
            case EXACTLY_ONE: {
                result = EXACTLY_ONE_CAPTION;
                break;
            }

            case ONE_OR_MORE: {
                result = ONE_OR_MORE_CAPTION;
                break;
            }

            case MANY: {
                result = MANY_CAPTION;
                break;
            }

            case ZERO_OR_ONE: {
                result = ZERO_OR_ONE_CAPTION;
                break;
            }

        }

        return result;
    }

    /**
     * Returns true if cardinality number is correct. In another case - false.
     *
     * @param cardinalityNumber cardinality number
     * @return correctness of the cardinality number as flag
     */
    public static boolean isCorrectCardinalityNumber (int cardinalityNumber) {
        // This range check assumes the four constants are the contiguous values 0 to 3; adding a
        // value beyond 3 requires raising MAX_CARDINALITY_NUMBER.
        if ((cardinalityNumber < MIN_CARDINALITY_NUMBER)
                    || (cardinalityNumber > MAX_CARDINALITY_NUMBER)) {
            return false;
        }
        return true;
    }

}
