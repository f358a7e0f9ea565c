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

    /** The offsets of the strips or tiles. */
    protected long[] stripOffsets;

    /** The byte counts of the strips or tiles. */
    protected long[] stripByteCounts;

    protected TiffReader(ImageInfo imageInfo, int width, int height) {
        this.imageInfo = imageInfo;
        this.imageWidth = width;
        this.imageHeight = height;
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
