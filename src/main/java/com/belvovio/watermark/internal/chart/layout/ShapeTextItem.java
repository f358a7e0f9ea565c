package com.belvovio.watermark.internal.chart.layout;

/**
 * The name of an attribute that a behaviour animates (p:attrName, ECMA-376 Part 1, 19.5), such
 * as "style.visibility", "ppt_x" or "fillcolor".
 */
public final class ShapeTextItem {
    private final String value;

    private ShapeTextItem(String value) {
        this.value = value;
    }

    public static ShapeTextItem create(String name) {
        return new ShapeTextItem(name);
    }

    /** The attribute name. */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
