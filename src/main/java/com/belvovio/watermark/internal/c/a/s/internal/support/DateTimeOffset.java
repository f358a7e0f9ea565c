/*
 * Pairs a DateTime with a TimeOfDay offset and derives UTC and local views from the pair. The
 * constructors that take a DateTime copy into pre-built field objects, then reject a result whose
 * local value (dateTime minus offset) falls outside DateTime.MinValue to MaxValue. Equality and
 * hashing use both stored fields, while ordering compares only the derived local value. format
 * turns a default or one-letter standard pattern into a full pattern through DateTimeFormatData,
 * then passes ticks, offset and pattern to DateTimeFormatting.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

import java.util.TimeZone;

public class DateTimeOffset extends com.belvovio.watermark.internal.system.ChartComponent
        implements Comparable {
    /**
     * Both bounds carry a zero offset, so their local value equals the stored ticks and stays
     * inside the range the constructor checks.
     */
    public static DateTimeOffset minValue = new DateTimeOffset(DateTime.MinValue.getTicks(), TimeOfDay.Zero.copy());
    public static DateTimeOffset maxValue = new DateTimeOffset(DateTime.MaxValue.getTicks(), TimeOfDay.Zero.copy());
    /**
     * Both fields start as fresh objects because the constructors and assign write into them with
     * copyTo rather than replacing the references.
     */
    private DateTime dateTime = new DateTime();
    private TimeOfDay offset = new TimeOfDay();

    public DateTimeOffset() {
    }

    /**
     * Kind 1, which the other constructor's message calls Utc, gets a zero offset; any other kind
     * takes the default time zone's offset at the given ticks.
     */
    public DateTimeOffset(DateTime dateTimeArg) {
        dateTimeArg.copyTo(dateTime);
        if (dateTimeArg.getKind() == 1) {
            TimeOfDay.Zero.copyTo(offset);
        } else {
            TimeZoneUtils.getOffset(TimeZone.getDefault(), dateTimeArg.getTicks()).copyTo(offset);
        }
        // getLocalDateTime subtracts the offset from the stored value, so an offset near either
        // end of the range can push the result past MinValue or MaxValue; the throw happens after
        // both fields have been written.
        if (DateTime.isGreaterThan(getLocalDateTime(), DateTime.MaxValue)
                || DateTime.isLessThan(getLocalDateTime(), DateTime.MinValue)) {
            throw new ArgumentOutOfRangeException(
                    "The UTC date and time that results from applying the offset is earlier than MinValue or later than MaxValue.");
        }
    }

    /**
     * Every check runs before any field is written: kind 1 needs a zero offset, kind 2 needs the
     * default zone's offset at these ticks, and every offset must be whole minutes within plus or
     * minus 14 hours.
     */
    public DateTimeOffset(DateTime dateTimeArg, TimeOfDay offsetArg) {
        if (dateTimeArg.getKind() == 1 && !TimeOfDay.areEqual(offsetArg, TimeOfDay.Zero))
            throw new ArgumentException(
                    "dateTime.Kind equals Utc and offset does not equal zero.");
        if (dateTimeArg.getKind() == 2 && !TimeOfDay.areEqual(offsetArg,
                TimeZoneUtils.getOffset(TimeZone.getDefault(),
                        dateTimeArg.getTicks())))
            throw new ArgumentException(
                    "dateTime.Kind equals Local and offset does not equal the offset of the system's local time zone.");
        // The message treats 600000000 ticks as one minute, so an offset of 5 h 30 min passes
        // while 5 h 30 min 30 s leaves a remainder and throws.
        if (offsetArg.getTicks() % 600000000 != 0)
            throw new ArgumentException(
                    "offset is not specified in whole minutes.");
        if (TimeOfDay.isLessThan(offsetArg, new TimeOfDay(-14, 0, 0))
                || TimeOfDay.isGreaterThan(offsetArg, new TimeOfDay(14, 0, 0)))
            throw new ArgumentOutOfRangeException(
                    "offset is less than -14 hours or greater than 14 hours.");
        dateTimeArg.copyTo(this.dateTime);
        offsetArg.copyTo(this.offset);
        if (DateTime.isGreaterThan(getLocalDateTime(), DateTime.MaxValue)
                || DateTime.isLessThan(getLocalDateTime(), DateTime.MinValue)) {
            throw new ArgumentOutOfRangeException(
                    "The UtcDateTime property is earlier than MinValue or later than MaxValue.");
        }
    }

    /**
     * Wraps the raw ticks in a new DateTime, whose kind comes from DateTime's one-argument
     * constructor, and then runs the full validation of the two-argument constructor.
     */
    public DateTimeOffset(long ticks, TimeOfDay offsetArg) {
        this(new DateTime(ticks), offsetArg.copy());
    }

    /**
     * Orders by the derived local value only. Two instances with different stored parts but the
     * same dateTime minus offset compare as 0, even though equals returns false for them.
     */
    public int compareValue(DateTimeOffset other) {
        return getLocalDateTime().compareTicks(other.getLocalDateTime().getTicks());
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the same two fields that equals compares, so equal instances hash
        // alike.
        return dateTime.hashCode() ^ offset.hashCode();
    }

    @Override
    public String toString() {
        return format(null, null);
    }

    /**
     * A null or empty pattern becomes the culture's long time pattern, a space and the year-month
     * pattern, and then gets a zzz offset token. If a zz or z appears after the first character,
     * every occurrence is widened to zzz; otherwise ' zzz' is appended. For example, 'h:mm z'
     * becomes 'h:mm zzz'.
     */
    public String format(String formatString, CultureInfo culture) {
        com.belvovio.watermark.internal.calendars.DateTimeFormatData formatData = com.belvovio.watermark.internal.calendars.DateTimeFormatData.getInstance(culture);
        if (formatString == null || StringHelper.equals(formatString, "")) {
            formatString = StringHelper.concatAll(
                    formatData.getLongTimePattern(), " ",
                    formatData.getYearMonthPattern());
            if (formatString.indexOf("zzz") < 0) {
                if (formatString.indexOf("zz") > 0)
                    formatString = formatString.replace("zz", "zzz");
                else if (formatString.indexOf("z") > 0)
                    formatString = formatString.replace("z", "zzz");
                else
                    formatString = formatString + " zzz";
            }
        }
        boolean useLocal = false;
        boolean expandFlag = false;
        // A one-character pattern is taken as a standard specifier. The one-element arrays act as
        // out parameters through which getStandardPattern reports the local-time and expand flags,
        // and both a BaseException and a null result end in InvalidFormatException.
        if (formatString.length() == 1) {
            try {
                char pattern = formatString.charAt(0);
                boolean[] uLocal = {useLocal};
                boolean[] eFlag = {expandFlag};
                formatString = DateTimeFormatting.getStandardPattern(pattern, formatData, uLocal, eFlag, true);
                useLocal = uLocal[0];
                expandFlag = eFlag[0];
            } catch (BaseException e) {
                formatString = null;
            }
            if (formatString == null)
                throw new InvalidFormatException(
                        "format is not one of the format specifier characters defined for DateTimeFormatInfo");
        }
        // With useLocal, the local ticks are formatted with a zero offset; otherwise the UTC ticks
        // are formatted together with the stored offset.
        return (useLocal) ? DateTimeFormatting.format(getLocalDateTime().getTicks(),
                TimeOfDay.Zero.copy(), formatString,
                formatData)
                : DateTimeFormatting.format(getUtcDateTime().getTicks(),
                getOffset().copy(), formatString,
                formatData);
    }

    /**
     * Rebuilds a DateTime from the stored ticks with kind 0; the offset is not applied here.
     */
    public DateTime getUtcDateTime() {
        return DateTime.fromTicks(dateTime.getTicks(), 0);
    }

    public TimeOfDay getOffset() {
        return offset;
    }

    /**
     * Builds a kind 1 DateTime from the stored value minus the offset; with an offset of +2 h, the
     * result is two hours earlier than the stored ticks.
     */
    public DateTime getLocalDateTime() {
        return DateTime.fromTicks(
                DateTime.subtract(dateTime, offset).getTicks(), 1);
    }

    /**
     * Writes this instance's fields into other, not the reverse; copy relies on this to fill a new
     * blank instance.
     */
    public void assign(DateTimeOffset other) {
        this.dateTime.copyTo(other.dateTime);
        this.offset.copyTo(other.offset);
    }

    /**
     * Starts from the no-argument constructor, so no range or offset checks run on the copy.
     */
    public DateTimeOffset copy() {
        DateTimeOffset result = new DateTimeOffset();
        assign(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compares the stored dateTime and offset field by field, not the derived local value.
     */
    private boolean isEqualTo(DateTimeOffset other) {
        return (ObjectHelper.equalsNullSafe(other.dateTime,
                this.dateTime) && ObjectHelper.equalsNullSafe(other.offset,
                this.offset));
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof DateTimeOffset))
            return false;
        return isEqualTo((DateTimeOffset) obj);
    }

    /**
     * Behaves like clone: both return copy().
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public int compareTo(Object obj) {
        return compareValue((DateTimeOffset) obj);
    }
}
