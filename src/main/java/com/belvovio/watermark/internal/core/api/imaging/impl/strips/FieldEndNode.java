package com.belvovio.watermark.internal.core.api.imaging.impl.strips;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;

/**
 * Reads the strips (or tiles) of a TIFF image one at a time (TIFF 6.0, section 3: StripOffsets and
 * StripByteCounts): which strip holds a row, where the strip's rows end, and its stored bytes.
 */
public class FieldEndNode extends com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.AttachmentList {
    private final TiffDataReader reader;
    private final ImageInfo imageInfo;
    private final int height;
    private final long[] offsets;
    private final long[] byteCounts;
    private final int rowsPerStrip;
    private int stripIndex;

    public FieldEndNode(TiffDataReader reader, ImageInfo imageInfo, int height, long[] offsets, long[] byteCounts,
                        int rowsPerStrip) {
        this.reader = reader;
        this.imageInfo = imageInfo;
        this.height = height;
        this.offsets = offsets == null ? new long[0] : offsets;
        this.byteCounts = byteCounts == null ? new long[0] : byteCounts;
        this.rowsPerStrip = Math.max(1, rowsPerStrip);
    }

    public FieldEndNode(TiffDataReader reader, ImageInfo imageInfo, int height, int rowsPerStrip) {
        this(reader, imageInfo, height, imageInfo.getStripOffsets(), imageInfo.getStripByteCounts(), rowsPerStrip);
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public int getStripIndex() {
        return stripIndex;
    }

    public void setStripIndex(int value) {
        stripIndex = value;
    }

    /** Moves to the strip that holds the row and gives the strip's first row. */
    public int getStart(int row) {
        stripIndex = Math.min(Math.max(row, 0) / rowsPerStrip, Math.max(offsets.length - 1, 0));
        return stripIndex * rowsPerStrip;
    }

    /** The first row past the strip that holds the row. */
    public int getRowLimit(int row) {
        return Math.min(height, (Math.max(row, 0) / rowsPerStrip + 1) * rowsPerStrip);
    }

    /** The pixels of a row of the stored data: a tile's width (tag 322) in a tiled image, else the image's. */
    public int getRowWidth() {
        if (imageInfo.isTiled()) {
            com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType tag = imageInfo.getTag(322);
            Object value = tag == null ? null : tag.getValue();
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value != null && value.getClass().isArray() && java.lang.reflect.Array.getLength(value) > 0) {
                return ((Number) java.lang.reflect.Array.get(value, 0)).intValue();
            }
        }
        return (int) imageInfo.getImageWidth();
    }

    /** The current strip, its stored bytes, or the error that kept them from being read. */
    @Override
    public Item getItem() {
        final int index = stripIndex;
        return new Item() {
            public com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.StringPair getStringPair() {
                try {
                    return new com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.StringPair(readStrip(index), 0, null);
                } catch (RuntimeException e) {
                    return new com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.StringPair(new byte[0], 1,
                            "The strip " + index + " cannot be read: " + e.getMessage());
                }
            }
        };
    }

    /** The stored (compressed) bytes of the current strip; none past the last strip. */
    public byte[] readStrip() {
        return readStrip(stripIndex);
    }

    private byte[] readStrip(int index) {
        if (index < 0 || index >= offsets.length || index >= byteCounts.length) {
            return new byte[0];
        }
        long count = Math.min(byteCounts[index], Math.max(0L, reader.getLength() - offsets[index]));
        byte[] data = reader.readBytes(offsets[index], count);
        return data == null ? new byte[0] : data;
    }
}
