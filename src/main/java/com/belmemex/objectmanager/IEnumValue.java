/*
 * Serializable and comparable enumeration value that exposes a name and an integer order.
 */
package com.belmemex.objectmanager;

//-----------------------------------------------------------------------------
public interface IEnumValue extends java.io.Serializable, Comparable {
  public String getName();
  public int getOrder();
}
//------------------------------------------------------------------------------
