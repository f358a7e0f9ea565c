/*
 * Stores a signed interval as one long count of 100-nanosecond ticks; every constructor, factory
 * and parse result reduces its input to that count. The getters read the count back either as
 * truncated parts or as fractional totals. add, subtract and negate build new instances and throw
 * OverflowException if the long would wrap. Only copyTo, writeTo, assignTo and set change an
 * existing instance, by writing the ticks field.
 */
package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.OverflowException;

/**
 * A time interval counted in ticks of 100 nanoseconds, as the platform's TimeSpan: the parts
 * (days, hours, ...) are those of the interval's own sign, the totals are fractional. A value type:
 * {@link #copy()} hands back an equal interval.
 */
public final class TimeSpan extends ChartComponent implements Comparable<TimeSpan> {
    /**
     * Each unit is a whole multiple of the one before it, so one day is 864,000,000,000 ticks.
     */
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_SECOND = TICKS_PER_MILLISECOND * 1000;
    public static final long TICKS_PER_MINUTE = TICKS_PER_SECOND * 60;
    public static final long TICKS_PER_HOUR = TICKS_PER_MINUTE * 60;
    public static final long TICKS_PER_DAY = TICKS_PER_HOUR * 24;

    /**
     * These are shared instances. copyTo and set write into their target, so none of them may be
     * passed as a target.
     */
    public static final TimeSpan ZERO = new TimeSpan(0);
    public static final TimeSpan Zero = ZERO;
    public static final TimeSpan zero = ZERO;
    public static final TimeSpan EMPTY = ZERO;
    public static final TimeSpan DEFAULT_VALUE = ZERO;
    public static final TimeSpan DEFAULT = ZERO;
    public static final TimeSpan MIN_VALUE = new TimeSpan(Long.MIN_VALUE);
    public static final TimeSpan MAX_VALUE = new TimeSpan(Long.MAX_VALUE);

    /**
     * The whole state of the value; equals, hashCode, compareTo and every getter read only this
     * field.
     */
    private long ticks;

    public TimeSpan() {
    }

    public TimeSpan(long ticks) {
        this.ticks = ticks;
    }

    public TimeSpan(int hours, int minutes, int seconds) {
        this(0, hours, minutes, seconds, 0);
    }

    public TimeSpan(int days, int hours, int minutes, int seconds) {
        this(days, hours, minutes, seconds, 0);
    }

    /**
     * The parts are summed as milliseconds in long arithmetic, so they may carry over. For
     * example, 1 day, 2 h, 3 min, 4 s and 5 ms give 93,784,005 ms, which is 937,840,050,000 ticks.
     */
    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds) {
        long millis = ((((long) days * 24 + hours) * 60 + minutes) * 60 + seconds) * 1000 + milliseconds;
        this.ticks = millis * TICKS_PER_MILLISECOND;
    }

    /**
     * Converts a count of some unit to ticks rounded to whole milliseconds. NaN throws
     * ArithmeticException, and infinities fail the range check.
     */
    private static TimeSpan interval(double value, long scale) {
        if (Double.isNaN(value)) {
            throw new ArithmeticException("TimeSpan does not accept floating point Not-a-Number values.");
        }
        // scale / TICKS_PER_MILLISECOND is the exact number of milliseconds per unit; for minutes
        // it is 60,000.
        double millis = value * (scale / TICKS_PER_MILLISECOND);
        // Adding ±0.5 before the cast truncates toward zero, which rounds half away from zero. For
        // example, fromMinutes(1.5) gives 90,000.5, which becomes 90,000 ms, or 900,000,000 ticks.
        millis = millis + (value >= 0 ? 0.5 : -0.5);
        // The bound is checked in milliseconds, so the multiplication back to ticks on the return
        // line cannot overflow.
        if (millis > Long.MAX_VALUE / TICKS_PER_MILLISECOND || millis < Long.MIN_VALUE / TICKS_PER_MILLISECOND) {
            throw new OverflowException("TimeSpan overflowed because the duration is too long.");
        }
        return new TimeSpan((long) millis * TICKS_PER_MILLISECOND);
    }

    public static TimeSpan fromDays(double value) {
        return interval(value, TICKS_PER_DAY);
    }

    public static TimeSpan fromHours(double value) {
        return interval(value, TICKS_PER_HOUR);
    }

    public static TimeSpan fromMinutes(double value) {
        return interval(value, TICKS_PER_MINUTE);
    }

    /** A span of the given minutes, the unit of a document's total editing time (app.xml TotalTime). */
    public static TimeSpan fromDouble(double value) {
        return fromMinutes(value);
    }

    public static TimeSpan fromSeconds(double value) {
        return interval(value, TICKS_PER_SECOND);
    }

    public static TimeSpan fromMilliseconds(double value) {
        return interval(value, TICKS_PER_MILLISECOND);
    }

    public static TimeSpan fromTicks(long value) {
        return new TimeSpan(value);
    }

    public long getTicks() {
        return ticks;
    }

    /**
     * Integer division truncates toward zero, so each part takes the interval's sign. For -90
     * minutes, getHours gives -1 and getMinutes gives -30.
     */
    public int getDays() {
        return (int) (ticks / TICKS_PER_DAY);
    }

    public int getHours() {
        return (int) ((ticks / TICKS_PER_HOUR) % 24);
    }

    public int getMinutes() {
        return (int) ((ticks / TICKS_PER_MINUTE) % 60);
    }

    public int getSeconds() {
        return (int) ((ticks / TICKS_PER_SECOND) % 60);
    }

    public int getMilliseconds() {
        return (int) ((ticks / TICKS_PER_MILLISECOND) % 1000);
    }

    /**
     * The conversion to double happens before the division, so the result keeps fractions; -90
     * minutes gives -1.5 total hours.
     */
    public double getTotalDays() {
        return (double) ticks / TICKS_PER_DAY;
    }

    public double getTotalHours() {
        return (double) ticks / TICKS_PER_HOUR;
    }

    public double getTotalMinutes() {
        return (double) ticks / TICKS_PER_MINUTE;
    }

    public double getTotalSeconds() {
        return (double) ticks / TICKS_PER_SECOND;
    }

    public double getTotalMilliseconds() {
        return (double) ticks / TICKS_PER_MILLISECOND;
    }

    public TimeSpan add(TimeSpan other) {
        long result = ticks + other.ticks;
        // The shift gives 0 for a non-negative value and -1 for a negative one. Overflow happened
        // only if both operands share a sign and the result's sign differs; MAX_VALUE plus one
        // tick is caught here.
        if ((ticks >> 63) == (other.ticks >> 63) && (ticks >> 63) != (result >> 63)) {
            throw new OverflowException("TimeSpan overflowed because the duration is too long.");
        }
        return new TimeSpan(result);
    }

    public static TimeSpan add(TimeSpan a, TimeSpan b) {
        return a.add(b);
    }

    public TimeSpan subtract(TimeSpan other) {
        long result = ticks - other.ticks;
        // Subtraction can wrap only when the operands' signs differ, and it has wrapped if the
        // result's sign then differs from this value's.
        if ((ticks >> 63) != (other.ticks >> 63) && (ticks >> 63) != (result >> 63)) {
            throw new OverflowException("TimeSpan overflowed because the duration is too long.");
        }
        return new TimeSpan(result);
    }

    public static TimeSpan subtract(TimeSpan a, TimeSpan b) {
        return a.subtract(b);
    }

    public TimeSpan negate() {
        // -Long.MIN_VALUE wraps back to Long.MIN_VALUE, so MIN_VALUE has no negation.
        if (ticks == Long.MIN_VALUE) {
            throw new OverflowException("Negating the minimum value of a twos complement number is invalid.");
        }
        return new TimeSpan(-ticks);
    }

    public TimeSpan duration() {
        // A non-negative interval is returned as this same instance, not a copy; MIN_VALUE throws
        // through negate.
        return ticks < 0 ? negate() : this;
    }

    public int compareTo(TimeSpan other) {
        return Long.compare(ticks, other.ticks);
    }

    public static boolean areEqual(TimeSpan a, TimeSpan b) {
        return a.ticks == b.ticks;
    }

    public boolean isEqualTo(TimeSpan other) {
        return ticks == other.ticks;
    }

    public static boolean notEquals(TimeSpan a, TimeSpan b) {
        return a.ticks != b.ticks;
    }

    public static boolean notEqual(TimeSpan a, TimeSpan b) {
        return notEquals(a, b);
    }

    public static boolean isNotEqual(TimeSpan a, TimeSpan b) {
        return notEquals(a, b);
    }

    public static boolean differs(TimeSpan a, TimeSpan b) {
        return notEquals(a, b);
    }

    public static boolean isLessThan(TimeSpan a, TimeSpan b) {
        return a.ticks < b.ticks;
    }

    public static boolean isGreaterThan(TimeSpan a, TimeSpan b) {
        return a.ticks > b.ticks;
    }

    public TimeSpan copy() {
        return new TimeSpan(ticks);
    }

    /** The span as the duration value a property holds. */
    public TimeSpan toDuration() {
        return copy();
    }

    /**
     * Writes into the other instance, so its earlier value is lost.
     */
    public void copyTo(TimeSpan other) {
        other.ticks = ticks;
    }

    /** The same as copyTo: the other time span takes this one's value. */
    public void writeTo(TimeSpan other) {
        copyTo(other);
    }

    /**
     * Reads a time span as .NET's TimeSpan.Parse does: white space, an optional '-', then either
     * whole days or [d.]hh:mm[:ss[.fffffff]]; hours above 23, minutes or seconds above 59 throw
     * OverflowException, other text InvalidFormatException.
     */
    public static TimeSpan parse(String text) {
        if (text == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        }
        // Group 1 is the sign, group 2 is days written alone, groups 3 to 6 are days, hours,
        // minutes and seconds, and group 7 is up to seven fraction digits.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\\s*(-)?(?:(\\d+)|(?:(\\d+)\\.)?(\\d+):(\\d+)(?::(\\d+)(?:\\.(\\d{1,7}))?)?)\\s*")
                .matcher(text);
        if (!m.matches()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("String was not recognized as a valid TimeSpan.");
        }
        try {
            long result;
            if (m.group(2) != null) {
                // Text with only digits counts as whole days; "3" gives three days.
                result = Math.multiplyExact(Long.parseLong(m.group(2)), TICKS_PER_DAY);
            } else {
                long days = m.group(3) == null ? 0 : Long.parseLong(m.group(3));
                long hours = Long.parseLong(m.group(4));
                long minutes = Long.parseLong(m.group(5));
                long seconds = m.group(6) == null ? 0 : Long.parseLong(m.group(6));
                // Range checks come before any arithmetic; "24:00" throws here, though "1.00:00"
                // is read.
                if (hours > 23 || minutes > 59 || seconds > 59) {
                    throw new OverflowException("The TimeSpan could not be parsed because at least one of the hours, minutes, or seconds components is outside its valid range.");
                }
                long fraction = 0;
                if (m.group(7) != null) {
                    String digits = m.group(7);
                    // The fraction digits are padded on the right to seven places, so ".5" gives
                    // 5,000,000 ticks, half a second.
                    fraction = Long.parseLong(digits) * (long) Math.pow(10, 7 - digits.length());
                }
                // For "1.02:03:04.5" the result is 864,000,000,000 + 73,840,000,000 + 5,000,000 =
                // 937,845,000,000 ticks.
                result = Math.addExact(Math.multiplyExact(days, TICKS_PER_DAY),
                        (hours * 3600 + minutes * 60 + seconds) * TICKS_PER_SECOND + fraction);
            }
            // The sign applies to the whole magnitude. Negating it cannot wrap, because the
            // magnitude is never negative.
            return new TimeSpan(m.group(1) != null ? -result : result);
        } catch (NumberFormatException | ArithmeticException e) {
            throw new OverflowException("The TimeSpan could not be parsed because at least one of the numeric components is out of range or contains too many digits.");
        }
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public Object clone() {
        // Both clone methods return a new instance, never this one.
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TimeSpan && ((TimeSpan) obj).ticks == ticks;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together, so every tick bit affects the hash.
        return (int) ticks ^ (int) (ticks >> 32);
    }

    /** The invariant text [-][d.]hh:mm:ss[.fffffff]. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        long value = ticks;
        if (value < 0) {
            b.append('-');
        }
        // Math.abs is taken after dividing, because Math.abs(Long.MIN_VALUE) would stay negative.
        // The quotient and the remainder are always within range.
        long days = Math.abs(value / TICKS_PER_DAY);
        long rest = Math.abs(value % TICKS_PER_DAY);
        // The days field and its dot appear only when there is at least one whole day.
        if (days != 0) {
            b.append(days).append('.');
        }
        b.append(String.format("%02d:%02d:%02d", rest / TICKS_PER_HOUR, (rest / TICKS_PER_MINUTE) % 60,
                (rest / TICKS_PER_SECOND) % 60));
        long fraction = rest % TICKS_PER_SECOND;
        // Seven digits, zero-padded on the left, are written only when the fraction is non-zero.
        // 937,845,000,000 prints as "1.02:03:04.5000000", and -90 minutes prints as "-01:30:00".
        if (fraction != 0) {
            b.append(String.format(".%07d", fraction));
        }
        return b.toString();
    }

    /** A copy of the value. */
    public TimeSpan getValue() {
        return copy();
    }

    public TimeSpan cloneValue() {
        return copy();
    }

    public void assignTo(TimeSpan target) {
        copyTo(target);
    }

    public void set(TimeSpan other) {
        // The direction is the reverse of assignTo: this instance takes the other's ticks.
        other.copyTo(this);
    }

    public TimeSpan duplicate() {
        return copy();
    }

    public static boolean lessThan(TimeSpan a, TimeSpan b) {
        return a.ticks < b.ticks;
    }

    public static boolean greaterThan(TimeSpan a, TimeSpan b) {
        return a.ticks > b.ticks;
    }
}
