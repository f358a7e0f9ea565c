/*
 * Builds a sorted map once, at class initialization, of the family names the local graphics
 * environment reports, each with four style variants, and always returns that shared instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts2;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.Map;

public final class SystemFontCache {
    private static Map<String, Font[]> systemFonts = null;

    static {
        systemFonts = FontUtils.createFontMap(GraphicsEnvironment.getLocalGraphicsEnvironment()
                                              .getAvailableFontFamilyNames(Locale.ROOT));
    }

    public static Map<String, Font[]> getSystemFonts() {
        return systemFonts;
    }
}
