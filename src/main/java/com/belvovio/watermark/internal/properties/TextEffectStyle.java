/*
 * Holds text effect settings. The enabled flag is bit 14 of the source record, while spacing,
 * column and row counts, width and a colour holder are plain fields that callers set. Numbers
 * start at 0 and the colour at null. No setter validates these values or relates them to each
 * other or to the flag.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * Text effect style with value
 */
public class TextEffectStyle extends ElementStyleBase {
    public TextEffectStyle(Record record) {
        super(record);
    }

    public final boolean isEffectEnabled() {
        return hasFlag(14);
    }

    private float spacing;

    public final float getSpacing() {
        return spacing;
    }

    public final void setSpacing(float value) {
        spacing = value;
    }

    private int columns;

    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int value) {
        columns = value;
    }

    private int rows;

    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        rows = value;
    }

    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    private ArrayUtil effectColor;

    public final ArrayUtil getEffectColor() {
        return effectColor;
    }

    public final void setEffectColor(ArrayUtil value) {
        effectColor = value;
    }
}
