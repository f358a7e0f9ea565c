/*
 * Holds the fields of an extended logical pen as plain mutable state, with PenObject.from reading
 * its style, width, colour and style entries to build the pen a device selects; setters store
 * values unchecked except the style entries, which are kept non-null.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

/**
 * An extended logical pen (MS-EMF 2.2.20 LogPenEx): style, width, brush style, colour, hatch,
 * the style entries of a user-styled pen and, for a pattern pen, its bitmap.
 */
public class LogPenObject extends EmfBasePen {
    private int penStyle;
    private int width;
    private int brushStyle;
    private int argb32ColorRef;
    private int brushHatch;
    /**
     * Starts as an empty array, so getStyleEntry never returns null, even before any setter runs.
     */
    private int[] styleEntry = new int[0];
    private WmfBitmap bitmap;

    @Override
    public int getPenStyle() {
        return penStyle;
    }

    @Override
    public void setPenStyle(int value) {
        penStyle = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int value) {
        brushStyle = value;
    }

    @Override
    public int getArgb32ColorRef() {
        return argb32ColorRef;
    }

    @Override
    public void setArgb32ColorRef(int value) {
        argb32ColorRef = value;
    }

    public int getBrushHatch() {
        return brushHatch;
    }

    public void setBrushHatch(int value) {
        brushHatch = value;
    }

    public int[] getStyleEntry() {
        return styleEntry;
    }

    public void setStyleEntry(int[] value) {
        // Null becomes an empty array; any other array is kept by reference, so later changes to
        // it show through here.
        styleEntry = value == null ? new int[0] : value;
    }

    public WmfBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(WmfBitmap value) {
        bitmap = value;
    }
}
