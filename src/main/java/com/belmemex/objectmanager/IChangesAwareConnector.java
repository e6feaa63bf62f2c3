/*
 * Connector that accepts an IChangesReceiver and sends data held in a file; the two constants give
 * a prefix and a suffix for object file names.
 */
package com.belmemex.objectmanager;

import java.io.File;

//-----------------------------------------------------------------------------
public interface IChangesAwareConnector {
  public static final String OBJECT_FILE_PREFIX = "rpob";
  public static final String OBJECT_FILE_SUFFIX = ".bin";

  public void setChangesReceiver(IChangesReceiver changesReceiver);
  public void sendData(File objectFile);
}
//-----------------------------------------------------------------------------
