/*
 * Writes log entries to the standard streams, dropping any entry above the current numeric level,
 * where a higher number means more output. The level is kept as an int plus two cached flags for
 * debug and info, and setLogLevel is the one place that sets all three together. setLevel maps a
 * level name onto that same call. Debug, info and warning entries go to System.out, error and
 * fatal entries go to System.err, and each entry is formatted as one line by print.
 */
package com.belmemex.core.log;

import java.io.PrintStream;

/**
 * 
 *	Class: ConsoleLog
 *
 *	Logs messages to stdout/stderr.
 *
 */
class ConsoleLog
	implements Log
{
	// private members
	
	private boolean	fDebug = false;
	private boolean	fInfo = false;
	private int		fLevel = LogService.LOG_LEVEL_NONE;
	 
	// constructor

	ConsoleLog(int aLevel)
	{
		
		// Going through setLogLevel rather than assigning fLevel directly makes the cached flags
		// match the level from construction on.
		setLogLevel(aLevel);
	}

	/**
	 * set the log level
	 * 
	 * @param aLevel log level
	 */
	public void setLogLevel(int aLevel)
	{
		// The flags follow the level both ways, so lowering it clears them again.
		fInfo = (aLevel >= LogService.LOG_LEVEL_INFO);
		fDebug = (aLevel >= LogService.LOG_LEVEL_DEBUG);
		fLevel = aLevel;
	}

	// public methods


	public void debug(String aMessage)
	{
		// Debug is the highest level, so only a level of 5 or more prints here. At level 4 (info),
		// info, warn, error and fatal entries print and debug entries are skipped.
		if (fLevel >= LogService.LOG_LEVEL_DEBUG)
		{
			print(System.out, "DEBUG",aMessage, null);
		}
	}

	public void debug(
		String aMessage,
		Throwable aThrowable)
	{
		if (fLevel >= LogService.LOG_LEVEL_DEBUG)
		{
			print(System.out, "DEBUG",aMessage, aThrowable);
		}
	}

	public void info(String aMessage)
	{
		if (fLevel >= LogService.LOG_LEVEL_INFO)
		{
			print(System.out, "INFO",aMessage, null);
		}
	}

	public void info(
		String aMessage,
		Throwable aThrowable)
	{
		if (fLevel >= LogService.LOG_LEVEL_INFO)
		{
			print(System.out, "INFO",aMessage, aThrowable);
		}
	}

	public void warn(String aMessage)
	{
		if (fLevel >= LogService.LOG_LEVEL_WARNING)
		{
			print(System.out, "WARNING", aMessage, null);
		}
	}

	public void warn(
		String aMessage,
		Throwable aThrowable)
	{
		if (fLevel >= LogService.LOG_LEVEL_WARNING)
		{
			print(System.out, "WARNING",aMessage, aThrowable);
		}
	}

	public void error(String aMessage)
	{
		if (fLevel >= LogService.LOG_LEVEL_ERROR)
		{
			// Error and fatal entries go to standard error, apart from the lower levels on
			// standard output.
			print(System.err, "ERROR",aMessage, null);
		}
	}

	public void error(
		String aMessage,
		Throwable aThrowable)
	{
		if (fLevel >= LogService.LOG_LEVEL_ERROR)
		{
			print(System.err, "ERROR",aMessage, aThrowable);
		}
	}

	public void fatal(String aMessage)
	{
		if (fLevel >= LogService.LOG_LEVEL_FATAL)
		{
			print(System.err, "FATAL",aMessage, null);
		}
	}

	public void fatal(
		String aMessage,
		Throwable aThrowable)
	{
		if (fLevel >= LogService.LOG_LEVEL_FATAL)
		{
			print(System.err, "FATAL",aMessage, aThrowable);
		}
	}

	/* (non-Javadoc)
	 * @see com.belmemex.core.log.Log#isDebugEnabled()
	 */
	public boolean isDebugEnabled() 
	{
		return fDebug;
	}
	
	/* (non-Javadoc)
	 * @see com.belmemex.core.log.Log#isInfoEnabled()
	 */
	public boolean isInfoEnabled() 
	{
		return fInfo;
	}
	
	/* (non-Javadoc)
	 * @see com.belmemex.core.log.Log#isErrorEnabled()
	 */
	public boolean isErrorEnabled()
	{
		return fLevel >= LogService.LOG_LEVEL_ERROR;
	}

	/* (non-Javadoc)
	 * @see com.belmemex.core.log.Log#isWarnEnabled()
	 */
	public boolean isWarnEnabled()
	{
		return fLevel >= LogService.LOG_LEVEL_WARNING;
	}
	
	/* (non-Javadoc)
	 * @see com.belmemex.core.log.Log#getLevel()
	 */
	public String getLevel()
	{
		
		if (isDebugEnabled())
		{
			return "DEBUG";
		}
		
		if (isInfoEnabled())
		{
			return "INFO";
		}
		
		// With neither flag set the name follows the numeric level.
		if (fLevel >= LogService.LOG_LEVEL_WARNING)
		{
			return "WARN";
		}
		
		// This is reached only for levels 1 and 2. Level 2 returns "ERROR" here, and level 1 falls
		// through to "FATAL".
		if (fLevel >= LogService.LOG_LEVEL_ERROR)
		{
			return "ERROR";
		}
		
		if (fLevel >= LogService.LOG_LEVEL_FATAL)
		{
			return "FATAL";
		}
		
		return "NONE";
			
	}
	

	/* (non-Javadoc)
	 * @see com.belmemex.core.log.Log#setLevel()
	 */
	public void setLevel(String aLevel)
	{

		// The level is set through setLogLevel, so the flags and what is printed change together.
		if ("DEBUG".equalsIgnoreCase(aLevel))
		{
			setLogLevel(LogService.LOG_LEVEL_DEBUG);
			return;
		}

		if ("INFO".equalsIgnoreCase(aLevel))
		{
			setLogLevel(LogService.LOG_LEVEL_INFO);
			return;
		}

		if ("ERROR".equalsIgnoreCase(aLevel))
		{
			setLogLevel(LogService.LOG_LEVEL_ERROR);
			return;
		}

		// Any other name falls back to the warning level. This includes "WARN", "FATAL", "NONE"
		// and null, since equalsIgnoreCase returns false for null.
		setLogLevel(LogService.LOG_LEVEL_WARNING);
		
	}
	// private methods
	
	private static void print(
		PrintStream		aPrintStream,
		String			aLevel,
		String			aMessage,
		Throwable		aThrowable)
	{

		// Entries printed through this method hold the stream's lock for the whole line, so pieces
		// written by different threads do not interleave.
		synchronized(aPrintStream)
		{

			aPrintStream.print("[");
			aPrintStream.print(aLevel);
			aPrintStream.print("]: ");

			if (aMessage!=null)
			{
				aPrintStream.print(aMessage);
			}

			if (null!=aThrowable)
			{
				if (aMessage != null)
				{
					aPrintStream.print(", ");
				}

				// For a message "save failed" and an IOException with message "disk full", the
				// line reads "[ERROR]: save failed, disk full, (java.io.IOException)".
				if (aThrowable.getMessage()!=null)
				{
					aPrintStream.print(aThrowable.getMessage() + ", ");
				}

				aPrintStream.print("(");
				aPrintStream.print(aThrowable.getClass().getName());
				aPrintStream.print(")");

			}

			// The line is always terminated, even when both message and throwable are null, which
			// prints just "[LEVEL]: ".
			aPrintStream.println();
		
		}	// synchronized

	}

}
