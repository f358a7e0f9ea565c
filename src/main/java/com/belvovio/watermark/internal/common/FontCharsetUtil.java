package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.rtf.writer.FontSettings;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

/**
 * What the fonts installed here tell about a font name: whether the font is there, and the
 * character set (the Windows LOGFONT charset of RTF \fcharset) it covers.
 */
public final class FontCharsetUtil {
    private FontCharsetUtil() {
    }

    /**
     * Whether a font family of the name (ignoring case) is installed.
     */
    public static boolean isFontAvailable(FontSettings settings, String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
            if (family.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The character set of an installed font: ANSI (0) for a font that draws the Latin letters,
     * SYMBOL (2) for one that draws only the symbol area (U+F020 to U+F0FF) instead; DEFAULT (1)
     * for a font that is not installed or draws neither.
     */
    public static int getCharsetForFont(String name) {
        if (!isFontAvailable(null, name)) {
            return 1;
        }
        Font font = new Font(name, Font.PLAIN, 12);
        if (font.canDisplay('A')) {
            return 0;
        }
        if (font.canDisplay('\uF041')) {
            return 2;
        }
        return 1;
    }
}
