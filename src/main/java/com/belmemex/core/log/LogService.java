package com.belmemex.core.log;

import java.lang.reflect.Constructor;
import java.util.ResourceBundle;

/**
 * This class give access to the system logging service.
 * 
 */
public class LogService
{

	/**
	 * Property for user log class.
	 */
	private static final String PROP_LOG_CLASS = "belmemex.log.class";
	
	/**
	 * Property for the log file name.
	 */
	private static final String PROP_LOG_FILE = "belmemex.log.file";
	
	/**
	 * Property for the location of the log4j configuration file.
	 * If not specified, equals "belmemex.log4j.properties".
	 */
	private static final String PROP_LOG_CONF = "belmemex.log.conf";

	/**
	 * Property for the file to be watched by log4j.
	 */
	private static final String PROP_LOG_WATCH = "belmemex.log.watch";

	/**
	 * Property for log level (a number or DEBUG, INFO, WARN, WARNING, ERROR, FATAL)
	 */
	private static final String PROP_LOG_LEVEL = "belmemex.log.level";

	/**
	 * System property key for LOG dir
	 */
	public final static String SYSTEM_LOG_DIR = "system.log.dir";	

	/**
	 * Debug level
	 */
	final static int LOG_LEVEL_DEBUG = 5;

	/**
	 * INFO level
	 */
	final static int LOG_LEVEL_INFO = 4;

	/**
	 * Warning message
	 */
	final static int LOG_LEVEL_WARNING = 3;

	/**
	 * Error message
	 */
	final static int LOG_LEVEL_ERROR = 2;

	/**
	 * Fatal message
	 */
	final static int LOG_LEVEL_FATAL = 1;

	/**
	 * None level
	 */
	final static int LOG_LEVEL_NONE = 0;

	// private members
	private static volatile Log sLog = null;
	/**
	 * Lock used only while the shared log is being created in getLog.
	 */
	private static Object sSyncObj = new Object();
	private static volatile Log4JLogAccessor sLog4JLogAccessor = null;

	/**
	 * Private constructor
	 */
	private LogService()
	{
	}

	/**
	 * this method give access to log service. aName is the name.
	 * initialization is made with system properties, the following properties are used :
	 * <ul>
	 * 	<li>belmemex.log.class	: user log class (must be an implementation of Log)
	 * 	<li>belmemex.log.conf	: configuration file of log4j
	 * 	<li>belmemex.log.file	: log file for log4j
	 *  <li>belmemex.log.watch	: file in log4j to be watched
	 *  <li>belmemex.log.level	: log level
	 * </ul> 
	 * If no other log can be set up, a console log is used.
	 * 
	 * @param aName	name of the log (can be any string).
	 * 
	 * @return a log ! 
	 */
	public static Log getLog(String aName)
	{
		// These first two checks take no lock, and aName is used only when an accessor is in
		// place.
		if (sLog != null)
		{
			return sLog;
		}

		if (sLog4JLogAccessor != null)
		{
			return sLog4JLogAccessor.getLog(aName);
		}


		synchronized (sSyncObj)
		{
			// Checked again under the lock because another thread may have created the log or the
			// accessor while this one waited.
			if (sLog != null)
			{
				return sLog;
			}

			if (sLog4JLogAccessor != null)
			{
				return sLog4JLogAccessor.getLog(aName);
			}

			String userLogClass = System.getProperty(PROP_LOG_CLASS);
			String configuration = System.getProperty(PROP_LOG_CONF);
			String logWatchFile = System.getProperty(PROP_LOG_WATCH);
			String logFile = System.getProperty(PROP_LOG_FILE);
			String level = System.getProperty(PROP_LOG_LEVEL);
			int nLevel = LOG_LEVEL_INFO;

			try
			{
				// On a missing value, parseInt throws and the name matching below yields INFO.
				nLevel = Integer.parseInt(level);
			}
			catch (Throwable t)
			{
				if ("DEBUG".equalsIgnoreCase(level))
				{
					nLevel = LOG_LEVEL_DEBUG;
				}
				else if("INFO".equalsIgnoreCase(level)) 
				{
					nLevel =LOG_LEVEL_INFO; 
				}
				else if("WARNING".equalsIgnoreCase(level)) 
				{
					nLevel =LOG_LEVEL_WARNING; 
				}
				else if("WARN".equalsIgnoreCase(level)) 
				{
					nLevel =LOG_LEVEL_WARNING; 
				}
				else if("ERROR".equalsIgnoreCase(level)) 
				{
					nLevel =LOG_LEVEL_ERROR; 
				}
				else if("FATAL".equalsIgnoreCase(level)) 
				{
					nLevel =LOG_LEVEL_FATAL; 
				}
				else
				{
					// An unknown name also gives INFO.
					nLevel =LOG_LEVEL_INFO; 
				}

			}

			// if user define a log class ...
			if ((sLog == null) && (userLogClass != null)) 
			{
				try 
				{
					Class clazz = Class.forName(userLogClass);

					if (!Log.class.isAssignableFrom(clazz)) 
					{
						throw new ClassCastException("class "+userLogClass+ " is not an instance of " + Log.class.getName());
					}

					Object obj = clazz.newInstance();

					if (!(obj instanceof Log)) 
					{
						throw new ClassCastException("class "+userLogClass+ " is not an instance of " + Log.class.getName());
					}

					sLog = (Log) obj;

				} 
				catch (Throwable t) 
				{
					// The failure is reported at WARNING and the console log is then silenced, so
					// a user class error does not fall through to log4j.
					ConsoleLog l = new ConsoleLog(LOG_LEVEL_WARNING);
					l.error("can not create user log class", t);
					l.setLogLevel(LOG_LEVEL_NONE);
					sLog = l;
				}
			}


			if (configuration == null)
			{
				// Select internal configuration
				try
				{
					ResourceBundle rb = ResourceBundle.getBundle("log4j");

					if (rb != null) 
					{
						configuration = "log4j.properties";
					}
				}
				catch (Throwable t) 
				{
				}

				// This always overwrites the value above, so configuration is never null past this
				// block and the log4j branch is always tried when sLog is null.
				configuration = "belmemex.log4j.properties";
			}

			// if user define a configuration of log4j or log file
			// we'll use internal log implementation !
			if ((sLog == null) && 
					((configuration != null) || (logFile != null)))
			{
				try 
				{
					Class log4jLogClass = Class.forName("com.belmemex.core.log.Log4JLog");

					Class [] signatures = new Class []
						      { 
							         String.class, 
							         String.class, 
							         String.class, 
							         Integer.class
						      };
					// nLevel is boxed because the constructor is looked up with an Integer
					// parameter.
					Object [] arguments = new Object []{logFile, configuration, logWatchFile, new Integer(nLevel)};
					Constructor log4jLogConstructor = log4jLogClass.getConstructor(signatures);

					// After this succeeds, later calls return at the unlocked accessor check near
					// the top.
					sLog4JLogAccessor = (Log4JLogAccessor) log4jLogConstructor.newInstance(arguments);

					// use it
					return sLog4JLogAccessor.getLog(aName);
				} 
				catch (Throwable t) 
				{
					ConsoleLog l = new ConsoleLog(LOG_LEVEL_WARNING);
					l.error("can not setup log4j", t);
					l.setLogLevel(LOG_LEVEL_NONE);
					sLog = l;
				}
			}

			// no log ? use stdout/stderr
			if (sLog == null)
			{
				sLog = new ConsoleLog(LOG_LEVEL_NONE);
			}

			// A console log takes the parsed level whether it was just created or made in a
			// failure path above.
			if (sLog instanceof ConsoleLog)
			{
				((ConsoleLog)sLog).setLogLevel(nLevel);
			}

		}

		return sLog;

	}

	/**
	 * @param clazz class containing log follows this class name
	 * @return get log from class
	 */
	public static Log getLog(Class clazz)
	{
		// Throws NullPointerException when clazz is null.
		return getLog(clazz.getName());
	}

}
