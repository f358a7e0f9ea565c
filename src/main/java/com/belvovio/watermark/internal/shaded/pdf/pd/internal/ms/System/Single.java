package com.belvovio.watermark.internal.shaded.pdf.pd.internal.ms.System;

/**
 * Single-precision numbers as .NET's System.Single parses them (invariant culture).
 */
public final class Single {
    private Single() {
    }

    /**
     * Single.Parse: a number with optional surrounding white space, sign, decimal point and
     * exponent.
     *
     * @throws NumberFormatException where the text is no number
     */
    public static float parse(String text) {
        if (text == null) {
            throw new NullPointerException("s");
        }
        return Float.parseFloat(text.trim());
    }
}
