/*
 * Maps index 0, index 1 and any other index to three fixed Windows family names. Each index's
 * result is created once and then served from a static cache.
 */
package com.belvovio.watermark.internal.fonts.generic;

import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;

import java.util.HashMap;

public class WindowsGenericFontFamily {
    private static HashMap<Integer, FontFamily> fontCache = new HashMap<Integer, FontFamily>(3);

    public static FontFamily getGenericFamily(int q) {
        // Each index is resolved once and kept as returned, so the font lookup is not repeated.
        if (!fontCache.containsKey(q)) {
            fontCache.put(q, resolveFamily(q));
        }
        return fontCache.get(q);
    }

    private static FontFamily resolveFamily(int q) {

        switch (q) {
            case 0:
                return TextFontUtil.tryCreateFont("Times New Roman");
            case 1:
                return TextFontUtil.tryCreateFont("Microsoft Sans Serif");
        }

        // Any q other than 0 or 1, including negative values, falls through to this family.
        return TextFontUtil.tryCreateFont("Courier New");
    }
}
