/*
 * Typed enumeration of task priorities written as a class: each constant registers itself in two
 * static maps as it is built, one keyed by name and one by code. Lookup by code and listing by
 * name read those maps, and compareTo ranks by a separate order field.
 */
package com.belmemex.models.standard;

import com.belmemex.objectmanager.IEnumValue;

import java.util.HashMap;
import java.util.Map;

public class TaskPriority implements IEnumValue {
	/**
	 * Both maps must be created before the constants below, because static initializers run in
	 * textual order and the constructor writes into them.
	 */
	private static Map enumvalues = new HashMap();
	private static Map codevalues = new HashMap();

	/**
	 * Order differs from code: low 0, normal 1, high 2, so sorting gives low, normal, high, while
	 * codes 1 to 3 follow the names alphabetically.
	 */
	public static TaskPriority high = new TaskPriority(1, "high", 2);
	public static TaskPriority low = new TaskPriority(2, "low", 0);
	public static TaskPriority normal = new TaskPriority(3, "normal", 1);

	private int code;
	private String value = null;
	private int order = Integer.MAX_VALUE;

	protected TaskPriority(int code, String value, int order) {
		this.code = code;
		this.value = value;
		this.order = order;
		enumvalues.put(value, this);
		codevalues.put(new Integer(code),this);
	}

	public String getName() { return value; }
	public int getOrder() { return order; }
	public static Map getEnumValues() { return enumvalues; }

	public String toString() { return value;	}
	public int toInt() { return code; }
	/**
	 * Gives null for a code with no constant, for example fromInt(4).
	 */
	public static TaskPriority fromInt(int code) { return (TaskPriority)codevalues.get(new Integer(code));	}

	public int compareTo(Object o) {
		return new Integer(order).compareTo(new Integer(((TaskPriority)o).getOrder()));
	}

	/**
	 * Equality is by name only, and hashCode follows the name.
	 */
	public boolean equals(Object theOther) {
		if (theOther == null) return false;
		if (theOther instanceof TaskPriority) {
			if (this.getName().equals(((TaskPriority)theOther).getName())) return true;
			return false;
		} else {
			return false;
		}
	}

	public int hashCode() { return getName().hashCode(); }
}
