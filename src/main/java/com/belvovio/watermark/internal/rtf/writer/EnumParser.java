package com.belvovio.watermark.internal.rtf.writer;

/**
 * Numbered RTF control word values as the values the document settings hold.
 */
final class EnumParser
{
    private EnumParser()
    {
    }

    /**
     * \stylesortmethodN (RTF 1.9.1): by name 0, by priority 1, default 2, by font 3, by the style it
     * is based on 4, by type 5, the ST_StyleSort numbering the settings keep; by name for another
     * value.
     */
    static int parseStyleSortMethod(int value)
    {
        return value >= 0 && value <= 5 ? value : 0;
    }
}
