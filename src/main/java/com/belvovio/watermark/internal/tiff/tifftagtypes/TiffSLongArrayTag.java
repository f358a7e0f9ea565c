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
 * Class TiffSLongArrayTag. Implements the SLONG array TIFF tag value representation.
 */
public final class TiffSLongArrayTag extends TiffValueTag {
    /**
     * Signed 32-bit values, held one-to-one in Java ints; 4 bytes per element.
     */
    private int[] values;

    /**
     * Initializes a new instance of the {@link TiffSLongArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffSLongArrayTag(int tagId) {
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
        return 4;
    }

    /**
     * Gets the type of the value.
     *
     * @return The type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 9, SLONG.
        return 9;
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
     *<p>Only {@code int[]} is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException Only signed integer array is supported.
     */
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored values.
        if (value != null && !TypeHelper.isInstanceOf(value, int[].class))
            throw new ArgumentException("Only signed integer array is supported.");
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

        // One 4-byte value fits the entry field, so only counts above 1 are written here. For
        // example, 5 values return 20, while 0 or 1 values return 0.
        if (values != null && v_count > 1) {
            writer.writeSLongArray(values);
            bytesWritten = 4 * v_count;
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
        // A single value is read directly from the entry's value field at offset.
        if (bytecount == 1) {
            values = reader.readSLongArray(offset, 1);
            return;
        }

        // Otherwise the entry holds a pointer; nothing is read when offset + count * 4 runs past
        // the stream end.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount * 4 <= reader.getLength()) {
            values = reader.readSLongArray(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffSLongArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffSLongArrayTag tag = (TiffSLongArrayTag) target;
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
        writer.writeSLongArray(values);
        // Pads the value field to 4 bytes; with one value the padding is 0 bytes.
        writer.write(new byte[(int) (4 - 4 * SystemArray.wrap(values).getLongLength())]);
    }
}
