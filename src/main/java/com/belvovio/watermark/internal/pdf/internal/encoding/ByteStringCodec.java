package com.belvovio.watermark.internal.pdf.internal.encoding;

/**
 * Which fonts a text can be swapped to a standard font for.
 */
public final class ByteStringCodec {
    private ByteStringCodec() {
    }

    /**
     * Whether the font is one of the standard 14 (ISO 32000-1, 9.6.2.2), whose text the font
     * resolver can move to the installed font that stands for it.
     */
    public static boolean isSupported(String fontName) {
        return com.belvovio.watermark.internal.lib.core.pd.internal.standardfonts.ByteStringCodec.isStandardFontName(fontName);
    }
}
