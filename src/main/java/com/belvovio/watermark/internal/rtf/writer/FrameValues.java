package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses the positioning values of the VML style of a shape (mso-position-horizontal and its
 * relative, mso-position-vertical and its relative, mso-width-relative, mso-height-relative)
 * into the values of the matching drawing properties of MS-ODRAW (posh, posrelh, posv, posrelv,
 * sizerelh, sizerelv).
 */
final class FrameValues
{
    private FrameValues()
    {
    }

    private static int indexIn(String[] names, String value, int fallback)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
                return i;
        }
        return fallback;
    }

    /**
     * MSOPOSH: absolute 0, left 1, center 2, right 3, inside 4, outside 5; absolute for another
     * value.
     */
    static int parseHorizontalPosition(String value)
    {
        return indexIn(new String[] {"absolute", "left", "center", "right", "inside", "outside"}, value, 0);
    }

    /**
     * MSOPRH: margin 0, page 1, text 2, char 3; text (the default of posrelh) for another value.
     */
    static int parseHorizontalRelative(String value)
    {
        return indexIn(new String[] {"margin", "page", "text", "char"}, value, 2);
    }

    /**
     * MSOPOSV: absolute 0, top 1, center 2, bottom 3, inside 4, outside 5; absolute for another
     * value.
     */
    static int parseVerticalPosition(String value)
    {
        return indexIn(new String[] {"absolute", "top", "center", "bottom", "inside", "outside"}, value, 0);
    }

    /**
     * MSOPRV: margin 0, page 1, text 2, line 3; the given default for another value.
     */
    static int parseVerticalRelative(String value, int defaultValue)
    {
        return indexIn(new String[] {"margin", "page", "text", "line"}, value, defaultValue);
    }

    /**
     * sizerelh: margin 0, page 1, left margin 2, right margin 3, inside margin 4, outside margin 5;
     * margin for another value.
     */
    static int parseWidthRelative(String value)
    {
        return indexIn(new String[] {"margin", "page", "left-margin-area", "right-margin-area", "inner-margin-area",
            "outer-margin-area"}, value, 0);
    }

    /**
     * sizerelv: margin 0, page 1, top margin 2, bottom margin 3, inside margin 4, outside margin 5;
     * margin for another value.
     */
    static int parseHeightRelative(String value)
    {
        return indexIn(new String[] {"margin", "page", "top-margin-area", "bottom-margin-area", "inner-margin-area",
            "outer-margin-area"}, value, 0);
    }
}
