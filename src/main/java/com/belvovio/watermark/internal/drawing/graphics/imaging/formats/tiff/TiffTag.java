package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.tiff;

import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;

/**
 * Base of one entry of a TIFF image file directory (TIFF 6.0, section 2): a 12-byte entry of tag
 * (SHORT), field type (SHORT), count (LONG) and the value or the offset of the value (LONG); a
 * value of more than 4 bytes sits in the data area. Entries order by tag, as a directory must
 * hold them ("sorted in ascending order by Tag").
 */
public abstract class TiffTag implements Comparable<TiffTag> {
    private final int id;

    protected TiffTag(int id) {
        this.id = id;
    }

    /**
     * Gets the tag identifier.
     */
    public int getId() {
        return id;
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
     * Writes the value to the data area and returns the number of bytes written.
     */
    public abstract long writeData(TiffDataWriter writer);

    /**
     * Reads count values from position.
     */
    protected abstract void readData(TiffDataReader reader, long position, long count);

    /**
     * Writes the entry's 4-byte value field: the value itself, or tagDataOffset when the value
     * sits in the data area.
     */
    protected abstract void writeDataOffset(TiffDataWriter writer, long tagDataOffset);

    /**
     * Creates a tag of the same type and identifier.
     */
    protected abstract TiffTag createInstance();

    /**
     * Gets whether the entry holds any value; an entry with no values is not written.
     */
    public boolean isValid() {
        return getCount() > 0;
    }

    /**
     * Gets the size of the value in the data area, rounded up to a multiple of 4, as the values are
     * padded when written.
     */
    public long getAlignedDataSize() {
        return (getDataSize() + 3) / 4 * 4;
    }

    /**
     * Writes the 12-byte directory entry; dataOffset is where the value goes when it does not fit
     * the entry.
     */
    public void writeEntry(TiffDataWriter writer, long dataOffset) {
        writer.writeUShort(id & 0xFFFF);
        writer.writeUShort(getTagType() & 0xFFFF);
        writer.writeULong(getCount() & 0xFFFFFFFFL);
        writeDataOffset(writer, dataOffset);
    }

    /**
     * Orders by tag, read as unsigned.
     */
    @Override
    public int compareTo(TiffTag other) {
        return Integer.compare(id & 0xFFFF, other.id & 0xFFFF);
    }
}
