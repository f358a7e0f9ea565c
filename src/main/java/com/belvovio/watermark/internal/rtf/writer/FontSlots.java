package com.belvovio.watermark.internal.rtf.writer;

/**
 * The font of a run that text of a category takes (ECMA-376 part 1, 17.3.2.26 rFonts), by the
 * categories of RtfFontNameResolver.getCharCategory.
 */
final class FontSlots {
    private FontSlots() {
    }

    /**
     * 3 the ASCII font, 1 the East Asian font, 2 the complex script font, 0 the high ANSI font; the
     * ASCII font for another category and where the slot gives none.
     */
    static String select(int category, String ascii, String eastAsia, String hAnsi, String complexScript) {
        String name;
        switch (category) {
            case 1:
                name = eastAsia;
                break;
            case 2:
                name = complexScript;
                break;
            case 0:
                name = hAnsi;
                break;
            default:
                name = ascii;
                break;
        }
        return name != null ? name : ascii;
    }
}
