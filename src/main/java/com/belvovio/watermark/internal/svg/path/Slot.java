package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The text style a text element is laid out with (SVG 1.1, 10.10 and 10.12): font, size,
 * decorations, spacing, colours and whether the glyphs are filled, stroked or both. A new one
 * holds the initial values of those properties.
 */
class Slot {
    String fontFamily;

    /** The font size in user units; initially medium (16 px). */
    float fontSize = 16f;

    boolean bold;

    boolean italic;

    boolean subscript;

    boolean superscript;

    boolean underline;

    boolean overline;

    boolean lineThrough;

    float letterSpacing;

    float wordSpacing;

    /** The width the run is stretched to; 0 for none. */
    float textLength;

    /** The fill colour; initially black. */
    Color2 fillColor = Color2.BLACK.copy();

    Color2 strokeColor = new Color2();

    float strokeWidth = 1f;

    /** 0 fill and stroke, 1 fill only (the initial fill is black, stroke none), 2 stroke only. */
    int renderMode = 1;
}
