package com.belmemex.repository;

/**
 * This class is used to describe a string type.
 *
 */
class StringTypeDescriptor extends TypeDescriptor {

    /**
     * Constructor.
     *
     * @param name      string type name
     * @throws ClassNotFoundException
     */
    StringTypeDescriptor(String name) throws ClassNotFoundException {
        // String types are non-numeric and support pattern matching plus equality and inequality
        // searches.
        super(name, String.class, false,
            new Condition[]{Condition.LIKE, Condition.EQUAL, Condition.NOT_EQUAL});
    }

    /**
     * Constructor.
     *
     * @param name String type name
     * @param isLong is long flag
     * @throws ClassNotFoundException
     */
    StringTypeDescriptor(String name, boolean isLong) throws ClassNotFoundException {
        // The isLong flag lets a string type such as longtext be marked long while keeping the
        // same conditions.
        super(name, String.class, false, isLong,
            new Condition[]{Condition.LIKE, Condition.EQUAL, Condition.NOT_EQUAL});
    }

}
