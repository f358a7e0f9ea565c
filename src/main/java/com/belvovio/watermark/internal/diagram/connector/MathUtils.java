package com.belvovio.watermark.internal.diagram.connector;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers of the diagram formulas. Lengths are stored in inches, the drawing's internal
 * unit, and converted to other units on output.
 */
final class MathUtils {
    private static final double METERS_PER_INCH = 0.0254;
    private static final double MILLIMETERS_PER_INCH = 25.4;
    private static final double INCHES_PER_MILE = 63360.0;

    private MathUtils() {
    }

    /**
     * Rounds to the given number of fractional digits, a midpoint to the even neighbour.
     */
    static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * An angle in radians as degrees.
     */
    static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    static double toMeters(double inches, int digits) {
        return round(inches * METERS_PER_INCH, digits);
    }

    static double toMillimeters(double inches, int digits) {
        return round(inches * MILLIMETERS_PER_INCH, digits);
    }

    static double toMiles(double inches, int digits) {
        return round(inches / INCHES_PER_MILE, digits);
    }

    /**
     * The shortest text that reads back as the value, with a point for the decimal separator and
     * no exponent or trailing zeros: 2.0 gives "2", 0.0254 gives "0.0254".
     */
    static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        if (value == 0) {
            return "0";
        }
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * The colour as a colour cell's value: "#rrggbb" (lower case, as the cells are compared).
     */
    static String toColorString(ColorValue color) {
        return String.format("#%06x", color.toArgb() & 0xFFFFFF);
    }

    private static final String[] SHAPE_TYPES = {"Group", "Shape", "Foreign", "Guide"};

    /**
     * A shape's type code as the Type attribute's text (MS-VSDX Shape: Group, Shape, Foreign,
     * Guide).
     */
    static String typeToString(int type) {
        return type >= 0 && type < SHAPE_TYPES.length ? SHAPE_TYPES[type] : SHAPE_TYPES[1];
    }

    /**
     * The Type attribute's text as a shape's type code; "Shape" where it is missing or unknown.
     */
    static int typeFromString(String type) {
        for (int i = 0; i < SHAPE_TYPES.length; i++) {
            if (SHAPE_TYPES[i].equals(type)) {
                return i;
            }
        }
        return 1;
    }
}
