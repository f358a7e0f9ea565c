package com.belvovio.watermark.internal.tiff.tifftagtypes;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.engine.graphics.imaging.ff.tiff.TiffTag;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.engine.graphics.imaging.runtime.Exceptions.ValueSizeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Class TiffRationalArrayTag. Implements the RATIONAL array TIFF tag value representation.
 */
public final class TiffRationalArrayTag extends TiffValueTag {
    /**
     * Each RATIONAL is a 32-bit numerator and a 32-bit denominator, 8 bytes in all.
     */
    private RationalLong[] rationals;

    /**
     * Initializes a new instance of the {@link TiffRationalArrayTag} class.
     *
     * @param tagId Identifier of the tag.
     */
    public TiffRationalArrayTag(int tagId) {
        super(tagId);
    }

    /**
     * Gets the {@link RationalLong} array of value.
     *
     * @return The value.
     */
    public RationalLong[] getRationals() {
        return this.rationals;
    }

    /**
     * Sets the {@link RationalLong} array of value.
     *
     * @param value The value.
     */
    public void setRationals(RationalLong[] value) {
        this.rationals = value;
    }

    /**
     * Gets the tag values wrapped as an array.
     *
     * @return The wrapped values.
     */
    @Override
    public SystemArray getValueArray() {
        return SystemArray.wrap(rationals);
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
        // TIFF field type code 5, RATIONAL.
        return 5;
    }

    /**
     * Gets the value of corresponding tag.
     *
     * @return The value.
     */
    @Override
    public Object getValue() {
        return rationals;
    }

    /**
     * Sets the value of corresponding tag.
     * <p>Only {@link RationalLong}[] is supported.</p>
     *
     * @param value The value.
     * @throws ArgumentException
     *          <p>Only TiffRational array is supported.</p>
     **/
    @Override
    public void setValue(Object value) {
        // A null value passes this check and clears the stored rationals.
        if (value != null && !TypeHelper.isInstanceOf(value, RationalLong[].class))
            throw new ArgumentException("Only TiffRational array is supported.");
        this.rationals = TypeHelper.castTo(value, RationalLong[].class);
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

        // A null or empty array is written as one default rational, so the data area always
        // receives at least one element. An empty tag writes 8 bytes; three rationals write 24.
        RationalLong[] vals = rationals;
        if (rationals == null || rationals.length == 0) {
            vals = new RationalLong[]{new RationalLong()};
        }

        writer.writeRationals(vals);
        return SystemArray.wrap(vals).getLongLength() * 8;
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
        // There is no inline branch, because no rational fits in 4 bytes; the entry always holds
        // an offset. If offset + count * 8 would run past the stream end, nothing is read and
        // rationals stay unchanged.
        long readingOffset = reader.readULong(offset);
        if (readingOffset + bytecount * 8 <= reader.getLength()) {
            rationals = reader.readRationals(readingOffset, bytecount);
        }
    }

    /**
     * Creates the empty copy of this tag.
     *
     * @return Created empty tag of corresponding type.
     */
    @Override
    protected TiffTag createEmpty() {
        return new TiffRationalArrayTag(super.getTagId());
    }

    /**
     * Copies this instance to target tag.
     *
     * @param target Empty copy of this tag.
     */
    @Override
    protected void copyTo(TiffTag target) {
        TiffRationalArrayTag tag = (TiffRationalArrayTag) target;
        tag.rationals = copyArray(rationals);
        super.copyTo(target);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeInline(TiffDataWriter writer) {
        // An 8-byte element can never fit the 4-byte field, so inline writing is always refused.
        throw new ValueSizeException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Returns null for null input. The new array holds the same element references, so the
     * RationalLong objects are shared with the source, not cloned.
     */
    private static RationalLong[] copyArray(RationalLong[] array) {
        RationalLong[] ret = null;
        if (array != null) {
            ret = new RationalLong[array.length];
            // The mask compares the low 32 bits of the counter; within array bounds it equals i.
            for (long i = 0; (i & 0xFFFFFFFFL) < array.length; i++) {
                ret[(int) i] = array[(int) i];
            }
        }

        return ret;
    }
}
