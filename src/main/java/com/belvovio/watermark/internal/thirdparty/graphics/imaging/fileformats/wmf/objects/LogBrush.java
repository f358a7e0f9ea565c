/*
 * Holds a brush's fields without checks. Style and hatch are plain ints, stored as given and not
 * interpreted here. The colour is a ColorRef reference that stays null until setColor runs.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A brush object (MS-WMF 2.2.2.10 LogBrush): its style, colour and hatch.
 */
public class LogBrush {
    private int brushStyle;
    /**
     * getColor returns the stored object itself, so changing its value changes this brush.
     */
    private ColorRef color;
    private int brushHatch;

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int value) {
        brushStyle = value;
    }

    public ColorRef getColor() {
        return color;
    }

    public void setColor(ColorRef value) {
        color = value;
    }

    public int getBrushHatch() {
        return brushHatch;
    }

    public void setBrushHatch(int value) {
        brushHatch = value;
    }
}
