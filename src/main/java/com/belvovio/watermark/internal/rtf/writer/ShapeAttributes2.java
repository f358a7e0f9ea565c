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

    /**
     * Whether the shape is hidden: MS-ODRAW fHidden, bit 1 of the group shape booleans (959), kept
     * under key 958 as the VML visibility:hidden is read. False where it is not set.
     */
    public boolean isHidden() {
        Object value = get(958);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    /**
     * The frame the shape's hyperlink opens in (VML target, key 4120); null where none is set.
     */
    public String getHyperlinkTarget() {
        Object value = get(4120);
        return value instanceof String ? (String) value : null;
    }

    /** The value set for the key, or null (no default; see get). */
    public Object getDirect(int key) {
        return get(key);
    }

    /** The attribute id at the position (see getKeyAt), as the ODF graphic style writer names it. */
    public int getIdAt(int index) {
        return getKeyAt(index);
    }

    /**
     * The attribute's value, else its default: fLine (508) on, as MS-ODRAW gives it; none known
     * for another (null).
     */
    public Object fetchAttribute(int key) {
        Object value = get(key);
        if (value == null && key == 508) {
            return Boolean.TRUE;
        }
        return value != null ? value : getDefaultAttr(key);
    }

    /** The attribute's value the shape sets, or null. */
    public Object getAttribute(int key) {
        return get(key);
    }
}
