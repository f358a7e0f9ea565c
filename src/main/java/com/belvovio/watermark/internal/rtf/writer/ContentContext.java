package com.belvovio.watermark.internal.rtf.writer;

/**
 * The row and table formatting of a table style or a row being built, by attribute key (see
 * TableFormat), with the style's band sizes (ECMA-376 part 1, 17.7.6.5 tblStyleRowBandSize, key
 * 4530, and 17.7.6.4 tblStyleColBandSize, key 4540: how many rows or columns each band holds).
 */
public class ContentContext extends TableFormat {
    /**
     * Row formatting that sets nothing, so that every attribute takes its default.
     */
    static ContentContext getDefault() {
        return new ContentContext();
    }

    int getRowBandSize() {
        Object value = get(4530);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    void setRowBandSize(int value) {
        set(4530, value);
    }

    int getColBandSize() {
        Object value = get(4540);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    void setColBandSize(int value) {
        set(4540, value);
    }

    /** The value set for the key, or its default (see fetchRowAttr). */
    Object getAttr(int key) {
        return fetchRowAttr(key);
    }

    /** The value the row takes where it sets none: the default of a table or row attribute. */
    Object getInherited(int key) {
        return TableFormat.getDefault(key);
    }

    /** Drops every row attribute set, so that each takes its default again. */
    void clearRowAttrs() {
        clear();
    }
}
