package com.belvovio.watermark.internal.core.drawing.graphics.ff.tiff;

import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;

/**
 * Base of one TIFF directory entry (TIFF 6.0, section 2: tag, field type, count, and the value
 * or the offset of the value), as the entries that keep a tag the reader does not know see it.
 */
public abstract class TiffTag {
    private final int tagId;

    protected TiffTag(int tagId) {
        this.tagId = tagId;
    }

    /**
     * Gets the tag identifier.
     */
    public int getTagId() {
        return tagId;
    }

    /**
     * Gets the number of values (not bytes).
     */
    public abstract long getCount();

    /**
     * Gets the TIFF field type code.
     */
    public abstract int getTagType();

    /**
     * Gets the size of the value in the data area; 0 when the value fits the entry.
     */
    public abstract long getDataSize();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /**
     * Reads the value at offset, taking dataSize bytes.
     */
    protected abstract void read(TiffDataReader reader, long offset, long dataSize);

    /**
     * Writes the value; offset is where the data area of the value starts.
     */
    protected abstract void write(TiffDataWriter writer, long offset);

    /**
     * Gets the number of bytes the value takes when written.
     */
    public abstract long calculateSize(TiffDataWriter writer);

    /**
     * Creates a copy of this tag.
     */
    protected abstract TiffTag createCopy();
}
