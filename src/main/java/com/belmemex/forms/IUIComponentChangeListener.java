package com.belmemex.forms;

/**
 * Callbacks a UI peer receives when a component's look, position or value changes; UIComponent
 * fires them right after storing the new field value.
 */
public interface IUIComponentChangeListener {
	/**
	 * Changes control border visibility
	 * 
	 * @param border
	 */
	public void changeBorder(boolean border);

	/**
	 * Changes control enabled state
	 * 
	 * @param enabled
	 *            bool, state in which control should be
	 */
	public void changeEnabled(boolean enabled);

	/**
	 * Changes control size
	 * 
	 * @param width
	 *            width in pixels
	 * @param height
	 *            height in pixels
	 */
	public void changeSize(int width, int height);

	/**
	 * Changes control location on form
	 * 
	 * @param left
	 *            x position of control in pixels
	 * @param top
	 *            y position of control in pixels
	 */
	public void changeLocation(int left, int top);

	/**
	 * Updates value of component in ui
	 */
	public void updateValue();
}
