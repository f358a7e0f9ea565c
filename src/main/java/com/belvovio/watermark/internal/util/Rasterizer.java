package com.belvovio.watermark.internal.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Draws geometries on the device of a path source, and keeps the device's current path (in the
 * path table under the source's handle) as points are added. A drawing mode is a fill (1) or a
 * stroke (4) with the device's paint, or a binary raster operation of MS-WMF 2.1.1.3 applied to a
 * fill: 13 (R2_COPYPEN) draws the paint, 11 (R2_NOP) nothing, 16 (R2_WHITE) white, 6 (R2_NOT)
 * inverts, 7 and 10 (R2_XORPEN, R2_NOTXORPEN) go through XOR; the others draw the paint.
 */
final class Rasterizer {
    private final PathSource source;
    private boolean figureOpen;

    Rasterizer(PathSource source) {
        this.source = source;
    }

    private GeneralPath path() {
        GeneralPath path = GdiHandles.getPath(source.getPathHandle());
        if (path == null) {
            path = new GeneralPath();
            GdiHandles.setPath(source.getPathHandle(), path);
        }
        return path;
    }

    /** Adds a point (packed floats) to the current figure: the first starts it. */
    void addPoint(long point) {
        float x = PackedPoint.getX(point);
        float y = PackedPoint.getY(point);
        if (figureOpen) {
            path().lineTo(x, y);
        } else {
            path().moveTo(x, y);
            figureOpen = true;
        }
    }

    /** Closes the current figure; the next point starts another. */
    void flush() {
        if (figureOpen) {
            path().closePath();
            figureOpen = false;
        }
    }

    /** Empties the current path. */
    void reset() {
        GdiHandles.setPath(source.getPathHandle(), new GeneralPath());
        figureOpen = false;
    }

    /** A copy of the current path. */
    GeneralPath getPathData() {
        return new GeneralPath(path());
    }

    /** Makes the current path a copy of the one given (an empty path for none). */
    void setPathData(GeneralPath value) {
        GdiHandles.setPath(source.getPathHandle(), value == null ? new GeneralPath() : new GeneralPath(value));
        figureOpen = false;
    }

    void drawPath(PathGeometry geometry, int mode) {
        if (mode == 11 || geometry.getPath() == null) {
            return;
        }
        Graphics2D g = GdiHandles.createGraphics(source.getDeviceHandle());
        if (g == null) {
            return;
        }
        try {
            switch (mode) {
                case 4:
                    g.setStroke(new BasicStroke(1f));
                    g.draw(geometry.getPath());
                    return;
                case 16:
                    g.setColor(Color.WHITE);
                    break;
                case 6:
                    g.setXORMode(Color.BLACK);
                    g.setColor(Color.WHITE);
                    break;
                case 7:
                case 10:
                    g.setXORMode(mode == 7 ? Color.BLACK : Color.WHITE);
                    break;
                default:
                    break;
            }
            g.fill(geometry.getPath());
        } finally {
            g.dispose();
        }
    }

    /** Drops the current path from the path table. */
    void dispose() {
        source.release();
    }
}
