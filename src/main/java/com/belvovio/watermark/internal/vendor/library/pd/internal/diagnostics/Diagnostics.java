package com.belvovio.watermark.internal.vendor.library.pd.internal.diagnostics;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports what the document services can't do, to the JDK's logger at the fine level.
 */
public final class Diagnostics {
    private static final Logger logger = Logger.getLogger(Diagnostics.class.getName());

    private Diagnostics() {
    }

    public static void report(String message) {
        logger.log(Level.FINE, message);
    }
}
