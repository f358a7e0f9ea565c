package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The line settings of a shape read from and written to its own drawing properties (MS-ODRAW
 * 2.3.8, Line Style: lineColor 448, lineOpacity 449, lineBackColor 450, lineFillBlip 453,
 * lineWidth 459 in EMUs, lineStyle 461, lineDashing 462, lineStartArrowhead 464 ...
 * lineEndArrowLength 469, lineJoinStyle 470, lineEndCapStyle 471, and the fLine bit of the line
 * style booleans, kept under 508), each with its MS-ODRAW default where the shape sets none.
 */
public class ConnectorTypeConverter extends LineFormatProvider {
    private final ShapeElement shape;

    public ConnectorTypeConverter(ShapeElement shape) {
        this.shape = shape;
    }

    private int getInt(int key, int defaultValue) {
        Object value = shape.getDirectShapeAttr(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    private Color2 getColor(int key, Color2 defaultValue) {
        Object value = shape.getDirectShapeAttr(key);
        return value instanceof Color2 ? (Color2) value : defaultValue;
    }

    @Override
    boolean getOn() {
        Object value = shape.getDirectShapeAttr(508);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : true;
    }

    @Override
    void setOn(boolean value) {
        shape.setShapeAttr(508, value);
    }

    @Override
    double getWeight() {
        return getInt(459, 9525) / 12700.0;
    }

    @Override
    void setWeight(double value) {
        shape.setShapeAttr(459, (int) Math.round(value * 12700.0));
    }

    @Override
    Color2 getNativeColor() {
        return getColor(448, Color2.BLACK);
    }

    @Override
    void setNativeColor(Color2 value) {
        shape.setShapeAttr(448, value);
    }

    @Override
    Color2 getNativeFillColor() {
        return getColor(450, Color2.WHITE);
    }

    @Override
    int getDashStyle() {
        return getInt(462, 0);
    }

    @Override
    void setDashStyle(int value) {
        shape.setShapeAttr(462, value);
    }

    @Override
    int getJoinStyle() {
        return getInt(470, 2);
    }

    @Override
    int getEndCap() {
        return getInt(471, 2);
    }

    @Override
    int getLineStyle() {
        return getInt(461, 0);
    }

    @Override
    void setLineStyle(int value) {
        shape.setShapeAttr(461, value);
    }

    @Override
    int getStartArrowType() {
        return getInt(464, 0);
    }

    @Override
    int getEndArrowType() {
        return getInt(465, 0);
    }

    @Override
    int getStartArrowWidth() {
        return getInt(466, 1);
    }

    @Override
    int getStartArrowLength() {
        return getInt(467, 1);
    }

    @Override
    int getEndArrowWidth() {
        return getInt(468, 1);
    }

    @Override
    int getEndArrowLength() {
        return getInt(469, 1);
    }

    /**
     * lineOpacity is a 16.16 fixed-point number, 0x10000 (opaque) by default.
     */
    @Override
    double getOpacity() {
        return getInt(449, 0x10000) / 65536.0;
    }

    @Override
    void setOpacity(double value) {
        shape.setShapeAttr(449, (int) Math.round(value * 65536.0));
    }

    @Override
    byte[] getImageBytes() {
        Object value = shape.getDirectShapeAttr(453);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    /**
     * The compound type is the line style (MSOLINESTYLE: simple, double, thick-thin, thin-thick,
     * triple), as DrawingML numbers ST_CompoundLine in the same order.
     */
    @Override
    int getCompoundType() {
        return getLineStyle();
    }
}
