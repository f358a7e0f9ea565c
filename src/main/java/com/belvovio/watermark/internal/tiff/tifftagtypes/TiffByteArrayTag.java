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
 * Class TiffByteArrayTag. Implements the raw byte array TIFF tag value representation.
 */
public final class TiffByteArrayTag extends TiffTag {
    /**
     * Extends TiffTag directly rather than TiffValueTag, so count, data size and the entry's
     * offset field are all worked out here. The count is the byte length, since each element is
     * one byte.
     */
    private byte[] data;

    /**
     * Initializes a new instance of the {@link TiffByteArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffByteArrayTag(final int tagId) {
        super(tagId);
    }

    /**
     * Sets the value.
     *
     * @param value The value.
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets the number of values in the tag value.
     *
     * @return The count.
     */
    @Override
    public long getCount() {
        // A null array counts as 0 values.
        long result = 0;
        if (data != null) {
            result = data.length & 0xFFFFFFFFL;
        }

        return result;

    }

    /**
     * Get the type of TIFF tag.
     *
     * @return The tag type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 7, UNDEFINED: raw bytes with no element interpretation.
        return 7;
    }

    /**
     * Gets the size of the value data written outside the tag entry, or 0 when it fits inline.
     *
     * @return The size.
     */
    @Override
    public long getDataSize() {
        long result;
        result = getCount();
        // Up to 4 bytes live inside the entry, so they need no separate data area. For example, 3
        // bytes give 0 and 10 bytes give 10. This threshold must match writeValue and writeOffset.
        if ((result & 0xFFFFFFFFL) <= 4) {
            result = 0;
        }
        return result;
    }

    /**
     * Gets the value of corresponding tag.
     *
     * @return The value.
     */
    @Override
    public Object getValue() {
        return data;
    }

    /**
     * Sets the value of corresponding tag.
     * <p>Only {@code byte[]} is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException Only byte array is supported.
     **/
    @Override
    public void setValue(Object value) {
        if (value != null && !TypeHelper.isInstanceOf(value, byte[].class))
            throw new ArgumentException("Only byte array is supported.");
        this.data = TypeHelper.castTo(value, byte[].class);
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
        long v_count = SystemArray.wrap(data).getLongLength();

        // Uses the same greater-than-4 rule as getDataSize, so the bytes written here equal the
        // reserved data size.
        if (data != null && v_count > 4) {
            writer.write(data);
            bytesWritten = v_count;
        }

        return bytesWritten;
    }

    /**
     * Reads the value of the tag.
     *
     * @param reader    TIFF reader.
     * @param offset    Offset from where to read.
     * @param bytecount The count of bytes to read.
     **/
    @Override
    protected void readValue(TiffDataReader reader, final long offset, long bytecount) {
        // Counts up to 4 are read straight from the entry's value field at offset.
        if (bytecount <= 4) {
            data = reader.readBytes(offset, bytecount);
            return;
        }

        // Longer data sits elsewhere, with the entry holding its offset. The read is skipped,
        // leaving data unchanged, when offset + count exceeds the stream length.
        long readingOffset = reader.readULong(offset);

        if (readingOffset + bytecount <= reader.getLength()) {
            data = reader.readBytes(readingOffset, bytecount);
        }
    }

    /**
     * Writes the value or it's offset in tag entry.
     *
     * @param writer {@link TiffDataWriter} to write data.
     * @param valueOffset value offset to write.
     */
    @Override
    protected void writeOffset(TiffDataWriter writer, long valueOffset) {
        // More than 4 bytes: the entry gets the 32-bit offset of the data area, which writeValue
        // fills.
        if ((getCount() & 0xFFFFFFFFL) > 4) {
            writer.writeULong(valueOffset & 0xFFFFFFFFL);
        } else if (data != null) {
            writer.write(data);
            // Short data is stored inline and padded to 4 bytes; for example, 1 byte gets 3 zero
            // bytes.
            writer.write(new byte[4 - data.length]);
        } else {
            // With no data, the field is still filled with 4 zero bytes so the entry keeps its
            // fixed size.
            writer.write(new byte[4]);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffByteArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffByteArrayTag tag = (TiffByteArrayTag) target;
        tag.data = ArrayCloner.cloneBytes(data);
        super.copyTo(target);
    }
}
