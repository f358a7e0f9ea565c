package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/** 
 Date and time value.
*/
class DateTime extends ChartComponent {
    /** The year. */
    public int year;

    /** The month. */
    public int month;

    /** The day of the month. */
    public int day;

    /** The hours. */
    public int hours;

    /** The minutes. */
    public int minutes;

    /** The seconds. */
    public int seconds;

    /**
     * All fields start at zero; no ranges are checked anywhere in this class.
     */
    public DateTime() {
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.appendFormat("[Year={0};", TypeUtils.toString(Integer.valueOf(year)));
        builder.appendFormat(" Month={0};", TypeUtils.toString(Integer.valueOf(month)));
        builder.appendFormat(" Day={0};", TypeUtils.toString(Integer.valueOf(day)));
        builder.appendFormat(" Hours={0};", TypeUtils.toString(Integer.valueOf(hours)));
        builder.appendFormat(" Minutes={0}", TypeUtils.toString(Integer.valueOf(minutes)));
        builder.appendFormat(" Seconds={0}]", TypeUtils.toString(Integer.valueOf(seconds)));
        return builder.toString();
    }

    /** 
     Copies the instance values of the current <see cref="DateTime"/> object to the specified new <see cref="DateTime"/> object.
     @param other The target for the copy.
    */
    public void copyTo(DateTime other) {
        // Every field is a primitive int, so the copy is independent of this object.
        other.year = this.year;
        other.month = this.month;
        other.day = this.day;
        other.hours = this.hours;
        other.minutes = this.minutes;
        other.seconds = this.seconds;
    }

    /** 
     Returns a copy of the current <see cref="DateTime"/> object.
     @return A copy of the current object.
    */
    public DateTime copy() {
        DateTime other = new DateTime();
        this.copyTo(other);
        return other;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean EqualsFields(DateTime other) {
        // Equality requires all six fields to match; there is no normalisation, so values outside
        // normal ranges compare as stored.
        return (other.year == this.year) && (other.month == this.month) && (other.day == this.day) && (other.hours == this.hours) && (other.minutes == this.minutes) && (other.seconds == this.seconds);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        // Subclass instances also pass this check and are compared by these six fields.
        if (!(obj instanceof DateTime))
            return false;
        else
            return EqualsFields((DateTime)obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
