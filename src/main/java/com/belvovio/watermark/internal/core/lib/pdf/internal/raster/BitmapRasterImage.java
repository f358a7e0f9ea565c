package com.belvovio.watermark.internal.core.lib.pdf.internal.raster;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.TypedProperty;

/**
 * A raster image made in memory at a given size, its pixels set by rectangle: the bitmap that
 * drawn content is rendered to before it is written.
 */
public class BitmapRasterImage extends RasterImage2 {
    private final TypedProperty settings = new TypedProperty();
    private final int kind;
    private int width;
    private int height;

    /**
     * A bitmap of the size; the kind is the code of the raster it stands for, kept as given.
     */
    public BitmapRasterImage(int width, int height, int kind) {
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }

    @Override
    public TypedProperty getSettings() {
        return this.settings;
    }

    /**
     * The bitmap holds 32-bit ARGB pixels.
     */
    @Override
    public PixelFormat getDefaultFormat() {
        return PixelFormat.createRgb32Bpp();
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Sets the 32-bit ARGB pixels of the rectangle (row by row, the rectangle's width a row).
     */
    public void setPixels(Rectangle2 rectangle, int[] pixels) {
        savePixels(rectangle, pixels);
    }
}
