/*
 * Callback that takes a Java object input stream and processes the change data read from it.
 */
package com.belmemex.objectmanager;

import java.io.ObjectInputStream;

//-----------------------------------------------------------------------------
public interface IChangesReceiver {
  public void processData(ObjectInputStream objectInputStream);
}
//-----------------------------------------------------------------------------
