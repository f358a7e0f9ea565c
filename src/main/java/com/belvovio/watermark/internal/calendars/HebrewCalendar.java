/*
 * Hands the calendar's date arithmetic to an EraCalendar helper, which is built from this instance
 * and CalendarMath's era table. The day, week, era, month and year lookups and createValue all
 * forward to that helper. The class itself adds fixed date bounds and a kind value that defaults
 * lazily to 99 and is range-checked against the helper's maximum year.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.core.api.system.internal.tables.CalendarMath;
import com.belvovio.watermark.internal.core.api.system.internal.tables.EraCalendar;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class HebrewCalendar extends Calendar2
{
    /**
     * Shared by every instance, and getMinValue hands back this object itself rather than a copy.
     */
    static final DateTime minimumDate = new DateTime(1912, 1, 1);
    /**
     * Built once per instance with a reference back to this calendar, and it supplies the era ids
     * as well as every date lookup.
     */
    EraCalendar helper = new EraCalendar(this, CalendarMath.getEraInfo());
    
    @Override
    public int[] getComponents()
    {
        return helper.getEraIds();
    }

    @Override
    public DateTime getMinValue()
    {
        return HebrewCalendar.minimumDate; // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }

    @Override
    public DateTime getMaxValue()
    {
        return DateTime.maxValue.copy(); // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }

    @Override
    public int getKind()
    {
        // A kind of -1 means unset, so the first read stores 99, the lowest value setKind accepts.
        if (super.kind == -1)
        {
            super.kind = 99;
        }
        return super.kind;
    }

    @Override
    public void setKind(final int value)
    {
        // Writability is checked before the range, so a read-only instance fails even on an
        // in-range value.
        super.checkWritable();
        // The upper bound comes from the helper's era data, so 99 through getMaxYear() inclusive
        // are accepted.
        if (value < 99 || value > this.helper.getMaxYear())
        {
            throw new ArgumentOutOfRangeException("year");
        }
        super.kind = value;
    }

    @Override
    public int getDayOfMonth(final DateTime time)
    {
        return this.helper.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(final DateTime time)
    {
        return this.helper.getDayOfWeek(time);
    }

    @Override
    public int getEra(final DateTime time)
    {
        return this.helper.getEra(time);
    }

    @Override
    public int getMonth(final DateTime time)
    {
        return this.helper.getMonth(time);
    }

    @Override
    public int getYear(final DateTime time)
    {
        return this.helper.getYear(time);
    }

    @Override
    public DateTime createValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond, final int era)
    {
        return helper.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int getYear()
    {
        return 1;
    }

    @Override
    public Object deepClone()
    {
        // The copy receives the same kind through setKind, so that value goes through the same
        // range check again.
        final HebrewCalendar hebrewCalendar = new HebrewCalendar();
        hebrewCalendar.setKind(this.getKind());
        return hebrewCalendar;
    }
}
