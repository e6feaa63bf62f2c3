/*
 * OQL query that carries a list of result columns and returns its parameterised results as a
 * DatasetIterator.
 */
package com.belmemex.objectmanager;

//-----------------------------------------------------------------------------
public interface DatasetQuery extends OqlQuery {
  public String[] getColumns();
  public DatasetIterator queryDatasetIterator(Object[] parameters);
}
//-----------------------------------------------------------------------------
