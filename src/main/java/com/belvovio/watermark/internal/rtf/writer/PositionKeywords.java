package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the position of a drawing object is measured from (RTF 1.9.1 drawing objects: \dobxpage,
 * \dobxmargin, \dobxcolumn; \dobypage, \dobymargin, \dobypara), as MS-ODRAW posrelh and posrelv
 * number it: 0 the margin, 1 the page, 2 the column or the paragraph.
 */
final class PositionKeywords {
    private PositionKeywords() {
    }

    /**
     * The horizontal reference of the control word, or Integer.MIN_VALUE for another word.
     */
    static int getHorizontalPosition(String name) {
        if ("\\dobxmargin".equals(name)) {
            return 0;
        }
        if ("\\dobxpage".equals(name)) {
            return 1;
        }
        if ("\\dobxcolumn".equals(name)) {
            return 2;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * The vertical reference of the control word, or Integer.MIN_VALUE for another word.
     */
    static int getVerticalPosition(String name) {
        if ("\\dobymargin".equals(name)) {
            return 0;
        }
        if ("\\dobypage".equals(name)) {
            return 1;
        }
        if ("\\dobypara".equals(name)) {
            return 2;
        }
        return Integer.MIN_VALUE;
    }
}
