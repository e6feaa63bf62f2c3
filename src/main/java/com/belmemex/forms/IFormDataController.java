package com.belmemex.forms;

import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.IObject;
import com.belmemex.repository.runtime.IFormDescriptor;

/**
 *
 * Form data controller responsibles for access to data.
 *
 */
public interface IFormDataController {

	/**
	 * Returns form style
	 * @return
	 */
	public int getFormStyle();
	
	/**
	 * Returns form connection to middle layer
	 * @return
	 */
	public IConnection getConnection(); 

	/**
	 * Returns form descriptor.
	 */
	public IFormDescriptor getFormDescriptor();
	
	/**
	 * Returns object that was created prior. This method should be called in onSave event handler
	 */
	public IObject getCurrentObject();

	/**
	 * Returns object that is selected by viewer (list or grid). This method is usufull when
	 * we open other form from some already opened. In this case in form's constructor
	 * (or in some other accessable place) we place object that was opened in oldForm.
	 */
	public IObject getSelectedObject();
	
	/**
	 * Returns object by index
	 * @param index
	 * @return
	 */
	public IObject getObject(int index);

	/**
	 * Sets the given object as selected
	 * @param obj
	 */
	public void selectObject(IObject obj);
	
	/**
	 * Checks is new object can be created
	 * @return
	 */
	public boolean canCreateNew();

	/**
	 * Checks can user navigate between objects 
	 */
	public boolean canNavigate();
	
	/**
	 *	creates new Object
	 */
	public IObject createNew();
	
	/**
	 * Stores object(s) to Adapter
	 */
	public void store();
	
	/**
	 * Returns count of objects that were placed in datacontroller
	 * @return
	 */
	public int getObjectsCount();
	
	/**
	 *	Returns index of the given object
	 */
	public int getObjectIndex(IObject obj);
	
	/**
	 *	Frees references:
	 *	<list>
	 *		<item>IConnection</item>
	 *		<item>IObject</item>
	 *		<item>IObject[]</item>
	 *		<item>IFormDescriptor</item>
	 *	</list> 
	 * 
	 */
	public void dispose();

}
