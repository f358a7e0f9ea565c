package com.belvovio.watermark.internal.c.a.i.t.ap;

/** Runtime type of an object (.NET {@code Object.GetType}). */
public final class o {
    private o() {
    }

    public static U aR(Object value) {
        return new U(value.getClass());
    }
}
