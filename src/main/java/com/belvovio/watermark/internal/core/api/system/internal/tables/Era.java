/*
 * Holds one era's id, allowed era-year range, offset to absolute years and start instant,
 * converting the start date to ticks once so EraCalendar can compare instants against it directly.
 */
package com.belvovio.watermark.internal.core.api.system.internal.tables;

import com.belvovio.watermark.internal.system.DateTime;

public final class Era
{
    Era(int eraId, int startYear, int startMonth, int startDay, int yearOffset, int minEraYear, int maxEraYear)
    {
        this.eraId = eraId;
        this.yearOffset = yearOffset;
        this.minYear = minEraYear;
        this.maxYear = maxEraYear;
        this.startTicks = new DateTime(startYear, startMonth, startDay).getTicks();
    }

    public int eraId;
    public int maxYear;
    public int minYear;

    public long startTicks;
    public int yearOffset;
}
