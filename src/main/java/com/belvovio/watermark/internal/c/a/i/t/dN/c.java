package com.belvovio.watermark.internal.c.a.i.t.dN;

import com.belvovio.watermark.internal.c.a.i.t.ap.U;

/** Type of a class literal (C# {@code typeof}). */
public final class c {
    private c() {
    }

    public static U l(Class<?> javaClass) {
        return new U(javaClass);
    }
}
