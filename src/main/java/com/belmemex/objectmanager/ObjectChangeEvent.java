/*
 * Base class for change events that holds the source connection, an action code and a flag telling
 * whether the change was made locally.
 */
package com.belmemex.objectmanager;

//-----------------------------------------------------------------------------
public class ObjectChangeEvent {
  /**
   * Action codes that are stored in the action field and returned by getAction.
   */
  public static final int INSERT = 0;
  public static final int UPDATE = 1;
  public static final int DELETE = 2;

  protected int action;
  protected boolean isLocallyChanged;
  protected IConnection source;
  
  /**
   * The constructor is package-private, so only classes in this package, such as the two event
   * subclasses, can build events.
   */
  ObjectChangeEvent(IConnection source, int action, boolean isLocallyChanged) {
    this.action = action;
    this.isLocallyChanged = isLocallyChanged;
    this.source = source;
  }
  
  public int getAction() {
    return action;
  }
  
  public boolean isLocallyChanged() {
    return isLocallyChanged;
  }
  
  public IConnection getSource() {
    return source;
  }

}
//-----------------------------------------------------------------------------
