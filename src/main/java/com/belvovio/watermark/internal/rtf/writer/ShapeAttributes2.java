package com.belvovio.watermark.internal.rtf.writer;

/**
 * The drawing properties that a shape sets itself, by property id (as the Office drawing format
 * numbers them: 0x0200 on the shadow, 0x0180 on the fill...).
 */
public class ShapeAttributes2 extends AttributeCollection {
    /**
     * No default is known here for a property the shape does not set.
     */
    @Override
    Object getDefaultAttr(int key) {
        return null;
    }

    /**
     * The value set for key, or null.
     */
    public Object find(int key) {
        return get(key);
    }

    public void put(int key, Object value) {
        set(key, value);
    }

    public void setAttr(int key, Object value) {
        set(key, value);
    }
}
