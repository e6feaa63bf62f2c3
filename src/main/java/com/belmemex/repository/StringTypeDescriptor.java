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
        super(name, loadStringClass(), false,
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
        super(name, loadStringClass(), false, isLong,
            new Condition[]{Condition.LIKE, Condition.EQUAL, Condition.NOT_EQUAL});
    }

    /**
     * Loads string class.
     *
     * @return string class
     * @throws ClassNotFoundException
     */
    private static Class loadStringClass()
            throws ClassNotFoundException {
        // The cached class is shared through a package field; a lookup failure becomes an error,
        // so the declared exception is never actually thrown.
        Class clazz = stringClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            stringClass = clazz;
        }
        return clazz;
    }

    static Class stringClass;

}
