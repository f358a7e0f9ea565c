package com.belvovio.watermark.internal.tiff.tifftagtypes;

import com.belvovio.watermark.internal.engine.graphics.imaging.ff.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;

/**
 * Class TiffULongArrayTag. Implements the ULONG array TIFF tag value representation.
 */
public final class TiffULongArrayTag extends TiffValueTag {
    /**
     * Holds unsigned 32-bit values widened to long so that values above Integer.MAX_VALUE keep
     * their sign; null until set or read.
     */
    private long[] values;

    /**
     * Initializes a new instance of the {@link TiffULongArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffULongArrayTag(int tagId) {
        super(tagId);
    }

    /**
     * Gets the {@code long[]} array of value.
     *
     * @return The value.
     */
    public long[] getValues() {
        return this.values;
    }

    /**
     * Sets the {@code long[]} array of value.
     *
     * @param value The value.
     */
    public void setValues(long[] value) {
        this.values = value;
    }

    /**
     * Gets the tag values wrapped as an array.
     *
     * @return The wrapped values.
     */
    @Override
    public SystemArray getValueArray() {
        return SystemArray.wrap(values);
    }

    /**
     * Gets the size of a single element in bytes.
     *
     * @return The single element size.
     */
    @Override
    public long getElementSize() {
        // Each element still takes 4 bytes in the file, even though it is held here as a long.
        return 4;
    }

    /**
     * Gets the type of the value.
     *
     * @return The type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 4, LONG (unsigned 32-bit).
        return 4;
    }

    /**
     * Gets the value of corresponding tag.
     *
     * @return The value.
     */
    @Override
    public Object getValue() {
        return values;
    }

    /**
     * Sets the value of corresponding tag.
     * <p>Only {@code long[]} is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException Only uint array is supported.
     **/
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored values.
        if (value != null && !TypeHelper.isInstanceOf(value, long[].class))
            throw new ArgumentException("Only uint array is supported.");
        this.values = TypeHelper.castTo(value, long[].class);
    }

    /**
     * Writes the value of the tag and returns count of bytes written to.
     *
     * @param writer TIFF file writer.
     * @return Number of bytes written.
     */
    @Override
    public long writeValue(TiffDataWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException("dataStream");
        }

        long bytesWritten = 0;
        long v_count = SystemArray.wrap(values).getLongLength();

        // A single value fits in the 4-byte value field of the entry, so only counts above 1 go to
        // the separate data area. For example, 3 values return 12, while 0 or 1 values write
        // nothing and return 0.
        if (values != null && v_count > 1) {
            writer.writeULongArray(values);
            bytesWritten = v_count * 4;
        }

        return bytesWritten;
    }

    /**
     * Reads the value of the tag.
     *
     * @param reader    TIFF reader.
     * @param offset    Offset from where to read.
     * @param bytecount The count of values to read.
     **/
    @Override
    protected void readValue(TiffDataReader reader, long offset, long bytecount) {
        // A single value sits in the entry's own value field, so it is read at offset itself.
        if (bytecount == 1) {
            values = reader.readULongArray(offset, 1);
            return;
        }

        // Otherwise the entry holds a pointer to the data. If the data would run past the end of
        // the stream, nothing is read and values keep their previous content. For example, offset
        // 100 with 3 values needs a length of at least 112.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount * 4 <= reader.getLength()) {
            values = reader.readULongArray(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffULongArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffULongArrayTag tag = (TiffULongArrayTag) target;
        tag.values = ArrayCloner.cloneLongs(values);
        super.copyTo(target);
    }

    /**
     * Writes the value inline in the tag entry, padded to 4 bytes.
     *
     * @param writer {@link TiffDataWriter} to write data.
     */
    @Override
    protected void writeInline(TiffDataWriter writer) {
        // Pads the value field to exactly 4 bytes; one value needs 4 - 4 = 0 padding bytes.
        writer.writeULongArray(values);
        writer.write(new byte[4 - values.length * 4]);
    }
}
