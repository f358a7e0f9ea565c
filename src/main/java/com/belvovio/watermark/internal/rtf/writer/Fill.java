package com.belvovio.watermark.internal.rtf.writer;

/**
 * A DrawingML fill (ECMA-376 part 1, 20.1.8), by its type: 0 gradient, 1 picture (blip), 2 group,
 * 3 no fill, 4 pattern, 5 solid, 6 none given.
 */
abstract class Fill implements Cloneable {
    abstract int getFillType();

    /**
     * A copy that shares no changeable part with this fill.
     */
    Fill deepCopy() {
        try {
            return (Fill) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 foreColor;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 backColor;
    private double opacity = 1.0;
    private boolean rotateWithShape = true;
    private double angle;
    private ShapeBase shape;
    private byte[] fillImageBytes;

    /** The fill's colour (a solid fill's colour, a pattern's, a gradient's first). */
    com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getForeColor() {
        return foreColor;
    }

    void setForeColor(java.awt.Color value) {
        foreColor = value == null ? null : com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromColor(value);
    }

    /** The fill's second colour (a pattern's background, a gradient's last). */
    com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getBackColor() {
        return backColor;
    }

    void setBackColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        backColor = value;
    }

    /** From 0 (clear) to 1 (opaque). */
    double getOpacity() {
        return opacity;
    }

    void setOpacity(double value) {
        opacity = value;
    }

    /** Whether the fill turns with the shape (a:gradFill, a:blipFill rotWithShape). */
    boolean getRotateWithShape() {
        return rotateWithShape;
    }

    void setRotateWithShape(boolean value) {
        rotateWithShape = value;
    }

    /** The direction of the fill, in degrees (a gradient's line). */
    double getFillAngle() {
        return angle;
    }

    void setAngle(double value) {
        angle = value;
    }

    /** The shape the fill belongs to. */
    ShapeBase getShape() {
        return shape;
    }

    void setShape(ShapeBase value) {
        shape = value;
    }

    /** The picture the fill paints with, where it has one. */
    byte[] getFillImageBytes() {
        return fillImageBytes;
    }

    void setImageBytes(byte[] value) {
        fillImageBytes = value;
    }
}
