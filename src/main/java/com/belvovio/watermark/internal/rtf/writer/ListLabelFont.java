package com.belvovio.watermark.internal.rtf.writer;

/**
 * The font of a paragraph's list label, as the list level's run properties give it.
 */
final class ListLabelFont {
    private final FontFormat format;

    ListLabelFont(FontFormat format) {
        this.format = format;
    }

    /**
     * The font the label's characters take (17.3.2.26 rFonts hint, run attribute 400): 0 default,
     * 1 East Asian, 2 complex script.
     */
    int getFontHint() {
        Object hint = format.getRunAttr(400);
        return hint == null ? 0 : ((Integer) hint).intValue();
    }
}
