package com.belvovio.watermark.internal.cells.engine.sheets.internal.threading;

import com.belvovio.watermark.internal.calendars.Culture;

/**
 * The culture that the formatting of the running thread uses: the current culture.
 */
public final class CultureHolder
{
    private final Culture culture;

    private CultureHolder(Culture culture)
    {
        this.culture = culture;
    }

    public static CultureHolder getCurrent()
    {
        return new CultureHolder(Culture.getCurrentCulture());
    }

    public Culture getCulture()
    {
        return culture;
    }
}
