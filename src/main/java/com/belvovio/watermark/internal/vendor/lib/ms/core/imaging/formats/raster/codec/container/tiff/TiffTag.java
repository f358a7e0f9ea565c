package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.container.tiff;

import com.belvovio.watermark.internal.c.a.ms.core.tiff.io.TiffLittleEndianStream;

/**
 * A TIFF field (TIFF 6.0, section 2: an image file directory entry): its tag number, field type
 * and count, and the value that each kind of tag reads and writes. A value of more than 4 bytes
 * lies elsewhere in the file and the entry holds its offset.
 */
public abstract class TiffTag {
    private final int tagId;

    protected TiffTag(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }

    /** The number of values of the field type. */
    public abstract long getCount();

    /** The field type (1 BYTE, 2 ASCII, 3 SHORT, 4 LONG, 5 RATIONAL, 7 UNDEFINED ...). */
    public abstract int getTagType();

    /** The size of the value stored outside the entry, 0 when it fits in the entry. */
    public abstract long getDataSize();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /** Writes the value that lies outside the entry; the number of bytes written. */
    public abstract long write(TiffLittleEndianStream dataStream);

    /** Reads the value of count elements, from the entry or from the offset it holds. */
    protected abstract void read(TiffLittleEndianStream stream, long count);

    /** Writes the entry's value field: the value itself, or offset when it lies outside. */
    protected abstract void writeValue(TiffLittleEndianStream stream, long offset);

    /** An empty tag of the same kind and number. */
    protected abstract TiffTag createEmpty();

    /**
     * Copies the value into other, a tag of the same kind; the tag number is the other's own.
     */
    protected void copyTo(TiffTag other) {
    }
}
