/*
 * A static accessor for CultureInfo's invariant culture; the private constructor keeps the class
 * from being instantiated.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.system.globalization;

import com.belvovio.watermark.internal.system.CultureInfo;

/**
 * The culture-independent culture (.NET CultureInfo.InvariantCulture).
 */
public final class InvariantCulture {
    private InvariantCulture() {
    }

    public static CultureInfo getInstance() {
        return CultureInfo.getInvariantCulture();
    }
}
