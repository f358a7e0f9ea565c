/*
 * Holds a point in time as a clock value plus a UTC offset and validates the pair on construction.
 * Comparison works on the derived UTC instant, while equality and hashing use the stored clock
 * time and offset. Text output passes through format, which builds a pattern from
 * DateTimeFormatData and hands the clock time and offset to DateTimeFormat. Copying is by value:
 * copyTo writes into the target's own DateTime and TimeSpan objects.
 */
package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.calendars.DateTimeFormatData;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.support.TimeZoneUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.chart.layout.FormatException;
import com.belvovio.watermark.internal.exceptions.SystemException;

import java.util.TimeZone;

public class DateTimeOffset extends ValueType implements Comparable {
    public static DateTimeOffset MinValue = new DateTimeOffset(DateTime.MinValue.copy(), TimeSpan.Zero.copy());
    public static DateTimeOffset MaxValue = new DateTimeOffset(DateTime.MaxValue.copy(), TimeSpan.Zero.copy());

    /**
     * Both fields start as fresh objects because the constructors and copyTo write into them with
     * copyTo rather than replacing them.
     */
    private DateTime dateTime = new DateTime();
    private TimeSpan offset = new TimeSpan();

    public DateTimeOffset() {
    }

    public DateTimeOffset(DateTime dateTime) {
        dateTime.copyTo(this.dateTime);
        // Kind 1 (UTC, per the exception messages) gets a zero offset. Any other kind takes the
        // default time zone's offset at that date.
        if (dateTime.getKind() == 1) {
            TimeSpan.Zero.copyTo(this.offset);
        } else // These are all DateTimeKind.Unspecified, DateTimeKind.Local, or garbage.
        {
            TimeZoneUtils.getUtcOffset(TimeZone.getDefault(), dateTime.copy()).copyTo(this.offset);
        }

        // getUtcDateTime reads the fields, so this check runs only after both fields are filled.
        if (DateTime.greaterThan(getUtcDateTime(), DateTime.MaxValue)
                || DateTime.lessThan(getUtcDateTime(), DateTime.MinValue)) {
            throw new ArgumentOutOfRangeException("The UTC date and time that results from applying the offset is earlier than MinValue or later than MaxValue.");
        }
    }

    public DateTimeOffset(DateTime dateTime, TimeSpan offset) {
        // The checks run in a fixed order and the first failure throws. The order is: UTC kind
        // with a nonzero offset, Local kind (2) with an offset other than the zone's, an offset
        // not in whole minutes, and an offset outside ±14 hours.
        if (dateTime.getKind() == 1 && !TimeSpan.areEqual(offset, TimeSpan.Zero)) {
            throw new ArgumentException("dateTime.Kind equals Utc and offset does not equal zero.");
        }
        if (dateTime.getKind() == 2 && !TimeSpan.areEqual(offset, TimeZoneUtils.getUtcOffset(TimeZone.getDefault(), dateTime.copy()))) {
            throw new ArgumentException("dateTime.Kind equals Local and offset does not equal the offset of the system's local time zone.");
        }
        // 600000000 ticks make one minute, as the message says. An offset of 5h30m passes, but one
        // with an extra 30 seconds leaves a remainder and throws.
        if (offset.getTicks() % 600000000 != 0) {
            throw new ArgumentException("offset is not specified in whole minutes.");
        }
        // The bounds are inclusive, so exactly +14:00 or -14:00 is accepted.
        if (TimeSpan.lessThan(offset, new TimeSpan(-14, 0, 0))
                || TimeSpan.greaterThan(offset, new TimeSpan(14, 0, 0))) {
            throw new ArgumentOutOfRangeException("offset is less than -14 hours or greater than 14 hours.");
        }
        // The fields are filled before the UTC range check because getUtcDateTime reads them.
        dateTime.copyTo(this.dateTime);
        offset.copyTo(this.offset);
        if (DateTime.greaterThan(getUtcDateTime(), DateTime.MaxValue)
                || DateTime.lessThan(getUtcDateTime(), DateTime.MinValue)) {
            throw new ArgumentOutOfRangeException("The UtcDateTime property is earlier than MinValue or later than MaxValue.");
        }
    }

    public DateTimeOffset(long ticks, TimeSpan offset) {
        this(new DateTime(ticks), offset.copy());
    }

    /**
     * Orders by UTC instant. 10:00+02:00 and 08:00+00:00 compare as 0, yet equals returns false
     * for them because it compares the stored fields.
     */
    public int compareTo(DateTimeOffset value) {
        return getUtcDateTime().compareTo(value.getUtcDateTime().copy());
    }

    /**
     * Built from the same two fields that equalFields compares, so it agrees with equals.
     */
    public int hashCode() {
        return this.dateTime.hashCode() ^ this.offset.hashCode();
    }

    public String toString() {
        return this.format(null, null);
    }

    public String toString(String format) {
        return this.format(format, null);
    }

    public String format(String format, Resolver provider) {
        DateTimeFormatData formatInfo = DateTimeFormatData.getInstance(provider);
        // With no format, the culture's date and time patterns are joined and the offset is forced
        // to its full "zzz" form.
        if (format == null || Strings.areEqual(format, "")) {
            format = Strings.concat(new String[]{formatInfo.getDatePattern(), " ", formatInfo.getTimePattern()});
            // Make sure the default pattern shows the full offset
            if (format.indexOf("zzz") < 0) {
                // A "zz" or "z" found at index 0 does not match the > 0 test, so " zzz" is
                // appended instead. replace changes every occurrence. For example, "HH:mm z"
                // becomes "HH:mm zzz".
                if (format.indexOf("zz") > 0) {
                    format = format.replace("zz", "zzz");
                } else if (format.indexOf("z") > 0) {
                    format = format.replace("z", "zzz");
                } else {
                    format += " zzz";
                }
            }
        }
        boolean IsFormatUtc = false;
        boolean IsFormatGeneral = false;
        // A one-character format is a standard specifier. getStandardPattern expands it and
        // reports the UTC and general flags through one-element arrays. A SystemException from it
        // is turned into FormatException.
        if (format.length() == 1) {
            char char0 = format.charAt(0);
            String s = null;

            try {
                boolean[] break1 = new boolean[]{IsFormatUtc};
                boolean[] break2 = new boolean[]{IsFormatGeneral};
                s = DateTimeFormat.getStandardPattern(char0, formatInfo, break1, break2, true);
                IsFormatUtc = break1[0];
                IsFormatGeneral = break2[0];
                format = s;
            } catch (SystemException ex) {
                format = null;
            }
            if (format == null) {
                throw new FormatException("format is not one of the format specifier characters defined for DateTimeFormatInfo");
            }
        }
        // A UTC-style specifier prints the UTC instant with a zero offset instead of the stored
        // clock time and offset.
        if (IsFormatUtc) {
            return DateTimeFormat.format(getUtcDateTime().copy(), TimeSpan.Zero.copy(), format, formatInfo);
        }
        return DateTimeFormat.format(getDate().copy(), getOffset().copy(), format, formatInfo);
    }

    /**
     * Gives a copy of the clock time with kind set to 0, so callers cannot change this instance
     * through it.
     */
    public DateTime getDate() {
        return DateTime.specifyKind(this.dateTime.copy(), 0);
    }

    /**
     * Returns the stored TimeSpan itself, not a copy, so changes made to it by a caller show up in
     * this instance.
     */
    public TimeSpan getOffset() {
        return this.offset;
    }

    public DateTime getUtcDateTime() {
        // Subtracts the offset from the clock time. For example, 10:00 with offset +02:00 gives
        // 08:00 with kind 1.
        return DateTime.specifyKind(DateTime.subtract(this.dateTime, this.offset).copy(), 1);
    }

    public void copyTo(DateTimeOffset target) {
        this.dateTime.copyTo(target.dateTime);
        this.offset.copyTo(target.offset);
    }

    public DateTimeOffset copy() {
        // The no-argument constructor leaves blank fields that copyTo then overwrites.
        DateTimeOffset dateTime = new DateTimeOffset();
        this.copyTo(dateTime);
        return dateTime;
    }

    public Object clone() {
        return this.copy();
    }

    private boolean equalFields(DateTimeOffset other) {
        return ObjectHelper.equals(other.dateTime, this.dateTime) && ObjectHelper.equals(other.offset, this.offset);
    }

    public boolean equals(Object second) {

        assert second != null;

        // With assertions disabled, a null argument reaches this check and returns false.
        if (ObjectHelper.referenceEquals(null, second)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, second)) {
            return true;
        }

        if (!(second instanceof DateTimeOffset)) {
            return false;
        }

        return this.equalFields((DateTimeOffset) second);
    }

    public Object Clone() {
        return this.copy();
    }

    public int compareTo(Object obj) {
        return compareTo((DateTimeOffset) obj);
    }
}
