package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of the area tree: its traits by key, and its width and height in millipoints.
 */
public class Element {
    /** The value of a trait that is on. */
    private static final int ON = 149;

    private final Map<Integer, Object> traits = new HashMap<Integer, Object>();
    private int width;
    private int height;

    public boolean containsKey(int key) {
        return this.traits.containsKey(key);
    }

    /**
     * The trait's value; null where the area has none.
     */
    public Object get(int key) {
        return this.traits.get(key);
    }

    public void put(int key, Object value) {
        this.traits.put(key, value);
    }

    /**
     * Whether the trait is on: true, or the value 149; false where the area has none.
     */
    public boolean getBoolean(int key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof Number && ((Number) value).intValue() == ON;
    }

    /**
     * The trait's number; 0 where the area has none.
     */
    public int getNumber(int key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
