package com.belmemex.core.log;

/**
 * 
 *	Interface: Log
 *
 *	This interface allow to log messages.
 *
 */
public interface Log
{
	/**
	 * Print a debug message
	 * 
	 * @param aMessage message
	 */
	void debug(String aMessage);

	/**
	 * Print a debug message
	 * 
	 * @param aMessage message
	 * @param aThrowable exception
	 */
	void debug(String aMessage,	Throwable aThrowable);

	/**
	 * Print a info message
	 * 
	 * @param aMessage message
	 */
	void info(String aMessage);

	/**
	 * Print a info message
	 * 
	 * @param aMessage message
	 * @param aThrowable exception
	 */
	void info(String aMessage,	Throwable aThrowable);

	/**
	 * Print a warn message
	 * 
	 * @param aMessage message
	 */
	void warn(String aMessage);

	/**
	 * Print a warn message
	 * 
	 * @param aMessage message
	 * @param aThrowable exception
	 */
	void warn(String aMessage,	Throwable aThrowable);

	/**
	 * Print an error message
	 * 
	 * @param aMessage message
	 */
	void error(String aMessage);

	/**
	 * Print an error message
	 * 
	 * @param aMessage message
	 * @param aThrowable exception
	 */
	void error(String aMessage,	Throwable aThrowable);

	/**
	 * Print a fatal message
	 * 
	 * @param aMessage message
	 */
	void fatal(String aMessage);

	/**
	 * Print a fatal message
	 * 
	 * @param aMessage message
	 * @param aThrowable exception
	 */
	void fatal(	String aMessage, Throwable aThrowable);
	
	/**
	 * is debug enabled
	 * 
	 * @return true if enabled else false
	 */
	boolean isDebugEnabled(); 

	/**
	 * is info enabled
	 * 
	 * @return true if enabled else false
	 */
	boolean isInfoEnabled();
	
	/**
	 * is error enabled
	 * 
	 * @return true if enabled else false
	 */
	boolean isErrorEnabled();
	
	/**
	 * is warn enabled
	 * 
	 * @return true if enabled else false
	 */
	boolean isWarnEnabled();
	
	/**
	 * set level to DEBUG, INFO, WARN, ERROR.
	 *
	 * @param aLevel log level
	 */
	void setLevel(String aLevel); 


	/**
	 * get level DEBUG, INFO, WARN, ERROR.
	 * 
	 * @return level name
	 */
	String getLevel(); 

}
