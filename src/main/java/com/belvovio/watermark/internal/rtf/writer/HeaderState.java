package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the header of an RTF document sets before its font table (RTF 1.9.1, "RTF header"): the
 * code page of its text (\ansi 1252, \mac 10000, \pc 437, \pca 850, \ansicpgN), the default font
 * (\deffN) and the default fonts of the style sheet by font slot (\stshfdbchN, \stshflochN,
 * \stshfhichN, \stshfbiN), as indices into the font table.
 */
final class HeaderState
{
    private int codePage = 1252;
    private int defaultFontIndex;
    private final CharacterProperties defaultFonts = new CharacterProperties();

    final int getCodePage()
    {
        return codePage;
    }

    final void setCodePage(int value)
    {
        codePage = value;
    }

    final int getDefaultFontIndex()
    {
        return defaultFontIndex;
    }

    final void setDefaultFontIndex(int value)
    {
        defaultFontIndex = value;
    }

    /**
     * The style sheet's default fonts: font table indices by the key of their font slot.
     */
    final CharacterProperties getDefaultFonts()
    {
        return defaultFonts;
    }
}
