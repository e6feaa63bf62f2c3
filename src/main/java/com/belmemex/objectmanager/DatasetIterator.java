/*
 * Iterator over the results of a dataset query that also offers getValue for reading a value by
 * column name.
 */
package com.belmemex.objectmanager;

import java.util.Iterator;

//-----------------------------------------------------------------------------
public interface DatasetIterator extends Iterator {
  public Object getValue(String columnName);
}
//-----------------------------------------------------------------------------
