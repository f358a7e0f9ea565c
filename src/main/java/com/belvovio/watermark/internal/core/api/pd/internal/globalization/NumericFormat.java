package com.belvovio.watermark.internal.core.api.pd.internal.globalization;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The symbols numbers are read with (as .NET NumberFormatInfo): the invariant ones until set.
 */
public class NumericFormat extends DecimalFormatSymbols {
    private static final long serialVersionUID = 1L;

    public NumericFormat() {
        super(Locale.ROOT);
    }

    /** Sets the decimal separator (its first character). */
    public void setDecimalSeparator(String value) {
        setDecimalSeparator(value.charAt(0));
    }
}
