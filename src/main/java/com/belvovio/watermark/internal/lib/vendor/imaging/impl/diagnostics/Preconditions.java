package com.belvovio.watermark.internal.lib.vendor.imaging.impl.diagnostics;

import com.belvovio.watermark.internal.common.graphics.imaging.core.logging.Log;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * Checks of the readers' state: a failed check stops the reading, a report only notes the state.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new ImageException("The data does not hold what the reader expects.");
        }
    }

    public static void reportIf(boolean condition, String message) {
        if (condition) {
            Log.debug(message);
        }
    }
}
