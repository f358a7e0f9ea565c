package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text format of a drawing shape's text (the text body a DrawingML shape carries); its
 * shape copies it with itself.
 */
class TextFormat {
    TextFormat() {
    }

    /**
     * A format of chart text with two values as a chart style's table gives them (under keys 0
     * and 1) and its rotation in degrees, where it has one.
     */
    TextFormat(int first, int second, NullableValue rotation) {
        getProperties().set(0, first);
        getProperties().set(1, second);
        if (rotation != null) {
            getProperties().set(8, RotationProperty.ofDegrees(rotation.getValue()));
        }
    }

    TextFormat deepCopy() {
        TextFormat copy = new TextFormat();
        if (properties != null) {
            copy.properties = properties.copy();
        }
        return copy;
    }

    private PropertyBag properties;

    /** The format's values by key (8 the rotation, a RotationProperty; 2 the font size in points). */
    PropertyBag getProperties() {
        if (properties == null) {
            properties = new PropertyBag();
        }
        return properties;
    }

    /** The font size in points; 0 where the format gives none. */
    float getFontSize() {
        Object size = properties != null ? properties.get(2) : null;
        return size instanceof Number ? ((Number) size).floatValue() : 0f;
    }
}
