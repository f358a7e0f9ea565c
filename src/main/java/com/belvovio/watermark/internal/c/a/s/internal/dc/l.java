package com.belvovio.watermark.internal.c.a.s.internal.dc;

/** Number conversion (.NET Convert.ToInt32(float): to the nearest, halves to even). */
public final class l {
    private l() {
    }

    public static int const_(float value) {
        return (int) Math.rint(value);
    }
}
