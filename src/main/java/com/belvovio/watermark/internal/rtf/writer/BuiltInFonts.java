package com.belvovio.watermark.internal.rtf.writer;

/**
 * The fonts a font index names where the document has no font table: the first three entries
 * of every SttbfFfn (MS-DOC 2.9.287), Times New Roman, Symbol and Arial, the fonts the style
 * sheet's defaults (STSHI ftcAsci, ftcFE, ftcOther) point at.
 */
final class BuiltInFonts
{
    private static final String[] NAMES = { "Times New Roman", "Symbol", "Arial" };

    private BuiltInFonts()
    {
    }

    /**
     * The font at the index; null where none is built in.
     */
    static String getFontName(int index)
    {
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }
}
