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
}
