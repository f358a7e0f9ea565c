/*
 * Holds the unsigned 32-bit values of one TIFF entry of field type LONG, kept in a long array. One
 * value fills the four-byte entry slot and is read in place or written by writePadded. More values
 * are written by writeData and read through an offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class UnsignedIntValue extends TiffValue {
    private long[] values;

    public UnsignedIntValue(int tag) {
        super(tag);
    }


    /**
     * Returns the internal array itself, not a copy.
     */
    public long[] getValues() {
        return values;
    }

    public void setValues(long[] value) {
        this.values = value;
    }

    @Override
    public ArrayUtil getDataBuffer() {
        return ArrayUtil.wrap(this.values);
    }

    @Override
    public long getElementSize() {
        return 4L;
    }

    @Override
    public int getType() {
        return 4; // UINT
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, long[].class))
            throw new ArgumentException("Only uint array is supported.");

        values = TypeUtils.cast(value, long[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataLength = 0L;
        // With zero or one value nothing goes to the data area and 0 is returned.
        if (values != null && values.length > 1) {
            dataStream.writeLongs(values);
            // The length is count times 4, e.g. 3 values give 12 bytes.
            dataLength = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(values.length, 9), 10) * 4L,
                    10);
        }

        return dataLength;
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {

        if (TypeUtils.toLong(Long.valueOf(values), 10) == 1) {
            // A single value is read straight from the slot.
            this.values = stream.readLongs(1);
        } else {
            // Every other count, zero included, reads the slot as an offset, seeks there and reads
            // count unsigned values.
            stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
            this.values = stream.readLongsUnsigned(values);
        }
    }

    /**
     * The copy carries only the tag; copyTo sets its values.
     */
    @Override
    protected TiffDataType createCopy() {
        return new UnsignedIntValue(getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((UnsignedIntValue) other).values = ArrayCloner.cloneLongs(this.values);
        super.copyTo(other);
    }

    @Override
    protected void writePadded(ArrayStreamReader writer) {
        writer.writeLongs(this.values);
        // One value fills all four bytes, so the padding is empty.
        writer.writeBytes(new byte[4 - (this.values.length * 4)]);
    }
}
