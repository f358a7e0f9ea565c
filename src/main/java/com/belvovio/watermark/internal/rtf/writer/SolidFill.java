package com.belvovio.watermark.internal.rtf.writer;

/**
 * The fill of a VML shape (v:fill; MS-ODRAW 2.3.7 Fill Style, see FillBase): its type
 * (fillType 384: 0 solid, 1 pattern, 2 texture, 3 picture, 4 to 8 shades, 9 background), the
 * focus of a gradient (fillFocus 396, a percentage) and its style code (fillShadeType 405).
 */
class SolidFill extends FillBase {
    final int getFillKind() {
        Object value = getAttr(384);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Whether the fill lets everything behind it through: opacity 0.
     */
    final boolean isTransparentFill() {
        return getOpacity() == 0.0;
    }

    final double getGradientAngle() {
        return getAngle();
    }

    final double getGradientOffset() {
        Object value = getAttr(396);
        return value instanceof Number ? ((Number) value).intValue() / 100.0 : 0.0;
    }

    final int getStyleCode() {
        Object value = getAttr(405);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    final void setStyleCode(int value) {
        setAttr(405, value);
    }
}
