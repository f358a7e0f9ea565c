package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.calendars.Culture;

/**
 * The culture source of the current culture.
 */
public final class Point2 {
    private Point2() {
    }

    public static CultureSource getDefault() {
        return new CultureSource(Culture.getCurrentCulture());
    }
}
