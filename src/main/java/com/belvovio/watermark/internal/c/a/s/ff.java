package com.belvovio.watermark.internal.c.a.s;

/** A fill of the binary slide format's renderer that can be copied (.NET ICloneable). */
interface ff {
    /** A copy of the fill. */
    Object cloneT();
}
