package com.belvovio.watermark.internal.c.a.pd.internal.p785;

import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;

/**
 * The cultures values are read and written in (as .NET CultureInfo): dtm gives the invariant
 * culture's number format.
 */
public final class n {
    private n() {
    }

    /** The invariant culture's number format (CultureInfo.InvariantCulture). */
    public static NumberFormat dtm() {
        return NumberFormat.getInvariant();
    }
}
