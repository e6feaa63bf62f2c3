/*
 * Typed enumeration of task progress in ten-percent steps, written as a class. Each constant
 * registers itself by name and by code in two static maps when built; fromInt and getEnumValues
 * read those maps, and compareTo ranks by a separate order field.
 */
package com.belmemex.models.standard;

import com.belmemex.objectmanager.IEnumValue;

import java.util.HashMap;
import java.util.Map;

public class TaskProgress implements IEnumValue {
	/**
	 * These maps must be initialized before the constants that follow, because static initializers
	 * run top to bottom and the constructor puts each constant into them.
	 */
	private static Map enumvalues = new HashMap();
	private static Map codevalues = new HashMap();

	public static TaskProgress percent0 = new TaskProgress(1, "percent0", 0);
	public static TaskProgress percent10 = new TaskProgress(2, "percent10", 1);
	/**
	 * Codes follow the names alphabetically, so percent100 gets code 3, while its order of 10
	 * still ranks it last, after percent90 at 9.
	 */
	public static TaskProgress percent100 = new TaskProgress(3, "percent100", 10);
	public static TaskProgress percent20 = new TaskProgress(4, "percent20", 2);
	public static TaskProgress percent30 = new TaskProgress(5, "percent30", 3);
	public static TaskProgress percent40 = new TaskProgress(6, "percent40", 4);
	public static TaskProgress percent50 = new TaskProgress(7, "percent50", 5);
	public static TaskProgress percent60 = new TaskProgress(8, "percent60", 6);
	public static TaskProgress percent70 = new TaskProgress(9, "percent70", 7);
	public static TaskProgress percent80 = new TaskProgress(10, "percent80", 8);
	public static TaskProgress percent90 = new TaskProgress(11, "percent90", 9);

	private int code;
	private String value = null;
	private int order = Integer.MAX_VALUE;

	protected TaskProgress(int code, String value, int order) {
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
	 * Unknown codes yield null, for example fromInt(12), since only codes 1 to 11 are registered.
	 */
	public static TaskProgress fromInt(int code) { return (TaskProgress)codevalues.get(new Integer(code));	}

	/**
	 * Ranks by order, not code: percent20 (order 2) sorts before percent100 (order 10) although
	 * its code 4 is larger; a non-TaskProgress argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		return new Integer(order).compareTo(new Integer(((TaskProgress)o).getOrder()));
	}

	/**
	 * Compares names only; hashCode follows the name.
	 */
	public boolean equals(Object theOther) {
		if (theOther == null) return false;
		if (theOther instanceof TaskProgress) {
			if (this.getName().equals(((TaskProgress)theOther).getName())) return true;
			return false;
		} else {
			return false;
		}
	}

	public int hashCode() { return getName().hashCode(); }
}
