/*
 * Checks logging from two sides. A log taken from LogService writes INFO messages, but not DEBUG
 * ones, into the file named by the belmemex.log.file system property. A ConsoleLog reports which
 * levels are enabled from the level it was given, whether that level was set by constant or by
 * name.
 */
package com.belmemex.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LogServiceTest {

    @Test
    public void theLogFileNamedByThePropertyReceivesMessages() throws Exception {
        // The build sets belmemex.log.file for the tests.
        String file = System.getProperty("belmemex.log.file");
        // nanoTime makes the marker unique, so lines left in the file by earlier runs cannot
        // satisfy the checks below.
        String marker = "marker " + System.nanoTime();
        Log log = LogService.getLog(LogServiceTest.class);
        log.info(marker);
        log.debug("hidden " + marker);

        // The file is read right after logging, so the check needs the message to be in the file
        // by the time info returns.
        String text = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
        // Expected line shape: the level, two spaces, the logging class name in brackets, then the
        // message.
        assertTrue(text, text.contains("INFO  [" + LogServiceTest.class.getName() + "] " + marker));
        assertTrue(text, !text.contains("hidden " + marker));
    }

    @Test
    public void theConsoleLogEnablesWhatItPrints() {
        ConsoleLog info = new ConsoleLog(LogService.LOG_LEVEL_INFO);
        assertTrue(info.isWarnEnabled());
        assertTrue(info.isErrorEnabled());
        assertFalse(info.isDebugEnabled());
        // At FATAL even errors are off, and getLevel gives back the level's name.
        ConsoleLog fatal = new ConsoleLog(LogService.LOG_LEVEL_FATAL);
        assertFalse(fatal.isErrorEnabled());
        assertEquals("FATAL", fatal.getLevel());

        ConsoleLog debug = new ConsoleLog(LogService.LOG_LEVEL_DEBUG);
        debug.setLevel("ERROR");
        assertEquals("ERROR", debug.getLevel());
        assertFalse(debug.isDebugEnabled());
        assertFalse(debug.isWarnEnabled());
        // setLogLevel takes a level constant while setLevel takes a name; either way getLevel
        // reports the name, WARN for the warning level.
        debug.setLogLevel(LogService.LOG_LEVEL_WARNING);
        assertFalse(debug.isInfoEnabled());
        assertEquals("WARN", debug.getLevel());
    }
}
