package com.belvovio.watermark.internal.rtf.writer;

/**
 * A drawing object that carries shape formatting: a fill, a line and effects.
 */
interface FormattedShape {
    Fill getFill();

    void setFill(Fill value);

    ShapeOutline getLine();

    void setLine(ShapeOutline value);

    EffectContainer getEffectList();
}
