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
 * Class TiffSByteArrayTag. Implements the SBYTE array TIFF tag value representation.
 */
public final class TiffSByteArrayTag extends TiffValueTag {
    /**
     * Signed 8-bit values, one byte per element in the file.
     */
    private byte[] values;

    /**
     * Initializes a new instance of the {@link TiffSByteArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffSByteArrayTag(int tagId) {
        super(tagId);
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
        return 1;
    }

    /**
     * Gets the type of the value.
     *
     * @return The type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 6, SBYTE.
        return 6;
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
     *<p>Only {@code byte[]} is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException Only signed byte array is supported.
     */
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored values.
        if (value != null && !TypeHelper.isInstanceOf(value, byte[].class))
            throw new ArgumentException("Only signed byte array is supported.");
        this.values = TypeHelper.castTo(value, byte[].class);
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

        // Up to 4 bytes fit the entry's value field, so only longer arrays go to the data area.
        // For example, 7 values return 7, while 4 values write nothing and return 0.
        if (values != null && v_count > 4) {
            writer.writeSByteArray(values);
            bytesWritten = v_count;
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
        // Counts up to 4 are read straight from the entry's value field at offset.
        if (bytecount <= 4) {
            values = reader.readSByteArray(offset, bytecount);
            return;
        }

        // Longer arrays sit elsewhere, with the entry holding their offset. The read is skipped,
        // leaving values unchanged, when offset + count exceeds the stream length.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount <= reader.getLength()) {
            values = reader.readSByteArray(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffSByteArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffSByteArrayTag tag = (TiffSByteArrayTag) target;
        tag.values = ArrayCloner.cloneBytes(values);
        super.copyTo(target);
    }

    /**
     * Writes the value inline in the tag entry, padded to 4 bytes.
     *
     * @param writer {@link TiffDataWriter} to write data.
     */
    @Override
    protected void writeInline(TiffDataWriter writer) {
        writer.writeSByteArray(values);
        // Pads the value field to 4 bytes; for example, 3 values get 1 zero byte.
        writer.write(new byte[4 - values.length]);
    }

}
