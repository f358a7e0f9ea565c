/*
 * Holds the unsigned 16-bit values of one TIFF entry of field type SHORT, kept in an int array
 * that holds the full range 0 to 65535. Up to two values fill the four-byte entry slot and are
 * read in place or written by writePadded. More values are written by writeData and read through
 * an offset. After each read, every value is masked to 16 bits.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class UnsignedShortValue extends TiffValue {
    private int[] values;

    public UnsignedShortValue(int tag) {
        super(tag);
    }


    /**
     * Returns the internal array itself, not a copy.
     */
    public int[] getValues() {
        return values;
    }

    public void setValues(int[] value) {
        this.values = value;
    }

    @Override
    public long getElementSize() {
        return 2L;
    }

    @Override
    public ArrayUtil getDataBuffer() {
        return ArrayUtil.wrap(this.values);
    }

    @Override
    public int getType() {
        // TIFF field type 3, SHORT.
        return 3;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, int[].class))
            throw new ArgumentException("Only ushort array is supported.");

        values = TypeUtils.cast(value, int[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataLength = 0L;
        // Two or fewer values go inline, so nothing is written here and 0 is returned.
        if (values != null && values.length > 2) {
            dataStream.writeShortInts(values);
            // The length is count times 2, e.g. 5 values give 10 bytes.
            dataLength = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(values.length, 9), 10) * 2L, 10);
        }

        return dataLength;
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {
        if (TypeUtils.toLong(values, 10) <= 2L) {
            this.values = stream.readShortIntsUnsigned(values);
        } else {
            // For more than two values, the slot holds an offset; the stream seeks there before
            // reading.
            stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
            this.values = stream.readShortIntsUnsigned(values);
        }
        // SHORT is an unsigned 16-bit number (TIFF 6.0, section 2): 40000 stays 40000.
        for (int i = 0; this.values != null && i < this.values.length; i++)
            this.values[i] &= 0xFFFF;
    }

    @Override
    protected TiffDataType createCopy() {
        return new UnsignedShortValue(getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((UnsignedShortValue) other).values = ArrayCloner.cloneInts(this.values);
        super.copyTo(other);
    }

    @Override
    protected void writePadded(ArrayStreamReader writer) {
        writer.writeShortInts(this.values);
        // Pads to the slot, e.g. one value gets 2 zero bytes.
        writer.writeBytes(new byte[4 - (this.values.length * 2)]);
    }
}
