package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.calendars.Culture;

/**
 * The date format of the invariant culture (English names), made once.
 */
public final class BulletInfo {
    private static DateFormatInfo instance;

    private BulletInfo() {
    }

    public static synchronized DateFormatInfo getInstance() {
        if (instance == null) {
            instance = new DateFormatInfo(new CultureSource(Culture.getInvariantCulture()));
        }
        return instance;
    }
}
