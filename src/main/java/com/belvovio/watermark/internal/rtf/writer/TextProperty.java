package com.belvovio.watermark.internal.rtf.writer;

/**
 * A numeric property of a chart text format, under its id (8 the rotation).
 */
class TextProperty {
    private final float value;

    TextProperty(float value) {
        this.value = value;
    }

    float getValue() {
        return value;
    }
}
