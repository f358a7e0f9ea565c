/*
 * Holds the floats of one TIFF entry of field type FLOAT. A single 4-byte float fills the entry
 * slot and is handled inline by readData and writePadded. With more floats, writeData writes them
 * separately and readData follows an offset to them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class FloatValue extends TiffValue {
    private float[] values;

    public FloatValue(int tag) {
        super(tag);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public ArrayUtil getDataBuffer() {
        return ArrayUtil.wrap(this.values);
    }

    @Override
    public int getType() {
        return 11; // FLOAT
    }

    @Override
    public Object getValue() {
        return values;
    }

    /**
     * A null value is accepted and clears the values; any type other than float[] throws
     * ArgumentException.
     */
    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, float[].class))
            throw new ArgumentException("Only float array is supported.");

        values = TypeUtils.cast(value, float[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataLength = 0L;
        // With zero or one float nothing goes to the data area and 0 is returned.
        if (values != null && values.length > 1) {
            dataStream.writeFloats(values);
            // The length is count times 4, e.g. 3 floats give 12 bytes.
            dataLength = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(values.length, 9), 10) * 4L,
                    10);
        }

        return dataLength;
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {
        // A single float fits in the entry itself; more are stored at an offset
        if (TypeUtils.toLong(Long.valueOf(values), 10) == 1) {
            this.values = stream.readFloats(1);
        } else {
            // Any count other than one, zero included, reads the offset in the slot first, then
            // seeks there and reads count floats.
            stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
            this.values = stream.readFloatsUnsigned(values);
        }
    }

    @Override
    protected TiffDataType createCopy() {
        return new FloatValue(getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((FloatValue) other).values = ArrayCloner.cloneFloats(this.values);
        super.copyTo(other);
    }

    @Override
    protected void writePadded(ArrayStreamReader writer) {
        writer.writeFloats(this.values);
        // One float fills all four bytes, so the padding is empty; an empty array gets four zero
        // bytes.
        writer.writeBytes(new byte[4 - (this.values.length * 4)]);
    }
}
