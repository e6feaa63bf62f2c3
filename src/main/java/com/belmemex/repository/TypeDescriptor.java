package com.belmemex.repository;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is used to describe a type used for attributes of a class.
 *
 */
public class TypeDescriptor implements Serializable {

    /** Serialization version. */
    private static final long serialVersionUID = 8892338547152755131L;

    /** Data structure. */
    private static HashMap types;

    /** TypeDescriptor for object type. */
    public static TypeDescriptor OBJECTID;

    /** TypeDescriptor for Integer type. */
    public static TypeDescriptor INTEGER;

    /** TypeDescriptor for Float type. */
    public static TypeDescriptor FLOAT;

    /** TypeDescriptor for Boolean type. */
    public static TypeDescriptor BOOLEAN;

    /** TypeDescriptor for DateTime type. */
    public static TypeDescriptor DATETIME;

    /** TypeDescriptor for Date type. */
    public static TypeDescriptor DATE;

    /** TypeDescriptor for LongBinary type. */
    public static TypeDescriptor LONGBINARY;

    /** TypeDescriptor for Image type. */
    public static TypeDescriptor IMAGE;

    /** TypeDescriptor for String type. */
    public static TypeDescriptor STRING;

    /** TypeDescriptor for Enum type. */
    public static TypeDescriptor ENUM;

    /** TypeDescriptor for Email type. */
    public static TypeDescriptor EMAIL;

    /** TypeDescriptor for Url type. */
    public static TypeDescriptor URL;

    /** TypeDescriptor for LongText type. */
    public static TypeDescriptor LONGTEXT;

    /** TypeDescriptor for UserName type. */
    public static TypeDescriptor USERNAME;


    static {
        // The registry must exist before any descriptor is built, since each constructor registers
        // itself in it.
        types = new HashMap();

        try {
            // primitive types
            OBJECTID = new TypeDescriptor("objectid", ObjectId.class, true,
                new Condition[0]);
            INTEGER = new TypeDescriptor("integer", Integer.class, true,
                new Condition[]{Condition.EQUAL, Condition.NOT_EQUAL});
            // Float is numeric but offers no search conditions, unlike integer.
            FLOAT = new TypeDescriptor("float", Double.class, true,
                    new Condition[0]);
            // These short constructors give non-numeric, non-long types with no search conditions.
            BOOLEAN = new TypeDescriptor("boolean", Boolean.class);
            DATETIME = new TypeDescriptor("datetime", Date.class);
            DATE = new TypeDescriptor("date", Date.class);
            // Binary types are marked long and map to LongBinaryItem; image shares that class but
            // is a separate registered name.
            LONGBINARY = new TypeDescriptor("longbinary", LongBinaryItem.class, false, true,
                new Condition[0]);
            IMAGE = new TypeDescriptor("image", LongBinaryItem.class, false, true,
                    new Condition[0]);
            // string sub-types
            STRING = new StringTypeDescriptor("string");
            ENUM = new StringTypeDescriptor("enum");
            EMAIL = new StringTypeDescriptor("e-mail");
            URL = new StringTypeDescriptor("url");
            LONGTEXT = new StringTypeDescriptor("longtext", true);
            USERNAME = new StringTypeDescriptor("username");
        } catch (ClassNotFoundException e) {
            // Any failure here makes the whole class unusable.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Constructor.
     *
     * @param name name
     * @param caption caption
     * @param javaClass java class
     * @param isNumeric is numeric
     * @param isLong is long
     * @param conditions conditions
     */
    protected TypeDescriptor (String name, String caption, Class javaClass,
                              boolean isNumeric, boolean isLong, Condition[] conditions) {
        this.name = name;
        this.caption = caption;
        this.javaClass = javaClass;
        this.isLong = isLong;
        this.isNumeric = isNumeric;
        this.conditions = conditions;
        // Registration happens in the constructor, so a later descriptor with the same name
        // replaces the earlier one in the lookup, and a subclass registers before its own
        // constructor finishes.
        types.put(name, this);
    }

    /**
     * Constructor.
     *
     * @param name name
     * @param javaClass java class
     * @param isNumeric is numeric
     * @param isLong is long
     * @param conditions conditions
     */
    protected TypeDescriptor(String name, Class javaClass, boolean isNumeric, boolean isLong, Condition[] conditions) {
        // The caption defaults to the name.
        this(name, name, javaClass, isNumeric, isLong, conditions);
    }

    /**
     * Constructor.
     *
     * @param name name
     * @param javaClass java class
     * @param isNumeric is numeric
     * @param conditions conditions
     */
    protected TypeDescriptor(String name, Class javaClass, boolean isNumeric, Condition[] conditions) {
        this(name, name, javaClass, isNumeric, false, conditions);
    }

    /**
     * Constructor.
     *
     * @param name name
     * @param javaClass java class
     */
    public TypeDescriptor(String name, Class javaClass) {
        this(name, name, javaClass, false, false, new Condition[0]);
    }

    /** Name. */
    private String name;

    /** Caption. */
    private String caption;

    /** Java class. */
    private Class javaClass;

    /** Is long flag. */
    private boolean isLong;

    /** Is numeric flag. */
    private boolean isNumeric;

    /** Conditions array. */
    private Condition[] conditions;


    /**
     * Checks if the string is a valid type name.
     *
     * @param name    string type name
     * @return has type name
     */
    public static boolean isValid (String name) {
        // Names are case-sensitive keys, for example "e-mail" rather than "email".
        return types.containsKey(name);
    }

    /**
     * Returns TypeDescriptor by its type string or throws
     * RepositoryException with INVALID_TYPE token in case of failure.
     *
     * @param name    string type name
     * @return TypeDescriptor instance
     * @throws RepositoryException
     */
    public static TypeDescriptor getByName (String name)
            throws RepositoryException {
        // The name is passed as parameter {0} to the INVALID_TYPE message.
        if (!isValid(name)) {
            throw RepositoryException.generate("INVALID_TYPE",
                new String[]{name});
        }
        return (TypeDescriptor)types.get(name);
    }

    /**
     * Returns all defined type descriptors as array.
     *
     * @return  all defined type descriptors
     */
    public static TypeDescriptor[] getTypes () {
        // Order follows the HashMap and is not stable.
        Object[] values = types.values().toArray();
        TypeDescriptor[] result = new TypeDescriptor[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (TypeDescriptor)values[i];
        }
        return result;
    }

    /**
     * Returns all defined type names as array.
     *
     * @return all defined type names as array
     */
    public static String[] getTypesNames() {
        // A TreeMap copy sorts by key, so names come back in alphabetical order, for example
        // "boolean" before "date".
        Map twoMap = new TreeMap(types);
        Object[] values = twoMap.values().toArray();
        String[] result1 = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result1[i] = ((TypeDescriptor) values[i]).getName();
        }
        return result1;
    }

    /**
     * Returns caption.
     *
     * @return caption
     */
    public String getCaption () {
        return caption;
    }

    /**
     * Returns name.
     *
     * @return name
     */
    public String getName () {
        return name;
    }

    /**
     * Returns java type.
     *
     * @return java type
     */
    public Class getJavaType () {
        return javaClass;
    }

    /**
     * Returns is long flag.
     *
     * @return long flag
     */
    public boolean isLong () {
        return isLong;
    }

    /**
     * Returns is numeric flag.
     *
     * @return numeric flag
     */
    public boolean isNumeric () {
        return isNumeric;
    }

    /**
     * Returns managing conditions.
     *
     * @return managing conditions
     */
    public Condition[] getConditions () {
        return conditions;
    }

    /**
     * Compares type descriptors by name.
     *
     * @param object object for checking
     * @return True if Type's names are equal
     */
    public boolean equals (Object object) {
        // Equality uses the name alone; hashCode is not overridden to match, so hash-based
        // collections may treat equal descriptors as distinct.
        return (object instanceof TypeDescriptor)
            ? getName().equals(((TypeDescriptor)object).getName())
                : false;
    }

    /**
     * Returns type caption.
     *
     * @return type caption
     */
    public String toString () {
        return caption;
    }

}
