package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

/**
 * The base of a reader of a TIFF image's data: the image's options, the size of its strips or
 * tiles, and where they are (TIFF 6.0: StripOffsets 273 and StripByteCounts 279, or TileOffsets 324
 * and TileByteCounts 325 for a tiled image).
 */
public abstract class TiffReader {
    private final ImageInfo imageInfo;
    private final ReaderOptions settings = new ReaderOptions();

    /** Whether the image is stored in tiles rather than strips. */
    protected final boolean tiled;

    /** The width of a strip or tile, in pixels. */
    protected final int imageWidth;

    /** The height of a strip or tile, in pixels. */
    protected final int imageHeight;

    /** The width of a tile (or strip), in pixels, as imageWidth. */
    protected final int tileWidth;

    /** The height of a tile (or strip), in pixels, as imageHeight. */
    protected final int tileHeight;

    private int stripIndex;

    /** The offsets of the strips or tiles. */
    protected long[] stripOffsets;

    /** The byte counts of the strips or tiles. */
    protected long[] stripByteCounts;

    protected TiffReader(ImageInfo imageInfo, int width, int height) {
        this.imageInfo = imageInfo;
        this.imageWidth = width;
        this.imageHeight = height;
        this.tileWidth = width;
        this.tileHeight = height;
        this.tiled = imageInfo.isTiled();
        if (tiled) {
            this.stripOffsets = longValues(imageInfo.getTag(324));
            this.stripByteCounts = longValues(imageInfo.getTag(325));
        } else {
            this.stripOffsets = imageInfo.getStripOffsets();
            this.stripByteCounts = imageInfo.getStripByteCounts();
        }
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    /** The image's options (its TIFF fields). */
    public ImageInfo getTiffInfo() {
        return imageInfo;
    }

    /** The image's width (ImageWidth, tag 256). */
    public int getImageWidth() {
        return (int) imageInfo.getImageWidth();
    }

    /** The image's compression (tag 259). */
    public int getCompression() {
        return imageInfo.getCompression();
    }

    /** The rows a strip holds: a tile's height for a tiled image, else RowsPerStrip (tag 278). */
    public int getRowsPerStrip() {
        if (tiled) {
            return tileHeight;
        }
        long rows = imageInfo.getRowsPerStrip();
        return rows <= 0 || rows > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) rows;
    }

    /** The index of the first strip (or tile) of the data read. */
    public int getStripIndex() {
        return stripIndex;
    }

    public void setStripIndex(int value) {
        stripIndex = value;
    }

    /** The reader's settings, among them its memory allocation limit. */
    public ReaderOptions getSettings() {
        return settings;
    }

    private static long[] longValues(TiffDataType tag) {
        if (tag == null || tag.getValue() == null) {
            return null;
        }
        Object value = tag.getValue();
        if (value instanceof long[]) {
            return (long[]) value;
        }
        if (value instanceof int[]) {
            int[] values = (int[]) value;
            long[] result = new long[values.length];
            for (int i = 0; i < values.length; i++) {
                result[i] = values[i] & 0xFFFFFFFFL;
            }
            return result;
        }
        if (value instanceof short[]) {
            short[] values = (short[]) value;
            long[] result = new long[values.length];
            for (int i = 0; i < values.length; i++) {
                result[i] = values[i] & 0xFFFF;
            }
            return result;
        }
        return null;
    }
}
