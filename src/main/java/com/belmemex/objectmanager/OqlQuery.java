/*
 * Prepared query that runs with an array of parameters and returns its results either as a
 * Collection or as an Iterator.
 */
package com.belmemex.objectmanager;

import java.util.Collection;
import java.util.Iterator;

//-----------------------------------------------------------------------------
public interface OqlQuery {
  public Collection queryCollection(Object[] parameters);
  public Iterator queryIterator(Object[] parameters);
}
//-----------------------------------------------------------------------------
