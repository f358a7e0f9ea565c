/*
 * Holds a pen's style, width, colour, brush style and hatch, an optional array of style entries
 * and an optional bitmap brush. The members are plain accessors. copy takes the inherited copy and
 * then replaces its two reference fields with a cloned array and a separately copied bitmap.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.wmf.objects.DeviceIndependentBitmap;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

public final class LogPen extends EmfBasePen {
    private int penStyle;
    private int width;
    private int brushStyle;
    private int argb32ColorRef;
    private int brushHatch;
    /**
     * May be null; copy keeps a null array as null.
     */
    private int[] styleEntry;
    private DeviceIndependentBitmap brush;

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
        styleEntry = value;
    }

    public DeviceIndependentBitmap getBrush() {
        return brush;
    }

    public void setBrush(DeviceIndependentBitmap value) {
        brush = value;
    }

    @Override
    public EmfObject copy() {
        LogPen instance = (LogPen) super.copy();
        // Only a non-null array is cloned, by wrapping it in SystemArray, calling cloneObject,
        // unwrapping and casting back to int[].
        instance.setStyleEntry(getStyleEntry() != null ? TypeHelper.castTo(SystemArray.unwrap((SystemArray) SystemArray.wrap(getStyleEntry()).cloneObject()), int[].class) : null);
        // The bitmap gets its own copy call, and the result must again be a
        // DeviceIndependentBitmap for the cast to hold; a null brush stays null.
        instance.setBrush(getBrush() != null ? (DeviceIndependentBitmap) getBrush().copy() : null);
        return instance;
    }
}
