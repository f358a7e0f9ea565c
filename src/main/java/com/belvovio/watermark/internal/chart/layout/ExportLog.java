package com.belvovio.watermark.internal.chart.layout;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Where the writers of the binary animation records report what they cannot write: logged, level 1
 * as a warning, higher levels as information.
 */
final class ExportLog {
    private static final Logger LOG = Logger.getLogger(ExportLog.class.getName());

    void log(String message, int level) {
        LOG.log(level <= 1 ? Level.WARNING : Level.INFO, message);
    }
}
