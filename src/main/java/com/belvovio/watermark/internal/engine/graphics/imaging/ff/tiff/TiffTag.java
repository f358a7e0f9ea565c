package com.belvovio.watermark.internal.engine.graphics.imaging.ff.tiff;

import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;

/**
 * Base of one TIFF directory entry (TIFF 6.0, section 2: tag, field type, count, and the value or
 * the offset of the value). A value of up to 4 bytes sits in the entry itself; a larger one sits
 * in the data area, and the entry holds its offset.
 */
public abstract class TiffTag {
    private int tagId;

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
     * Gets the TIFF field type code (1 BYTE, 2 ASCII, 3 SHORT, 4 LONG, 5 RATIONAL, 6 SBYTE,
     * 7 UNDEFINED, 8 SSHORT, 9 SLONG, 10 SRATIONAL, 11 FLOAT, 12 DOUBLE).
     */
    public abstract int getTagType();

    /**
     * Gets the size of the value in the data area; 0 when the value fits the entry.
     */
    public abstract long getDataSize();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /**
     * Writes the value to the data area when it does not fit the entry, and returns the number of
     * bytes written.
     */
    public abstract long writeValue(TiffDataWriter writer);

    /**
     * Reads the value from the entry's value field at offset, or from the data area it points to.
     */
    protected abstract void readValue(TiffDataReader reader, long offset, long bytecount);

    /**
     * Writes the entry's 4-byte value field: the value itself, or valueOffset when the value sits
     * in the data area.
     */
    protected abstract void writeOffset(TiffDataWriter writer, long valueOffset);

    /**
     * Creates a tag of the same type and identifier with no value.
     */
    protected abstract TiffTag createEmpty();

    /**
     * Copies this tag's fields to target; subclasses copy their value and call this.
     */
    protected void copyTo(TiffTag target) {
        target.tagId = tagId;
    }
}
