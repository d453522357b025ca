// Stand-in for the platform's unpublished core library, over java.util.logging.
package co.id.ez.system.core.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogService {

    private final Logger logger;
    private Level level = Level.INFO;

    private LogService(Logger pLogger) {
        logger = pLogger;
    }

    public static LogService getInstance(Object pOwner) {
        return new LogService(Logger.getLogger(pOwner.getClass().getName()));
    }

    public LogService trace() {
        level = Level.FINE;
        return this;
    }

    public void log(String pMessage) {
        logger.log(level, pMessage);
    }
}
