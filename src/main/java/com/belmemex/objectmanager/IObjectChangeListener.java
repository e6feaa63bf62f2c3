/*
 * Observer attached to a connection, with one callback before an object change and one after it.
 */
package com.belmemex.objectmanager;

//-----------------------------------------------------------------------------
public interface IObjectChangeListener {
  public void processBeforeChanging(ObjectBeforeChangeEvent objectChangeEvent);
  public void processAfterChanged(ObjectAfterChangeEvent objectChangeEvent);
}
//-----------------------------------------------------------------------------
