/*
 * Converts a CSS angle string with a deg, grad, rad or turn suffix into degrees. It writes the
 * number into result[0] and reports whether a unit was recognised. Any '~' is removed before the
 * number is parsed.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.util.TypeHelper;

// 
// Parses CSS angle values.

public class CssAngleParser {
    // 
    // Interprets CSS Angle values as degrees.
    // 
    // <param name="cssValue">The CSS value.</param>
    // <param name="result">The value result.</param>
    // <returns>True if the value is an angle.</returns>
    public static boolean parseAngle(String cssValue, float[] result) {
        float xres;
        cssValue = StringExtensions.trim(cssValue);
        // Suffix tests run in this order, and grad must be tested before rad because "100grad"
        // also ends with "rad".
        if (StringExtensions.endsWith(cssValue, "deg")) {
            xres = TypeHelper.castToFloat(DoubleHelper.parse(StringExtensions.trim(StringExtensions.replace(StringExtensions.replace(cssValue, "deg", StringExtensions.EMPTY), "~", StringExtensions.EMPTY)), 167, CultureInfo.getInvariant()), 14);
            result[0] = xres;
            return true;
        } else if (StringExtensions.endsWith(cssValue, "grad")) {
            xres = TypeHelper.castToFloat(DoubleHelper.parse(StringExtensions.trim(StringExtensions.replace(StringExtensions.replace(cssValue, "grad", StringExtensions.EMPTY), "~", StringExtensions.EMPTY)), 167, CultureInfo.getInvariant()), 14);
            // A full circle is 400 grad, so 100grad gives 90 degrees.
            xres = xres * 0.9f;
            result[0] = xres;
            return true;
        } else if (StringExtensions.endsWith(cssValue, "rad")) {
            xres = TypeHelper.castToFloat(DoubleHelper.parse(StringExtensions.trim(StringExtensions.replace(StringExtensions.replace(cssValue, "rad", StringExtensions.EMPTY), "~", StringExtensions.EMPTY)), 167, CultureInfo.getInvariant()), 14);
            // Multiplies by 180/π, so 3.14159rad gives about 180.
            xres = (float) (57.29577951308232 * xres);
            result[0] = xres;
            return true;
        } else if (StringExtensions.endsWith(cssValue, "turn")) {
            xres = TypeHelper.castToFloat(DoubleHelper.parse(StringExtensions.trim(StringExtensions.replace(StringExtensions.replace(cssValue, "turn", StringExtensions.EMPTY), "~", StringExtensions.EMPTY)), 167, CultureInfo.getInvariant()), 14);
            // 0.5turn gives 180 degrees.
            xres = xres * 360f;
            result[0] = xres;
            return true;
        }
        // Unitless or unknown values leave 0 in result[0] and return false, so "45" is not
        // accepted.
        result[0] = 0;
        return false;
    }
}
