/*
 * Change event passed to processBeforeChanging that carries the object about to change alongside
 * the action code, the source connection and the local-change flag.
 */
package com.belmemex.objectmanager;

//-----------------------------------------------------------------------------
public class ObjectBeforeChangeEvent extends ObjectChangeEvent {
  private IObject object;

  public ObjectBeforeChangeEvent(IConnection source, IObject object, int action, boolean isLocallyChanged) {
    super(source, action, isLocallyChanged);
    this.object = object;
  }
  
  public IObject getObject() {
    return object;
  }
}
//-----------------------------------------------------------------------------
