package com.belvovio.watermark.internal.chart.layout;

/**
 * A part of a slide's text that reports its changes (ECMA-376 a:p as a part of the presentation):
 * the presentation and the slide it is on, and the listeners told of its changes.
 */
interface ParagraphObserver extends CellCollection {
    /** The presentation the part belongs to, or null. */
    Document2 getPresentation();

    /** The slide the part is on, or null. */
    CharFormatInfo getCharFormat();

    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);
}
