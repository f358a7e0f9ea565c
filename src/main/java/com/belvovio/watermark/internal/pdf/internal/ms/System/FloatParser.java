package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * Reads float values as .NET's float.Parse does in the invariant culture (NumberStyles Float and
 * AllowThousands). The format provider passed in is not consulted.
 */
public final class FloatParser {

    private FloatParser() {
    }

    /**
     * The value of the text; a text that isn't such a number throws NumberFormatException.
     */
    public static float parse(String text, Object formatProvider) {
        double[] result = new double[1];
        // Float | AllowThousands: white space, leading sign, decimal point, exponent, thousands.
        if (!DoubleParser.tryParse(text, 0xE7, formatProvider, result)) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
        return (float) result[0];
    }
}
