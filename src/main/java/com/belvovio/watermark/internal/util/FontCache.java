package com.belvovio.watermark.internal.util;

/**
 * The font settings shared by passes that are given none of their own.
 */
public final class FontCache implements FontSource {
    private static final FontCache instance = new FontCache();

    private FontCache() {
    }

    public static FontCache getInstance() {
        return instance;
    }

    /**
     * The font of a family at a size in points and a style (java.awt.Font bits: 1 bold, 2 italic).
     */
    public FontInfo getFontInfo(String familyName, float size, int style) {
        FontInfo info = new FontInfo(familyName, size);
        info.setBold((style & java.awt.Font.BOLD) != 0);
        info.setItalic((style & java.awt.Font.ITALIC) != 0);
        return info;
    }

    @Override
    public FontInfo findFont(String familyName, int style) {
        return getFontInfo(familyName, 1f, style);
    }

    /**
     * The family text takes where nothing names one: the serif face (CSS 2.1, 15.3.1, as browsers
     * take it), Times New Roman.
     */
    public String getDefaultFontName() {
        return "Times New Roman";
    }
}
