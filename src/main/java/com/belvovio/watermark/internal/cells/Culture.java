package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.core.parsing.culture.settings.DateSettings;

import java.util.Locale;

/**
 * The culture that cell text is read in: its locale and date settings.
 */
class Culture {
    private final Locale locale;
    private DateSettings dateSettings;

    Culture(Locale locale) {
        this.locale = locale;
    }

    Locale getLocale() {
        return locale;
    }

    DateSettings getDateSettings() {
        if (dateSettings == null) {
            dateSettings = DateSettings.fromLocale(locale);
        }
        return dateSettings;
    }
}
