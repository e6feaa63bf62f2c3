/*
 * Plain-field form of a task in which priority, progress and status are strings instead of the
 * enumeration objects.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObjectVO;

import java.util.Date;

public class TaskVO extends BObjectVO {
	public String assignedTo;
	public String comments;
	public Boolean complete;
	public Date dueDate;
	public String priority;
	public String progress;
	public Date startDate;
	public String status;
	public String subject;
}
