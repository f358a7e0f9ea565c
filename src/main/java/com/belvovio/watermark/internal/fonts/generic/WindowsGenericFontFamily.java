package com.belvovio.watermark.internal.fonts.generic;

import com.belvovio.watermark.internal.drawing.h;

import java.util.HashMap;

public class WindowsGenericFontFamily {
    private static HashMap<Integer, h> fontCache = new HashMap<Integer, h>(3);

    public static h getGenericFamily(int q) {
        // Each q gets its own entry, even though every value other than 0 and 1 resolves to the
        // same family.
        if (!fontCache.containsKey(q)) {
            fontCache.put(q, resolveFamily(q));
        }
        return fontCache.get(q);
    }

    private static h resolveFamily(int q) {

        switch (q) {
            case 0:
                return com.belvovio.watermark.internal.c.a.s.internal.hv.c.xm("Times New Roman");
            case 1:
                return com.belvovio.watermark.internal.c.a.s.internal.hv.c.xm("Microsoft Sans Serif");
        }

        // Any other q, for example 2 or 7, falls through to here.
        return com.belvovio.watermark.internal.c.a.s.internal.hv.c.xm("Courier New");
    }
}
