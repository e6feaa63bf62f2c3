/*
 * Typed enumeration of task statuses written as a class, where each constant registers itself in a
 * name map and a code map as it is created. fromInt reads the code map, getEnumValues returns the
 * name map itself, and compareTo sorts by an order field kept apart from the code.
 */
package com.belmemex.models.standard;

import com.belmemex.objectmanager.IEnumValue;

import java.util.HashMap;
import java.util.Map;

public class TaskStatus implements IEnumValue {
	/**
	 * The maps come first because static fields initialize in textual order and each constant's
	 * constructor adds to them.
	 */
	private static Map enumvalues = new HashMap();
	private static Map codevalues = new HashMap();

	/**
	 * Codes follow the names alphabetically, while order gives submitted 0, inProgress 1,
	 * completed 2, deferred 3, closed 4, which is what sorting yields.
	 */
	public static TaskStatus closed = new TaskStatus(1, "closed", 4);
	public static TaskStatus completed = new TaskStatus(2, "completed", 2);
	public static TaskStatus deferred = new TaskStatus(3, "deferred", 3);
	public static TaskStatus inProgress = new TaskStatus(4, "inProgress", 1);
	public static TaskStatus submitted = new TaskStatus(5, "submitted", 0);

	private int code;
	private String value = null;
	private int order = Integer.MAX_VALUE;

	protected TaskStatus(int code, String value, int order) {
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
	 * Returns null when no status has that code, for example fromInt(0).
	 */
	public static TaskStatus fromInt(int code) { return (TaskStatus)codevalues.get(new Integer(code));	}

	public int compareTo(Object o) {
		return new Integer(order).compareTo(new Integer(((TaskStatus)o).getOrder()));
	}

	/**
	 * Equality is by name alone, and hashCode follows the name.
	 */
	public boolean equals(Object theOther) {
		if (theOther == null) return false;
		if (theOther instanceof TaskStatus) {
			if (this.getName().equals(((TaskStatus)theOther).getName())) return true;
			return false;
		} else {
			return false;
		}
	}

	public int hashCode() { return getName().hashCode(); }
}
