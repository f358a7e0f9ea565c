package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * A drawing surface (.NET System.Drawing.Graphics) over a java.awt Graphics2D. Settings take the
 * .NET numbers: GraphicsUnit (page unit 1 Display by default, page scale 1), SmoothingMode
 * (2 HighQuality and 4 AntiAlias draw anti-aliased, the others do not), InterpolationMode
 * (5 NearestNeighbor; 1 Low, 3 Bilinear, 6 HighQualityBilinear and 0 Default bilinear; 2 High,
 * 4 Bicubic, 7 HighQualityBicubic bicubic) and CompositingQuality (kept as set). The transform
 * is the world transform of the Graphics2D.
 */
public class Graphics implements Disposable {
    private final Graphics2D graphics;
    private final float dpiX;
    private final float dpiY;
    private int pageUnit = 1;
    private float pageScale = 1f;
    private int smoothingMode;
    private int interpolationMode;
    private int compositingQuality;

    public Graphics(Graphics2D graphics, float dpiX, float dpiY) {
        this.graphics = graphics;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    /**
     * For a surface that keeps its own Graphics2D and resolution and overrides the members that
     * read them.
     */
    protected Graphics() {
        this(null, 96f, 96f);
    }

    /** A Graphics that draws on the bitmap, at its resolution. */
    public static Graphics fromImage(Bitmap bitmap) {
        return new Graphics(bitmap.getBufferedImage().createGraphics(), bitmap.getHorizontalResolution(), bitmap.getVerticalResolution());
    }

    public static Graphics fromBitmap(Bitmap bitmap) {
        return fromImage(bitmap);
    }

    /** The Graphics2D this draws with. */
    public Graphics2D getGraphics2D() {
        return graphics;
    }

    public float getDpiX() {
        return dpiX;
    }

    public float getDpiY() {
        return dpiY;
    }

    /** The vertical resolution, which text sizes are converted with. */
    public float getDpi() {
        return getDpiY();
    }

    /** The page unit (.NET GraphicsUnit). */
    public int getUnit() {
        return getPageUnit();
    }

    /** The page scale. */
    public float getScale() {
        return getPageScale();
    }

    public int getPageUnit() {
        return pageUnit;
    }

    public void setPageUnit(int value) {
        this.pageUnit = value;
    }

    public float getPageScale() {
        return pageScale;
    }

    public void setPageScale(float value) {
        this.pageScale = value;
    }

    public int getSmoothingMode() {
        return smoothingMode;
    }

    public void setSmoothingMode(int value) {
        this.smoothingMode = value;
        boolean antiAlias = value == 2 || value == 4;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public int getInterpolationMode() {
        return interpolationMode;
    }

    public void setInterpolationMode(int value) {
        this.interpolationMode = value;
        Object hint;
        switch (value) {
            case 5:
                hint = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
                break;
            case 2:
            case 4:
            case 7:
                hint = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
                break;
            default:
                hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
                break;
        }
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
    }

    public int getCompositingQuality() {
        return compositingQuality;
    }

    public void setCompositingQuality(int value) {
        this.compositingQuality = value;
    }

    /** The world transform. */
    public Matrix getTransform() {
        return Matrix.wrap(graphics.getTransform());
    }

    public void setTransform(Matrix matrix) {
        graphics.setTransform(matrix.getTransform());
    }

    /** Translates the world transform, the translation applied first (.NET MatrixOrder.Prepend). */
    public void translate(float dx, float dy) {
        graphics.translate(dx, dy);
    }

    /** Scales the world transform, the scaling applied first (.NET MatrixOrder.Prepend). */
    public void scale(float sx, float sy) {
        graphics.scale(sx, sy);
    }

    /**
     * Draws the bitmap with its top-left corner at the point, at its physical size: its pixels
     * scaled by this surface's resolution over the bitmap's.
     */
    public void drawImage(Bitmap bitmap, int x, int y) {
        int width = Math.round(bitmap.getWidth() * dpiX / bitmap.getHorizontalResolution());
        int height = Math.round(bitmap.getHeight() * dpiY / bitmap.getVerticalResolution());
        graphics.drawImage(bitmap.getBufferedImage(), x, y, width, height, null);
    }

    /** Draws the bitmap with its top-left corner at the point, at its physical size. */
    public void drawImage(Bitmap bitmap, com.belvovio.watermark.internal.drawing.IntPoint2 point) {
        drawImage(bitmap, point.getX(), point.getY());
    }

    public void dispose() {
        graphics.dispose();
    }
}
