package com.belvovio.watermark.internal.diagram.connector;

import java.math.BigDecimal;

/**
 * Formats a cell's number as the cell's value text: the number in the invariant culture, with no
 * exponent and no trailing zeros, and its unit code, when it has one, after a space.
 */
class DoubleFormatter {
    String format(double value, int unit) {
        String text = Double.isNaN(value) || Double.isInfinite(value) ? Double.toString(value)
                : new BigDecimal(value).round(new java.math.MathContext(15)).stripTrailingZeros().toPlainString();
        return unit == 0 ? text : text + " " + unit;
    }
}
