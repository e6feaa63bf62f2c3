/*
 * Form input that holds an image as a byte array: setValue keeps byte arrays and stores null for
 * anything else, and getValueImage reads the stored value back.
 */
package com.belmemex.forms;

import org.w3c.dom.Node;

public class UIImage extends UIInput 
{
	
public UIImage(Node node,UIContainer parent) 
{
	super(node,parent);
}


protected void getAttributes(Node node) 
{
    super.getAttributes(node);	
}

/**
 * Accepts only byte arrays; any other value clears the image.
 * @param value java.lang.Object
 */
public void setValue(Object value) 
{
	if (value == null)
	{
		super.setValue(null);
	}
	else if (value instanceof byte[])
	{
		super.setValue(value);
	}
	else
	{
		super.setValue(null);
	}
	
}

private boolean checkValue(Object value) 
{
	return true;
}

public void clear() 
{
	// Any exception from resetting the value is discarded, so clear never throws.
	try
	{
		super.setValue(null);
	}
	catch (Exception exc) {};
}




/**
 * @return byte[]
 */
public byte[] getValueImage() {
	// Null means either no image or a stored value that is not a byte array.
	byte[] value = null;
	if (super.getValue() instanceof byte[])
	{
		value = (byte[])super.getValue();
	}
	return value;
}
}
