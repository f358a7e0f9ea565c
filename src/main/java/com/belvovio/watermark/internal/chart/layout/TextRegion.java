package com.belvovio.watermark.internal.chart.layout;

/**
 * What a slide hands out as its transition settings ({@code SlideBase.getTransitionSettings()});
 * {@code FormatStyle} is one: a slide's background (p:bg, ECMA-376 Part 1, 19.3.1.1), its kind, fill,
 * effects, style reference and colour, with the members its implementer declares.
 */
public interface TextRegion {
    /** The kind of background (-1 not set, 0 and 1 the two kinds a style resolves). */
    byte getType();

    void setType(byte value);

    /** The background's fill. */
    ILineFormat getNumberFormat();

    /** The background's effects. */
    IEffectFormat getFillFormat();

    /** The colour of a background that refers to a theme style. */
    IColorFormat getLineFormat();

    /** The index of the theme's background style referred to. */
    void setStyleIndex(int value);

    /** The slide's colour context. */
    ColorContext getRootContainer();

    /** The presentation. */
    Document2 getDocument();
}
