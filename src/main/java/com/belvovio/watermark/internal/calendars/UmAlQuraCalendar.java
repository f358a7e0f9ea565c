/*
 * Provides a Calendar2 that adds only range bounds, the kind setting and cloning on top of its era
 * data. Reading year, month, day, era and weekday goes through the EraCalendar, as does building a
 * date. The lower bound is fixed in the static block. The upper bound is DateTime.MAX_VALUE, and
 * kind is limited by the era data's maximum year.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.core.api.system.internal.tables.CalendarMath;
import com.belvovio.watermark.internal.core.api.system.internal.tables.EraCalendar;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * All date arithmetic is delegated to an EraCalendar built from CalendarMath.getJapaneseEras(), and
 * each instance owns its own.
 */
public class UmAlQuraCalendar extends Calendar2
{
    static final DateTime minSupportedDate;
    /**
     * Created in the constructor with this calendar passed in, and not shared between instances.
     */
    EraCalendar calendarData;
    
    public UmAlQuraCalendar() {
        this.calendarData = new EraCalendar(this, CalendarMath.getJapaneseEras());
    }
    
    @Override
    public int[] getComponents() {
        // Era identifiers come from the era data, not a fixed array.
        return this.calendarData.getEraIds();
    }
    
    @Override
    public DateTime getMinValue() {
        return UmAlQuraCalendar.minSupportedDate; // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }
    
    @Override
    public DateTime getMaxValue() {
        return DateTime.MAX_VALUE.copy(); // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }
    
    @Override
    public int getKind() {
        if (this.kind == -1) {
            // The default, 99, is also the smallest value setKind accepts.
            this.kind = 99;
        }
        return this.kind;
    }
    
    @Override
    public void setKind(final int kind) {
        super.checkWritable();
        // The upper limit depends on the era data, not on a constant.
        if (kind < 99 || kind > this.calendarData.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        this.kind = kind;
    }
    
    @Override
    public int getDayOfMonth(final DateTime dateTime) {
        return this.calendarData.getDayOfMonth(dateTime);
    }
    
    @Override
    public int getDayOfWeek(final DateTime dateTime) {
        return this.calendarData.getDayOfWeek(dateTime);
    }
    
    @Override
    public int getEra(final DateTime dateTime) {
        return this.calendarData.getEra(dateTime);
    }
    
    @Override
    public int getMonth(final DateTime dateTime) {
        return this.calendarData.getMonth(dateTime);
    }
    
    @Override
    public int getYear(final DateTime dateTime) {
        return this.calendarData.getYear(dateTime);
    }
    
    @Override
    public DateTime createValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond, final int era) {
        // Validation of year, month, day and era is left to EraCalendar.
        return this.calendarData.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }
    
    @Override
    public int getYear() {
        return 4;
    }
    
    @Override
    public Object deepClone() {
        final UmAlQuraCalendar umAlQuraCalendar = new UmAlQuraCalendar();
        // The clone builds its own EraCalendar in its constructor; only kind is copied, through
        // the setter and its checks.
        umAlQuraCalendar.setKind(this.getKind());
        return umAlQuraCalendar;
    }
    
    static {
        minSupportedDate = new DateTime(1868, 9, 8);
    }
}
