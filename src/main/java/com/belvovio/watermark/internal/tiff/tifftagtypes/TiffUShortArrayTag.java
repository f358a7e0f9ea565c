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
 * Class TiffUShortArrayTag. Implements the USHORT array TIFF tag value representation.
 */
public final class TiffUShortArrayTag extends TiffValueTag {

    /**
     * Unsigned 16-bit values are held in ints so that 32768 to 65535 stay positive; each still
     * takes 2 bytes in the file.
     */
    private int[] values;

    /**
     * Initializes a new instance of the {@link TiffUShortArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffUShortArrayTag(int tagId) {
        super(tagId);

    }

    /**
     * Gets the {@code int[]} array of value.
     *
     * @return The value.
     */
    public int[] getValues() {
        // Returns the stored array itself, so changes made by the caller show up in this tag.
        return this.values;
    }

    /**
     * Sets the {@code int[]} array of value.
     *
     * @param value The value.
     */
    public void setValues(int[] value) {
        // Stores the given reference without copying it and without the type check that setValue
        // applies.
        this.values = value;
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
     * Gets the tag values wrapped as an array.
     *
     * @return The wrapped values.
     */
    @Override
    public SystemArray getValueArray() {
        return SystemArray.wrap(values);
    }

    /**
     * Gets the type of the value.
     *
     * @return The type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 3, SHORT (unsigned 16-bit).
        return 3;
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
     *
     * @param value The value.
     * @throws ArgumentException Only ushort array is supported.
     **/
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored values.
        if (value != null && !TypeHelper.isInstanceOf(value, int[].class))
            throw new ArgumentException("Only ushort array is supported.");
        this.values = TypeHelper.castTo(value, int[].class);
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

        // Two 2-byte values fill the 4-byte entry field, so only counts above 2 are written here.
        // For example, 4 values return 8, while 0 to 2 values return 0.
        if (values != null && v_count > 2) {
            writer.writeUShortArray(values);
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
        // Up to two values are read directly from the entry's value field at offset.
        if (bytecount <= 2) {
            values = reader.readUShortArray(offset, bytecount);
            return;
        }

        // Otherwise the entry holds an offset; nothing is read when offset + count * 2 would run
        // past the stream end.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount * 2 <= reader.getLength()) {
            values = reader.readUShortArray(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffUShortArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffUShortArrayTag tag = (TiffUShortArrayTag) target;
        tag.values = ArrayCloner.cloneInts(values);
        super.copyTo(target);
    }

    /**
     * Writes the value inline in the tag entry, padded to 4 bytes.
     *
     * @param writer {@link TiffDataWriter} to write data.
     */
    @Override
    protected void writeInline(TiffDataWriter writer) {
        writer.writeUShortArray(values);
        // Pads the value field to 4 bytes: one value gets 2 zero bytes, two get none.
        writer.write(new byte[(int) (4 - 2 * SystemArray.wrap(values).getLongLength())]);
    }
}
