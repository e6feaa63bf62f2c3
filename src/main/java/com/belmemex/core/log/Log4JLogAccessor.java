package com.belmemex.core.log;

/**
 * 
 *	Class: Log4JLogAccessor
 *
 *	This class must not be instanciated
 *
 */
abstract class Log4JLogAccessor 
{

	/**
	 * get a Log object
	 * 
	 * @param aName name
	 * @return Log instance
	 */
	public Log getLog(String aName)
	{
		// Always null here; getLog on LogService hands this result straight to callers.
		return null;
	}

}
