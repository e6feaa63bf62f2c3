/*
 * Task object whose subject, assignee, comments, dates, completion flag and three enumerated
 * fields are kept under property keys through the inherited accessors. Priority, progress and
 * status are stored as TaskPriority, TaskProgress and TaskStatus instances, while TaskVO carries
 * those three as strings.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;

import java.util.Date;

public class Task extends BObject {

	/**
	 * Instances come from the connection.
	 */
	public static Task newTaskInstance(IConnection context) {
		return (Task)context.newObjectInstance(Task.class);
	}

	public String getAssignedTo() { return (String)getProperty("assignedTo"); }
	public String getComments() { return (String)getProperty("comments"); }
	public Boolean getComplete() { return (Boolean)getProperty("complete"); }
	public Date getDueDate() { return (Date)getProperty("dueDate"); }
	/**
	 * Enumerated values should be compared with equals, which matches by name, rather than relying
	 * on the shared constants being the same object.
	 */
	public TaskPriority getPriority() { return (TaskPriority)getProperty("priority"); }
	public TaskProgress getProgress() { return (TaskProgress)getProperty("progress"); }
	public Date getStartDate() { return (Date)getProperty("startDate"); }
	public TaskStatus getStatus() { return (TaskStatus)getProperty("status"); }
	public String getSubject() { return (String)getProperty("subject"); }
	public void setAssignedTo(String assignedTo) { setProperty("assignedTo", assignedTo); }
	public void setComments(String comments) { setProperty("comments", comments); }
	public void setComplete(Boolean complete) { setProperty("complete", complete); }
	public void setDueDate(Date dueDate) { setProperty("dueDate", dueDate); }
	/**
	 * Setters take the value classes, so only their declared constants, or subclass instances
	 * since the constructors are protected, can be passed.
	 */
	public void setPriority(TaskPriority priority) { setProperty("priority", priority); }
	public void setProgress(TaskProgress progress) { setProperty("progress", progress); }
	public void setStartDate(Date startDate) { setProperty("startDate", startDate); }
	public void setStatus(TaskStatus status) { setProperty("status", status); }
	public void setSubject(String subject) { setProperty("subject", subject); }
}
