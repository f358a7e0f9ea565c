/*
 * Applies a starting text style to a chart element, looked up by the element's style code in one
 * of two static tables chosen by whether the element is rotated.
 */
package com.belvovio.watermark.internal.rtf.writer;

class DefaultScale extends TextStyleBase {
    protected static StyleTable defaultStyles;
    protected static StyleTable rotatedStyles;

    DefaultScale(ChartElement element) {
        super(element);
        this.applyStyle(this.isRotated() ? rotatedStyles.get(element.getStyle()) : defaultStyles.get(element.getStyle()));
    }

    static {
        defaultStyles = new StyleTable();
        rotatedStyles = new StyleTable();
        defaultStyles.put(1, new StyleEntry(new TextFormat(0, 12, null)));
        defaultStyles.put(33, new StyleEntry(new TextFormat(0, 0, null)));
        defaultStyles.put(41, new StyleEntry(new TextFormat(0, 1, null)));
        // Rotated entries carry 75.0 as the third format value; style 41 has only an unrotated
        // entry.
        rotatedStyles.put(1, new StyleEntry(new TextFormat(0, 12, NullableValue.of(75.0D))));
        rotatedStyles.put(33, new StyleEntry(new TextFormat(0, 0, NullableValue.of(75.0D))));
    }
}
