package com.belvovio.watermark.internal.util;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The warning sink used where none is given: it writes each warning to the package's logger.
 */
public final class Defaults {
    private static final Logger LOGGER = Logger.getLogger(Defaults.class.getPackage().getName());

    public static final WarningSink DEFAULT_WARNING_SINK = new WarningSink() {
        public void warn(int source, int kind, String format, Object... args) {
            if (LOGGER.isLoggable(Level.WARNING)) {
                // .NET's composite format and MessageFormat share the "{n}" placeholders; quotes
                // are doubled so MessageFormat keeps them.
                String message = args == null || args.length == 0 ? format
                        : MessageFormat.format(format.replace("'", "''"), args);
                LOGGER.log(Level.WARNING, "[" + source + ":" + kind + "] " + message);
            }
        }
    };

    public static final WarningSink defaultWarnings = DEFAULT_WARNING_SINK;

    private Defaults() {
    }
}
