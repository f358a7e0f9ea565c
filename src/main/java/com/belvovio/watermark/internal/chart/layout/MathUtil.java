package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * Small number and rectangle helpers of the chart layout.
 */
final class MathUtil
{
    private MathUtil()
    {
    }

    /**
     * Whether the rectangle is the empty one (all of its values zero).
     */
    static boolean isEmpty(IntRectangle rect)
    {
        return rect.isEmpty();
    }

    /**
     * The largest whole number not above the value: 2.7 gives 2, -2.3 gives -3.
     */
    static int floorScaled(float value)
    {
        return (int) Math.floor(value);
    }

    /**
     * The whole part of the value, its fraction dropped: 2.7 gives 2.
     */
    static int ceilScaled(double value)
    {
        return (int) value;
    }

    /**
     * The nearest whole number.
     */
    static int roundToInt(float value)
    {
        return Math.round(value);
    }

    /**
     * The nearest whole number of a double (halves up, as for a float).
     */
    static int roundToInt(double value)
    {
        return (int) Math.round(value);
    }

    /**
     * a + b and a - b on the decimal forms of the values (see PrecisionMath).
     */
    static double addRounded(double a, double b)
    {
        return PrecisionMath.addRounded(a, b);
    }

    static double subtractRounded(double a, double b)
    {
        return PrecisionMath.subtractRounded(a, b);
    }

    /**
     * The same rectangle with a width and height that are not negative: a negative width moves the
     * left edge to the right one.
     */
    static FloatRectangle normalize(FloatRectangle rect)
    {
        float x = rect.getWidth() < 0 ? rect.getX() + rect.getWidth() : rect.getX();
        float y = rect.getHeight() < 0 ? rect.getY() + rect.getHeight() : rect.getY();
        return new FloatRectangle(x, y, Math.abs(rect.getWidth()), Math.abs(rect.getHeight()));
    }

    /**
     * The serial number of a date in a spreadsheet's date system (ECMA-376 Part 1, 18.17.4.1): days
     * since 1899-12-30 in the 1900 system, since 1904-01-01 in the 1904 system, with the time of
     * day as the fraction.
     */
    static double toSerialNumber(DateTime date, boolean date1904)
    {
        double serial = date.toOADate();
        return date1904 ? serial - 1462 : serial;
    }
}
