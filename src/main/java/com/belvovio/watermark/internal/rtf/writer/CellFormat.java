package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formatting of a table cell, by attribute key: 3010 its width in twips, 3020 its preferred
 * width, 3030 its horizontal merge and 3040 its vertical merge (0 none, 1 the first cell of a
 * merged range, 2 a cell merged with the previous one), 3050 its text orientation, 3060 its
 * vertical alignment, 3070 to 3100 its paddings, 3230 the count of grid columns it spans.
 */
public class CellFormat extends AttributeCollection {
    /**
     * An unset width, merge, orientation or alignment is 0; other keys have no default here.
     */
    @Override
    Object getDefaultAttr(int key) {
        switch (key) {
            case 3010:
            case 3030:
            case 3040:
            case 3050:
            case 3060:
                return Integer.valueOf(0);
            default:
                return null;
        }
    }

    private int getInt(int key) {
        Object value = get(key);
        if (value == null) {
            value = getDefaultAttr(key);
        }
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The vertical alignment of the cell's content (3060; 0 top, 1 center, 2 bottom).
     */
    public int getVerticalAlignment() {
        return getInt(3060);
    }

    public void setVerticalAlignment(int value) {
        set(3060, value);
    }

    /**
     * The direction of the cell's text (3050; 0 horizontal).
     */
    public int getOrientation() {
        return getInt(3050);
    }

    /**
     * The cell's width in twips.
     */
    public int getWidth() {
        return getInt(3010);
    }

    public void setWidth(int value) {
        set(3010, value);
    }

    /**
     * The keys of a cell's borders, in key order, with their ECMA-376 names (tcBorders): 3110 top,
     * 3120 left, 3130 bottom, 3140 right, 3150 tl2br, 3160 tr2bl.
     */
    static final com.belvovio.watermark.internal.util.SortedDictionary<Integer, String> BORDER_KEYS = borderKeys();

    private static com.belvovio.watermark.internal.util.SortedDictionary<Integer, String> borderKeys() {
        com.belvovio.watermark.internal.util.SortedDictionary<Integer, String> keys =
                new com.belvovio.watermark.internal.util.SortedDictionary<Integer, String>();
        keys.add(3110, "top");
        keys.add(3120, "left");
        keys.add(3130, "bottom");
        keys.add(3140, "right");
        keys.add(3150, "tl2br");
        keys.add(3160, "tr2bl");
        return keys;
    }

    public int getHorizontalMerge() {
        return getInt(3030);
    }

    public int getVerticalMerge() {
        return getInt(3040);
    }

    /**
     * Whether the cell is merged with the cell above it.
     */
    public boolean isVerticallyMerged() {
        return getVerticalMerge() == 2;
    }

    /**
     * The value set for the key, or its default where it is not set; the mode (the value as set
     * or as it applies) gives the same here, as the cell holds no style of its own.
     */
    public Object getValue(int key, int mode) {
        Object value = get(key);
        return value != null ? value : getDefaultAttr(key);
    }

    /** The value set for the key, or its default. */
    Object fetchCellAttr(int key) {
        return getValue(key, 0);
    }

    /** The value the cell takes where it sets none: the default of a cell attribute. */
    Object getInherited(int key) {
        return getDefaultAttr(key);
    }

    /**
     * The cell's preferred width (key 3020); the default width where none is set.
     */
    public TableWidth getPreferredWidth() {
        Object value = get(3020);
        return value instanceof TableWidth ? (TableWidth) value : TableWidth.DEFAULT;
    }

    /**
     * The count of grid columns the cell spans (key 3230; 1 where it is not set).
     */
    public int getGridSpan() {
        Object value = get(3230);
        return value instanceof Number ? ((Number) value).intValue() : 1;
    }

    /**
     * The room between the cell's left and right edges and its text, in twips (3070 left, 3100
     * right: RTF \clpadl, \clpadr; ECMA-376 17.4.43 tcMar); 0 where none is set.
     */
    public int getLeftPadding() {
        return getInt(3070);
    }

    public int getRightPadding() {
        return getInt(3100);
    }

    /** The value set for the key, or null (get). */
    Object getProperty(int key) {
        return get(key);
    }

    /** Whether the cell sets the key itself (contains). */
    boolean hasProperty(int key) {
        return contains(key);
    }

    /**
     * The value set for the key, else its default: that of getDefaultAttr, and for the on/off
     * attributes the cell's format gives none of, wrap text (3180) on and fit text (3190) off.
     */
    Object getPropertyOrDefault(int key) {
        Object value = fetchCellAttr(key);
        if (value == null && (key == 3180 || key == 3190)) {
            return Boolean.valueOf(key == 3180);
        }
        return value;
    }

    /** Whether the cell's text is fitted to its width (3190; RTF \clFitText, w:tcFitText). */
    boolean getFitText() {
        return Boolean.TRUE.equals(getPropertyOrDefault(3190));
    }

    /**
     * The value the cell takes where it sets none: its default, and for a border (3110 to 3160,
     * 3200, 3210) no border, for the shading (3170) a clear one.
     */
    Object fetchInheritedCellAttr(int key) {
        Object value = getInherited(key);
        if (value != null) {
            return value;
        }
        if ((key >= 3110 && key <= 3160) || key == 3200 || key == 3210) {
            return new BorderInfo();
        }
        return key == 3170 ? new BorderBox() : null;
    }

    /**
     * The cell's borders (3110 top, 3120 left, 3130 bottom, 3140 right) by the index the writers
     * read them at: 0 bottom, 1 left, 2 right, 3 top.
     */
    public BorderCollection getBorders() {
        return new BorderCollection(this, new int[] {3130, 3120, 3140, 3110});
    }

    /** The keys of the cell's borders (BORDER_KEYS), as the table writer walks them. */
    static final com.belvovio.watermark.internal.util.SortedDictionary<Integer, String> cellAttrIds = BORDER_KEYS;

    /** Clears the cell's formatting (the builder's next cell starts over). */
    void reset() {
        clear();
    }

    /** Sets the room left of the cell's text in points (3070, twips). */
    void setLeftPadding(double points) {
        set(3070, (int) Math.round(points * 20.0));
    }

    /** Sets the room right of the cell's text in points (3100, twips). */
    void setRightPadding(double points) {
        set(3100, (int) Math.round(points * 20.0));
    }

    void setHorizontalMerge(int value) {
        set(3030, value);
    }

    void setVerticalMerge(int value) {
        set(3040, value);
    }

    /** The value set on the cell for the key, or null (get). */
    Object getDirectCellAttr(int key) {
        return get(key);
    }

    void setCellAttr(int key, Object value) {
        set(key, value);
    }
}
