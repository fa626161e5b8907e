/*
 * Hands out loggers: one shared instance created on first use and always reset to the default tag,
 * or a fresh instance per call for a custom tag.
 */
package com.dratavex.parking.utils;

public class LoggerProvider {

    /**
     * Created lazily by getLogger and then reused for every later call.
     */
    private static AppLogger logger = null;
    private static final String defaultTag = "Estate";

    /**
     * Get the default logger provider
     *
     * @return the logger
     */
    public static AppLogger getLogger() {

        // Created only on the first call. Every later call returns the same instance.
        if (logger == null)
            logger = new AppLogger();

        // 设置日志名称
        logger.setTag(defaultTag);
        // The tag was just reset, so a tag set on the shared instance elsewhere is overwritten on
        // each call.
        return logger;
    }

    /**
     * @param tag the log tag, the default tag is used when empty
     * @return a new logger with that tag
     */
    public static AppLogger getLoggerWithTag(String tag) {

        // Its own logger, so the shared one keeps its tag.
        AppLogger logger = new AppLogger();

        // 设置日志名称
        if (tag == null || tag.length() < 1)
            logger.setTag(defaultTag);
        else
            logger.setTag(tag);

        return logger;
    }
}
