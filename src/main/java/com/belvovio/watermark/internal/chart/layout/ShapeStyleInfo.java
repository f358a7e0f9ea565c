package com.belvovio.watermark.internal.chart.layout;

/**
 * The style of a shape (p:style, ECMA-376 Part 1, 20.1.4.2.19), as ShapeStyle implements it: the
 * line, fill, effect and font references (a:lnRef, a:fillRef, a:effectRef, a:fontRef), each with
 * its colour and index into the theme's style lists, and the shape it belongs to.
 */
public interface ShapeStyleInfo {
    IColorFormat getLineStyleRef();

    int getLineStyleIndex();

    void setLineStyleIndex(int value);

    IColorFormat getFillStyleRef();

    short getFillStyleIndex();

    void setFillStyleIndex(short value);

    IColorFormat getEffectStyleRef();

    long getEffectStyleIndex();

    void setEffectStyleIndex(long value);

    IColorFormat getFontStyleRef();

    byte getFontCollectionIndex();

    void setFontCollectionIndex(byte value);

    CellCollection getSourceObject();

    /**
     * The colour of the font reference (a:fontRef), which text on the shape takes.
     */
    default IColorFormat getColor() {
        return getFontStyleRef();
    }
}
