/*
 * Holds the drawing state that EMF playback records change: the page-space window and viewport,
 * the world transform, the current position, the palette, the colours and the drawing modes.
 * Records update it through the setters. getPageTransform and getDeviceTransform read the window,
 * viewport, map mode and world transform together and turn them into a
 * java.awt.geom.AffineTransform that maps to device pixels. copy() makes the snapshot that a save
 * pushes and a restore brings back; only some of its fields are replaced, and the rest keep the
 * same references as the original.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.t.drawing.Extent;
import com.belvovio.watermark.internal.c.a.i.t.rendering.e.ColorMatchState;
import com.belvovio.watermark.internal.c.a.i.t.rendering.e.TextJustification;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathRecord;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject;
import com.belvovio.watermark.internal.util.ColorAdjustment;

/**
 * The playback state of an EMF device context (MS-EMF 3.1.1): the window and viewport of the
 * page space, the world transform, the current position, the colours and modes the records set.
 * The page transform follows the map mode (MS-WMF 2.1.1.16): text maps one logical unit to a
 * pixel, the metric and English modes map their units at 96 pixels an inch with y up, isotropic
 * and anisotropic map the window onto the viewport.
 */
public class EmfPlaybackState implements Cloneable {
    /** Pixels a logical unit of the fixed map modes 2 to 6 at 96 dpi. */
    private static final double[] UNIT_PIXELS = {0, 1, 96 / 254.0, 96 / 2540.0, 96 / 100.0, 96 / 1000.0, 96 / 1440.0};

    /**
     * Both extents start at 1 by 1, so in map modes 7 and 8 the scale is 1 until a record sets
     * either extent.
     */
    private Extent windowExtent = new Extent(1, 1);
    private Extent viewportExtent = new Extent(1, 1);
    private PointD windowOrigin = new PointD();
    private PointD viewportOrigin = new PointD();
    private Color3 brushOrigin = new Color3();
    private Matrix worldTransform = new Matrix();
    private Point2 currentPosition = new Point2(0, 0);
    private PaletteObject palette;
    private int mapperFlags;
    /**
     * Map mode 1 is the default, and getPageTransform applies no scaling for it, only the two
     * origins.
     */
    private int mapMode = 1;
    private int backgroundMode = 2;
    private int polyFillMode;
    private int rop2Mode = 13;
    private int stretchMode = 1;
    private int textAlignmentMode;
    private ColorAdjustment colorAdjustment;
    private int textColor = 0xFF000000;
    private int backgroundColor = 0xFFFFFFFF;
    private int miterLimit = 10;
    private byte[] pixelFormat;
    private PathRecord pathRecord;
    /**
     * Never null: it starts empty, and setLinkedUfis turns null into an empty array.
     */
    private long[] linkedUfis = new long[0];
    private int icmMode = 1;
    private int arcDirection = 1;
    private int layoutMode;
    private boolean paletteRealized;
    private TextJustification textJustification;
    private ColorMatchState colorMatchState = new ColorMatchState();

    public Extent getWindowExtent() {
        return windowExtent;
    }

    public void setWindowExtent(Extent value) {
        windowExtent = value;
    }

    public Extent getViewportExtent() {
        return viewportExtent;
    }

    public void setViewportExtent(Extent value) {
        viewportExtent = value;
    }

    public PointD getWindowOrigin() {
        return windowOrigin;
    }

    public void setWindowOrigin(PointD value) {
        windowOrigin = value;
    }

    public PointD getViewportOrigin() {
        return viewportOrigin;
    }

    public void setViewportOrigin(PointD value) {
        viewportOrigin = value;
    }

    public Color3 getBrushOrigin() {
        return brushOrigin;
    }

    public void setBrushOrigin(Color3 value) {
        brushOrigin = value;
    }

    /** The extents can be changed only in the isotropic (7) and anisotropic (8) map modes. */
    public boolean isExtentScalable() {
        return mapMode == 7 || mapMode == 8;
    }

    public Matrix getWorldTransform() {
        return worldTransform;
    }

    /**
     * Assigns a new Matrix instead of changing the old one, so a matrix already returned by
     * getWorldTransform or held by a saved copy stays unchanged.
     */
    public void resetWorldTransform() {
        worldTransform = new Matrix();
    }

    /** Multiplies the matrix into the world transform: order 0 before it (left), 1 after it (right). */
    public void multiplyWorldTransform(Matrix matrix, int order) {
        // The result of multiply is not assigned, so the matrix held here is changed in place, and
        // any reference a caller got from getWorldTransform sees the change.
        worldTransform.multiply(matrix, order);
    }

    public void setWorldTransform(Matrix matrix) {
        worldTransform = matrix.copy();
    }

    /** The page transform of the map mode, from page space to device pixels. */
    public java.awt.geom.AffineTransform getPageTransform() {
        // AffineTransform joins each call to the right of the ones before it, so a point is moved
        // by minus the window origin first, then scaled, then moved by the viewport origin: device
        // = viewportOrigin + scale × (p − windowOrigin).
        java.awt.geom.AffineTransform page = new java.awt.geom.AffineTransform();
        page.translate(viewportOrigin.getX(), viewportOrigin.getY());
        if (mapMode == 7 || mapMode == 8) {
            // A zero window width or height gives a factor of 1 rather than a division by zero.
            // The cast to double keeps fractional ratios.
            double sx = windowExtent.getWidth() == 0 ? 1 : (double) viewportExtent.getWidth() / windowExtent.getWidth();
            double sy = windowExtent.getHeight() == 0 ? 1 : (double) viewportExtent.getHeight() / windowExtent.getHeight();
            // Isotropic mode uses the smaller absolute factor for both axes and keeps each sign.
            // For example, window 1000 by 1000 and viewport 500 by −250 give sx 0.5 and sy −0.25,
            // which become 0.25 and −0.25. Anisotropic mode keeps 0.5 and −0.25.
            if (mapMode == 7) {
                double s = Math.min(Math.abs(sx), Math.abs(sy));
                sx = Math.signum(sx) * s;
                sy = Math.signum(sy) * s;
            }
            page.scale(sx, sy);
        } else if (mapMode >= 2 && mapMode <= 6) {
            // The negated y scale makes y point up. In mode 2 the factor is 96/254, so 254 units,
            // one inch, become 96 pixels, and a point at y = 254 lands 96 pixels above the
            // viewport origin.
            page.scale(UNIT_PIXELS[mapMode], -UNIT_PIXELS[mapMode]);
        }
        page.translate(-windowOrigin.getX(), -windowOrigin.getY());
        return page;
    }

    /** World space to device pixels: the world transform, then the page transform. */
    public java.awt.geom.AffineTransform getDeviceTransform() {
        // getPageTransform builds a new object on each call, so concatenating into it here leaves
        // no shared state changed.
        java.awt.geom.AffineTransform device = getPageTransform();
        // concatenate puts the world transform on the right, so it is applied to a point before
        // the page transform.
        device.concatenate(worldTransform.getTransform());
        return device;
    }

    public PointMapper getPointMapper() {
        // The mapper is given this state object itself, not a copy of it.
        return new PointMapper(this);
    }

    public Point2 getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Point2 value) {
        currentPosition = value;
    }

    public PaletteObject getPalette() {
        return palette;
    }

    public void setPalette(PaletteObject value) {
        palette = value;
    }

    /** Marks the selected palette as mapped to the system palette (EMR_REALIZEPALETTE). */
    public void realizePalette() {
        // Without a selected palette the flag is cleared, so isPaletteRealized is true only after
        // a palette was selected and then realized.
        paletteRealized = palette != null;
    }

    public boolean isPaletteRealized() {
        return paletteRealized;
    }

    public int getMapperFlags() {
        return mapperFlags;
    }

    public void setMapperFlags(int value) {
        mapperFlags = value;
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

    /** 0 alternate (even-odd), 1 winding. */
    public int getPolyFillMode() {
        return polyFillMode;
    }

    public void setPolyFillMode(int value) {
        polyFillMode = value;
    }

    public int getRop2Mode() {
        return rop2Mode;
    }

    public void setRop2Mode(int value) {
        rop2Mode = value;
    }

    public int getStretchMode() {
        return stretchMode;
    }

    public void setStretchMode(int value) {
        stretchMode = value;
    }

    public int getTextAlignmentMode() {
        return textAlignmentMode;
    }

    public void setTextAlignmentMode(int value) {
        textAlignmentMode = value;
    }

    public ColorAdjustment getColorAdjustment() {
        return colorAdjustment;
    }

    public void setColorAdjustment(ColorAdjustment value) {
        colorAdjustment = value;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int value) {
        textColor = value;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int value) {
        backgroundColor = value;
    }

    public int getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(int value) {
        miterLimit = value;
    }

    public byte[] getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(byte[] value) {
        pixelFormat = value;
    }

    public PathRecord getPathRecord() {
        return pathRecord;
    }

    public void setPathRecord(PathRecord value) {
        pathRecord = value;
    }

    public long[] getLinkedUfis() {
        return linkedUfis;
    }

    public void setLinkedUfis(long[] value) {
        // Keeps the promise that getLinkedUfis never returns null.
        linkedUfis = value == null ? new long[0] : value;
    }

    public int getIcmMode() {
        return icmMode;
    }

    public void setIcmMode(int value) {
        icmMode = value;
    }

    /** 1 counter-clockwise, 2 clockwise. */
    public int getArcDirection() {
        return arcDirection;
    }

    public void setArcDirection(int value) {
        arcDirection = value;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int value) {
        layoutMode = value;
    }

    public TextJustification getTextJustification() {
        return textJustification;
    }

    public void setTextJustification(TextJustification value) {
        textJustification = value;
    }

    public ColorMatchState getColorMatchState() {
        return colorMatchState;
    }

    /** A copy for the saved-state stack (EMR_SAVEDC); the colour proofing state is shared. */
    public EmfPlaybackState copy() {
        try {
            // Object.clone copies each field. Primitives become independent, but reference fields
            // still point to the same objects.
            EmfPlaybackState copy = (EmfPlaybackState) super.clone();
            // These seven fields are replaced with the results of their copy() calls. palette,
            // colorAdjustment, pixelFormat, pathRecord, linkedUfis, textJustification and
            // colorMatchState keep the same references in both states.
            copy.windowExtent = windowExtent.copy();
            copy.viewportExtent = viewportExtent.copy();
            copy.windowOrigin = windowOrigin.copy();
            copy.viewportOrigin = viewportOrigin.copy();
            copy.brushOrigin = brushOrigin.copy();
            copy.worldTransform = worldTransform.copy();
            copy.currentPosition = currentPosition.copy();
            return copy;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so Object.clone does not throw here. The checked
            // exception is only wrapped as an unchecked one.
            throw new IllegalStateException(ex);
        }
    }
}
