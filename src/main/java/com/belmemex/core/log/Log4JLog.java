package com.belmemex.core.log;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;

/**
 * 
 *	Class: Log4JLog
 *
 *	Logs messages through log4j. LogService loads it by name.
 *
 */
public class Log4JLog
	extends Log4JLogAccessor
{
	/**
	 * Layout of the lines written to the log file.
	 */
	private static final String FILE_PATTERN = "%d %-5p [%c] %m%n";

	/**
	 * Levels by LogService's numbers, from NONE (0) to DEBUG (5).
	 */
	private static final Level[] LEVELS = {Level.OFF, Level.FATAL, Level.ERROR, Level.WARN, Level.INFO, Level.DEBUG};

	/**
	 * Configures log4j.
	 * 
	 * @param logFile file that receives the messages too, or null
	 * @param configuration log4j configuration file, or classpath resource of that name
	 * @param logWatchFile configuration file that log4j watches for changes, or null
	 * @param level log level as a number of LogService
	 * @throws IOException when the configuration can not be found or the log file not opened
	 */
	public Log4JLog(String logFile, String configuration, String logWatchFile, Integer level) throws IOException
	{
		// A file at that path takes precedence over a classpath resource of the same name.
		if (new File(configuration).isFile())
		{
			PropertyConfigurator.configure(configuration);
		}
		else
		{
			URL url = Log4JLog.class.getClassLoader().getResource(configuration);
			if (url == null)
			{
				// Nothing is configured when the configuration is missing.
				throw new IOException("log4j configuration not found: " + configuration);
			}
			PropertyConfigurator.configure(url);
		}

		if (logWatchFile != null)
		{
			// log4j reads the watched file now and again, on its own thread, whenever the file
			// changes. That configuration is laid over the first one.
			PropertyConfigurator.configureAndWatch(logWatchFile);
		}

		Logger root = Logger.getRootLogger();
		if (logFile != null)
		{
			// The file is opened for appending, so earlier lines are kept. This appender comes on
			// top of any appender the configuration adds.
			root.addAppender(new FileAppender(new PatternLayout(FILE_PATTERN), logFile, true));
		}
		// The level is clamped into LEVELS, so 9 gives DEBUG and -1 gives OFF. It overrides the
		// root level the configuration set. A null level throws.
		root.setLevel(LEVELS[Math.max(LogService.LOG_LEVEL_NONE, Math.min(LogService.LOG_LEVEL_DEBUG, level.intValue()))]);
	}

	/**
	 * get a Log object
	 * 
	 * @param aName name
	 * @return Log over the log4j logger of that name
	 */
	public Log getLog(String aName)
	{
		// log4j returns the same logger for the same name, but each call makes a new wrapper.
		return new Log4JLogger(Logger.getLogger(aName));
	}

	/**
	 * Log that hands every call to a log4j logger.
	 */
	private static class Log4JLogger
		implements Log
	{
		private Logger fLogger;

		Log4JLogger(Logger aLogger)
		{
			fLogger = aLogger;
		}

		public void debug(String aMessage)
		{
			fLogger.debug(aMessage);
		}

		public void debug(String aMessage, Throwable aThrowable)
		{
			fLogger.debug(aMessage, aThrowable);
		}

		public void info(String aMessage)
		{
			fLogger.info(aMessage);
		}

		public void info(String aMessage, Throwable aThrowable)
		{
			fLogger.info(aMessage, aThrowable);
		}

		public void warn(String aMessage)
		{
			fLogger.warn(aMessage);
		}

		public void warn(String aMessage, Throwable aThrowable)
		{
			fLogger.warn(aMessage, aThrowable);
		}

		public void error(String aMessage)
		{
			fLogger.error(aMessage);
		}

		public void error(String aMessage, Throwable aThrowable)
		{
			fLogger.error(aMessage, aThrowable);
		}

		public void fatal(String aMessage)
		{
			fLogger.fatal(aMessage);
		}

		public void fatal(String aMessage, Throwable aThrowable)
		{
			fLogger.fatal(aMessage, aThrowable);
		}

		public boolean isDebugEnabled()
		{
			return fLogger.isDebugEnabled();
		}

		public boolean isInfoEnabled()
		{
			return fLogger.isInfoEnabled();
		}

		public boolean isErrorEnabled()
		{
			// log4j loggers have no isErrorEnabled or isWarnEnabled, hence isEnabledFor.
			return fLogger.isEnabledFor(Level.ERROR);
		}

		public boolean isWarnEnabled()
		{
			return fLogger.isEnabledFor(Level.WARN);
		}

		public void setLevel(String aLevel)
		{
			// log4j turns a name it does not know into DEBUG.
			fLogger.setLevel(Level.toLevel(aLevel));
		}

		public String getLevel()
		{
			// This is the effective level, which is inherited from the nearest ancestor when none
			// is set here.
			return fLogger.getEffectiveLevel().toString();
		}
	}
}
