package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The slide whose animations the binary writer writes (MS-PPT 2.8, the timing records of a slide):
 * its shapes with their ids, the ids of the shapes as the animations name them mapped to the ids
 * written, and the log of what could not be written.
 */
interface WriterContext {
    /** The slide's shapes with their shape ids. */
    GenericDictionary<Shape3, Long> getNamedEntries();

    /** The shape ids the animations name (spid), mapped to the shape ids written. */
    GenericDictionary<Long, Long> getNamedValues();

    /** Logs a message of the level. */
    void logMessage(String message, int level);

    /** Logs a warning of the level (= {@link #logMessage}). */
    default void addWarning(String message, int level) {
        logMessage(message, level);
    }

    /** Logs a message of the level (= {@link #logMessage}), as the behaviour writers name it. */
    default void log(String message, int level) {
        logMessage(message, level);
    }

    /** Logs a message of the level (= {@link #logMessage}), as the time node writer names it. */
    default void report(String message, int level) {
        logMessage(message, level);
    }
}
