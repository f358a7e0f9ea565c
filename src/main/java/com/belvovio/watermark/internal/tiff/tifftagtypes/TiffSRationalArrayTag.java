package com.belvovio.watermark.internal.tiff.tifftagtypes;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalInt;
import com.belvovio.watermark.internal.engine.graphics.imaging.ff.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.engine.graphics.imaging.runtime.Exceptions.ValueSizeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Class TiffSRationalArrayTag. Implements the SRATIONAL array TIFF tag value representation.
 */
public final class TiffSRationalArrayTag extends TiffValueTag {
    /**
     * Each SRATIONAL is a signed 32-bit numerator and denominator, 8 bytes in all.
     */
    private RationalInt[] srationals;

    /**
     * Initializes a new instance of the {@link TiffSRationalArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffSRationalArrayTag(int tagId) {
        super(tagId);
    }

    /**
     * Gets the tag values wrapped as an array.
     *
     * @return The wrapped values.
     */
    @Override
    public SystemArray getValueArray() {
        return SystemArray.wrap(srationals);
    }

    /**
     * Gets the size of a single element in bytes.
     *
     * @return The single element size.
     */
    @Override
    public long getElementSize() {
        // Eight bytes per element means even one value exceeds the 4-byte entry field.
        return 8;
    }

    /**
     * Gets the type of the value.
     *
     * @return The type.
     */
    @Override
    public int getTagType() {
        // TIFF field type code 10, SRATIONAL.
        return 10;
    }

    /**
     * Gets the value of corresponding tag.
     *
     * @return The value.
     */
    @Override
    public Object getValue() {
        return srationals;
    }

    /**
     * Sets the value of corresponding tag.
     * <p>Only {@link RationalInt}[] is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException
     *          <p>Only TiffSRational array is supported.</p>
     **/
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored srationals.
        if (value != null && !TypeHelper.isInstanceOf(value, RationalInt[].class))
            throw new ArgumentException("Only TiffSRational array is supported.");
        this.srationals = TypeHelper.castTo(value, RationalInt[].class);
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

        // A null or empty array is written as one default signed rational, so the data area always
        // gets at least one element: 8 bytes for an empty tag, 16 for two values.
        RationalInt[] vals = srationals;
        if (srationals == null || srationals.length == 0) {
            vals = new RationalInt[]{new RationalInt()};
        }

        writer.writeSignedRationals(vals);
        return 8 * SystemArray.wrap(vals).getLongLength();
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
        // Never inline, since no element fits 4 bytes, so the entry always holds an offset. If
        // offset + count * 8 exceeds the stream length, nothing is read and srationals stay
        // unchanged.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount * 8 <= reader.getLength()) {
            srationals = reader.readSignedRationals(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffSRationalArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffSRationalArrayTag tag = (TiffSRationalArrayTag) target;
        tag.srationals = copyArray(srationals);
        super.copyTo(target);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeInline(TiffDataWriter writer) {
        // An 8-byte element never fits the 4-byte field, so inline writing is always refused.
        throw new ValueSizeException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Returns null for null input. Only the array is new; the RationalInt objects are
     * shared with the source.
     */
    private static RationalInt[] copyArray(RationalInt[] array) {
        RationalInt[] ret = null;
        if (array != null) {
            ret = new RationalInt[array.length];
            // The mask compares the low 32 bits of the counter; within array bounds it equals i.
            for (long i = 0; (i & 0xFFFFFFFFL) < array.length; i++) {
                ret[(int) i] = array[(int) i];
            }
        }

        return ret;
    }
}
