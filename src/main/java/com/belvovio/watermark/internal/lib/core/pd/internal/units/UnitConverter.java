package com.belvovio.watermark.internal.lib.core.pd.internal.units;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;

/**
 * Converts CSS values between the units of one kind (CSS Values and Units Level 4): lengths
 * through the inch (1in = 2.54cm = 25.4mm = 101.6Q = 96px; points and picas from the given points
 * per inch, 72 in CSS, with 12 points to the pica), angles through the turn (360deg, 400grad,
 * 2&pi;rad), times through the second, frequencies through the hertz and resolutions through the
 * dots per inch (1dppx = 96dpi, 1dpcm = 2.54dpi). The font-relative lengths take the initial font
 * size of 16px for 1em and 1rem and half of it for 1ex and 1ch, the values CSS gives when nothing
 * else is known; the viewport lengths need a viewport and are not converted.
 */
public class UnitConverter {

    public double convert(double value, CssUnit sourceUnit, int pointsPerInch, CssUnit targetUnit) {
        if (sourceUnit == targetUnit) {
            return value;
        }
        int kind = sourceUnit.getTypeCode();
        int targetKind = targetUnit.getTypeCode();
        // Lengths of all three kinds (font-relative, viewport, absolute) convert into each other.
        boolean sourceLength = kind >= 1 && kind <= 3;
        boolean targetLength = targetKind >= 1 && targetKind <= 3;
        if (sourceLength && targetLength) {
            return value / perInch(sourceUnit, pointsPerInch) * perInch(targetUnit, pointsPerInch);
        }
        if (kind != targetKind) {
            throw new ArgumentException("Units " + sourceUnit + " and " + targetUnit + " measure different things.");
        }
        return value * inBaseOf(sourceUnit) / inBaseOf(targetUnit);
    }

    /** How many of a length unit make one inch. */
    private static double perInch(CssUnit unit, int pointsPerInch) {
        if (unit == CssUnit.IN) return 1;
        if (unit == CssUnit.CM) return 2.54;
        if (unit == CssUnit.MM) return 25.4;
        if (unit == CssUnit.Q) return 101.6;
        if (unit == CssUnit.PX) return 96;
        if (unit == CssUnit.PT) return pointsPerInch;
        if (unit == CssUnit.PC) return pointsPerInch / 12.0;
        if (unit == CssUnit.EM || unit == CssUnit.REM) return 96 / 16.0;
        if (unit == CssUnit.EX || unit == CssUnit.CH) return 96 / 8.0;
        throw new NotSupportedException("A length in " + unit + " needs a viewport to convert.");
    }

    /** The size of a non-length unit in the base unit of its kind. */
    private static double inBaseOf(CssUnit unit) {
        if (unit == CssUnit.DEG) return 1;
        if (unit == CssUnit.GRAD) return 360 / 400.0;
        if (unit == CssUnit.RAD) return 180 / Math.PI;
        if (unit == CssUnit.TURN) return 360;
        if (unit == CssUnit.MILLISECOND) return 1;
        if (unit == CssUnit.SECOND) return 1000;
        if (unit == CssUnit.HERTZ) return 1;
        if (unit == CssUnit.KILOHERTZ) return 1000;
        if (unit == CssUnit.DPI) return 1;
        if (unit == CssUnit.DPCM) return 2.54;
        if (unit == CssUnit.DPPX) return 96;
        throw new NotSupportedException("Values in " + unit + " do not convert.");
    }
}
