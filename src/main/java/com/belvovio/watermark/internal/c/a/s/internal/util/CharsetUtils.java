package com.belvovio.watermark.internal.c.a.s.internal.util;

import java.util.Locale;

/**
 * The symbol fonts, whose text is one byte a character outside any code page: their character map
 * (OpenType cmap, platform 3 encoding 0) places the byte codes at U+F000 to U+F0FF.
 */
public final class CharsetUtils {
    private static final String[] SYMBOL_FACES = {"symbol", "wingdings", "wingdings 2", "wingdings 3", "webdings", "marlett"};

    private CharsetUtils() {
    }

    /**
     * Whether the face is a symbol font, whose bytes are taken one by one.
     */
    public static boolean isSingleByteCharset(String faceName) {
        if (faceName == null)
            return false;
        String name = faceName.trim().toLowerCase(Locale.ROOT);
        for (String face : SYMBOL_FACES)
            if (face.equals(name))
                return true;
        return false;
    }

    /**
     * The character of a symbol font's byte code.
     */
    public static char toUnicodeChar(char code) {
        return code < 0x20 ? code : (char) (0xF000 | (code & 0xFF));
    }
}
