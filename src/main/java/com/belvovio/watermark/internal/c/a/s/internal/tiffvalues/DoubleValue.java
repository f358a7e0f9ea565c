/*
 * Holds the doubles of one TIFF entry of field type DOUBLE. Even one 8-byte double cannot fit the
 * four-byte entry slot, so the values always live outside the entry. writeData always writes them,
 * readData always follows an offset, and writePadded throws.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class DoubleValue extends TiffValue {
    private double[] values;

    public DoubleValue(int tag) {
        super(tag);
    }

    @Override
    public ArrayUtil getDataBuffer() {
        return ArrayUtil.wrap(this.values);
    }

    @Override
    public int getType() {
        return 12; // DOUBLE
    }

    @Override
    public long getElementSize() {
        return 8L;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, double[].class))
            throw new ArgumentException("Only double array is supported.");

        values = TypeUtils.cast(value, double[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        double[] vals = this.values;
        // A null or empty array is written as one 0.0, so at least 8 bytes are always written.
        if (this.values == null || this.values.length == 0)
            vals = new double[]{0};

        dataStream.writeDoubles(vals);
        // The result is count times 8, e.g. 3 doubles give 24 bytes.
        return TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(vals.length, 9), 10) * 8L, 10);
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {
        // The entry slot holds the data offset; the stream seeks there before reading count
        // doubles.
        stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
        this.values = stream.readDoubles(values);
    }

    /**
     * The copy carries only the tag; copyTo sets its values.
     */
    @Override
    protected TiffDataType createCopy() {
        return new DoubleValue(getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((DoubleValue) other).values = ArrayCloner.cloneDoubles(this.values);
        super.copyTo(other);
    }

    @Override
    protected void writePadded(ArrayStreamReader writer) {
        // A double needs 8 bytes, more than the four-byte slot, so writing it inline throws.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

}
