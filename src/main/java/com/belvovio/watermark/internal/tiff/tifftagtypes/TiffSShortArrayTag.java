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
 * Class TiffSShortArrayTag. Implements the SSHORT array TIFF tag value representation.
 */
public final class TiffSShortArrayTag extends TiffValueTag {
    /**
     * Signed 16-bit values, 2 bytes per element.
     */
    private short[] values;

    /**
     * Initializes a new instance of the {@link TiffSShortArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffSShortArrayTag(int tagId) {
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
        return 2;
    }

    /**
     * Gets the type of the value.
     *
     * @return The type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 8, SSHORT.
        return 8;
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
     *<p>Only {@code short[]} is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException Only signed short array is supported.
     */
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored values.
        if (value != null && !TypeHelper.isInstanceOf(value, short[].class))
            throw new ArgumentException("Only signed short array is supported.");
        this.values = TypeHelper.castTo(value, short[].class);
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

        // Two 2-byte values fill the 4-byte entry field, so only counts above 2 go to the data
        // area. For example, 3 values return 6, while 0 to 2 values return 0.
        if (values != null && v_count > 2) {
            writer.writeSShortArray(values);
            bytesWritten = v_count * 2;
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
        // Up to two values are read straight from the entry's value field at offset.
        if (bytecount <= 2) {
            values = reader.readSShortArray(offset, bytecount);
            return;
        }

        // More values sit elsewhere, with the entry holding their offset. The read is skipped,
        // leaving values unchanged, when offset + count * 2 exceeds the stream length.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount * 2 <= reader.getLength()) {
            values = reader.readSShortArray(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffSShortArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffSShortArrayTag tag = (TiffSShortArrayTag) target;
        tag.values = ArrayCloner.cloneShorts(values);
        super.copyTo(target);
    }

    /**
     * Writes the value inline in the tag entry, padded to 4 bytes.
     *
     * @param writer {@link TiffDataWriter} to write data.
     */
    @Override
    protected void writeInline(TiffDataWriter writer) {
        writer.writeSShortArray(values);
        // Pads the value field to 4 bytes: one value gets 2 zero bytes, two values get none.
        writer.write(new byte[(int) (4 - 2 * SystemArray.wrap(values).getLongLength())]);
    }

}
