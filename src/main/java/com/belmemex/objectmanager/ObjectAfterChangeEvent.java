/*
 * Change event passed to processAfterChanged that carries the changed object alongside the action
 * code, the source connection and the local-change flag.
 */
package com.belmemex.objectmanager;

//-----------------------------------------------------------------------------
public class ObjectAfterChangeEvent extends ObjectChangeEvent {
  private IObject object;

  public ObjectAfterChangeEvent(IConnection source, IObject object, int action, boolean isLocallyChanged) {
    super(source, action, isLocallyChanged);
    this.object = object;
  }

  public IObject getObject() {
    return object;
  }
}
//-----------------------------------------------------------------------------
