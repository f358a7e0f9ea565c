package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * The playback state of the device (MS-WMF 3.1.5): window and viewport extents, the origin and
 * extent of the logical space, the current position and the text, background and foreground
 * colours.
 */
public class GdiState {
    private Size windowExtent;
    private Size viewportExtent;
    private Color textColor = Color.fromArgb(255, 0, 0, 0);
    private Color backgroundColor = Color.fromArgb(255, 255, 255, 255);
    private java.awt.Color foregroundColor = java.awt.Color.BLACK;
    private PointD currentPosition = new PointD();
    private PointD origin = new PointD();
    private PointD extent;

    public PointD getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(PointD value) {
        currentPosition = value;
    }

    public PointD getOrigin() {
        return origin;
    }

    public void setOrigin(PointD value) {
        origin = value;
    }

    public PointD getExtent() {
        return extent;
    }

    public void setExtent(PointD value) {
        extent = value;
    }

    public Size getWindowExtent() {
        return windowExtent;
    }

    public void setWindowExtent(Size value) {
        windowExtent = value;
    }

    public Size getViewportExtent() {
        return viewportExtent;
    }

    public void setViewportExtent(Size value) {
        viewportExtent = value;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color value) {
        textColor = value;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color value) {
        backgroundColor = value;
    }

    public java.awt.Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(java.awt.Color value) {
        foregroundColor = value;
    }

    /** The viewport origin in device units (META_SETVIEWPORTORG); null while none is set. */
    private PointD viewportOrigin;
    /** MapMode (MS-WMF 2.1.1.16), MM_TEXT by default. */
    private int mapMode = 1;
    /** MixMode (2.1.1.20), OPAQUE by default. */
    private int backgroundMode = 2;
    /** BinaryRasterOperation (2.1.1.2), R2_COPYPEN by default. */
    private int rasterOperation = 13;
    /** PolyFillMode (2.1.1.25), ALTERNATE by default. */
    private int polyFillMode = 1;
    /** StretchMode (2.1.1.30), BLACKONWHITE by default. */
    private int stretchBltMode = 1;
    /** TextAlignmentMode flags (2.1.2.3). */
    private int textAlign;
    /** Extra space added to each character, in logical units (META_SETTEXTCHAREXTRA). */
    private int charExtra;
    /** Extra space spread over the break characters of a line (META_SETTEXTJUSTIFICATION). */
    private int breakExtra;
    private int breakCount;

    public PointD getViewportOrigin() {
        return viewportOrigin;
    }

    public void setViewportOrigin(PointD value) {
        viewportOrigin = value;
    }

    public int getMapMode() {
        return mapMode;
    }

    public void setMapMode(int value) {
        mapMode = value;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(int value) {
        backgroundMode = value;
    }

    public int getRasterOperation() {
        return rasterOperation;
    }

    public void setRasterOperation(int value) {
        rasterOperation = value;
    }

    public int getPolyFillMode() {
        return polyFillMode;
    }

    public void setPolyFillMode(int value) {
        polyFillMode = value;
    }

    public int getStretchBltMode() {
        return stretchBltMode;
    }

    public void setStretchBltMode(int value) {
        stretchBltMode = value;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int value) {
        textAlign = value;
    }

    public int getCharExtra() {
        return charExtra;
    }

    public void setCharExtra(int value) {
        charExtra = value;
    }

    public int getBreakExtra() {
        return breakExtra;
    }

    public int getBreakCount() {
        return breakCount;
    }

    public void setTextJustification(int extra, int count) {
        breakExtra = extra;
        breakCount = count;
    }

    /** The index of the selected logical palette (META_SELECTPALETTE), -1 while none is. */
    private int palette = -1;

    public int getPalette() {
        return palette;
    }

    public void setPalette(int value) {
        palette = value;
    }

    /** A copy of the state, as META_SAVEDC keeps it. */
    public GdiState copy() {
        GdiState copy = new GdiState();
        copy.restore(this);
        return copy;
    }

    /** Takes every value of the other state (META_RESTOREDC). */
    public void restore(GdiState other) {
        windowExtent = other.windowExtent;
        viewportExtent = other.viewportExtent;
        textColor = other.textColor;
        backgroundColor = other.backgroundColor;
        foregroundColor = other.foregroundColor;
        currentPosition = other.currentPosition == null ? null : other.currentPosition.copy();
        origin = other.origin == null ? null : other.origin.copy();
        extent = other.extent == null ? null : other.extent.copy();
        viewportOrigin = other.viewportOrigin == null ? null : other.viewportOrigin.copy();
        mapMode = other.mapMode;
        backgroundMode = other.backgroundMode;
        rasterOperation = other.rasterOperation;
        polyFillMode = other.polyFillMode;
        stretchBltMode = other.stretchBltMode;
        textAlign = other.textAlign;
        charExtra = other.charExtra;
        breakExtra = other.breakExtra;
        breakCount = other.breakCount;
        palette = other.palette;
    }
}
