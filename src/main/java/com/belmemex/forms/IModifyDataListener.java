package com.belmemex.forms;

/**
 * Listener that notifyes change of data in component
 */
public interface IModifyDataListener {
	
	/**
	 * Method is called when data in listened component is changed 
	 * @param source
	 */
	public void modifyValue(UIComponent source);
	
	/**
	 * Method is called value if changed by user into not valid state
	 * @param source
	 */
	public void invalidValue(UIComponent source, String message);

	/**
	 * Method called when all data should be reloaded
	 */
	public void reload();
}
