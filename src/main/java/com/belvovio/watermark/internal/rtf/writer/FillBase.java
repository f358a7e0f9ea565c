package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The fill of a shape as its drawing properties give it (MS-ODRAW 2.3.7 Fill Style: fillColor 385,
 * fillOpacity 386, fillBackColor 387, fillBlip 390, fillWidth 393, fillAngle 395, fillFocus 396,
 * fillShadeColors 407; whether the shape is filled, 443). Colours are OfficeArtCOLORREF values
 * (0x00BBGGRR) or colours; fixed-point values are 16.16.
 */
class FillBase extends Fill {
    private ShapeBase shape;

    @Override
    int getFillType() {
        return 5;
    }

    void setShape(ShapeBase value) {
        shape = value;
    }

    ShapeBase getShape() {
        return shape;
    }

    final Object getAttr(int key) {
        return shape == null ? null : shape.fetchShapeAttr(key);
    }

    final void setAttr(int key, Object value) {
        if (shape != null) {
            shape.setShapeAttr(key, value);
        }
    }

    final double getFixed(int key, double defaultValue) {
        Object value = getAttr(key);
        return value instanceof Number ? ((Number) value).intValue() / 65536.0 : defaultValue;
    }

    static Color2 toColor(Object value, Color2 defaultValue) {
        if (value instanceof Color2) {
            return (Color2) value;
        }
        if (value instanceof Number) {
            int bgr = ((Number) value).intValue();
            return Color2.fromArgb(255, bgr & 0xFF, (bgr >> 8) & 0xFF, (bgr >> 16) & 0xFF);
        }
        return defaultValue;
    }

    boolean getOn() {
        return shape == null || shape.isFilled();
    }

    void setOn(boolean value) {
        setAttr(443, Boolean.valueOf(value));
    }

    Color2 getColorValue() {
        return toColor(getAttr(385), Color2.fromArgb(255, 255, 255, 255));
    }

    void setColorValue(Color2 value) {
        setAttr(385, value);
    }

    Color2 getBackColorValue() {
        return toColor(getAttr(387), Color2.fromArgb(255, 255, 255, 255));
    }

    /**
     * From 0 (clear) to 1 (opaque).
     */
    double getOpacity() {
        return getFixed(386, 1.0);
    }

    void setOpacity(double value) {
        setAttr(386, (int) Math.round(value * 65536.0));
    }

    /**
     * The colour the fill paints: its colour with its opacity as alpha.
     */
    Color2 getFillPaint() {
        Color2 color = getColorValue();
        int alpha = (int) Math.round(Math.max(0.0, Math.min(1.0, getOpacity())) * (color.getAlpha() & 0xFF));
        return Color2.fromArgb(alpha, color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
    }

    byte[] getImageBytes() throws Exception {
        Object value = getAttr(390);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    void setImageBytes(byte[] value) {
        setAttr(390, value);
    }

    /**
     * The angle of a gradient, in degrees.
     */
    double getAngle() {
        return getFixed(395, 0.0);
    }

    /**
     * The width of the fill's picture for a texture fill (fillWidth).
     */
    double getWidth() {
        Object value = getAttr(393);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    /**
     * The stops of a gradient: the shade colours where the shape gives them (fillShadeColors, an
     * array of colour and 16.16 position pairs), else the colour at 0 and the back colour at 1.
     */
    GradientStop[] getGradientStops() {
        Object value = getAttr(407);
        if (value instanceof int[]) {
            int[] pairs = (int[]) value;
            GradientStop[] stops = new GradientStop[pairs.length / 2];
            for (int i = 0; i < stops.length; i++) {
                stops[i] = new GradientStop(pairs[2 * i + 1] / 65536.0,
                        PaintEffect.fromColor(toColor(Integer.valueOf(pairs[2 * i]), Color2.EMPTY)));
            }
            return stops;
        }
        return new GradientStop[] {
                new GradientStop(0.0, PaintEffect.fromColor(getColorValue())),
                new GradientStop(1.0, PaintEffect.fromColor(getBackColorValue())) };
    }

    /** The fill's colour (fillColor 385, see setColorValue). */
    @Override
    void setForeColor(java.awt.Color value) {
        setColorValue(value == null ? null : Color2.fromColor(value));
    }

    /** The fill's second colour (fillBackColor 387). */
    @Override
    void setBackColor(Color2 value) {
        setAttr(387, value);
    }

    /** The angle of a gradient, in degrees (fillAngle 395, 16.16). */
    @Override
    void setAngle(double value) {
        setAttr(395, (int) Math.round(value * 65536.0));
    }

    /** Whether the fill turns with the shape (fillShape 445). */
    @Override
    void setRotateWithShape(boolean value) {
        setAttr(445, Boolean.valueOf(value));
    }
}
