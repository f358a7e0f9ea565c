/*
 * Holds the 16-bit signed values of one TIFF entry of field type SSHORT. Two shorts fill the
 * four-byte entry slot, so counts up to two are read in place and written by writePadded. Larger
 * counts are written by writeData and reached through an offset when read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class SignedShortValue extends TiffValue {
    private short[] values;

    public SignedShortValue(int tag) {
        super(tag);
    }

    public void setValues(short[] value) {
        this.values = value;
    }

    @Override
    public ArrayUtil getDataBuffer() {
        return ArrayUtil.wrap(this.values);
    }

    @Override
    public long getElementSize() {
        return 2L;
    }

    @Override
    public int getType() {
        // TIFF field type 8, SSHORT.
        return 8;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, short[].class))
            throw new ArgumentException("Only signed short array is supported.");

        values = TypeUtils.cast(value, short[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataLength = 0L;
        // Two or fewer values go inline, so nothing is written here and 0 is returned.
        if (values != null && values.length > 2) {
            dataStream.writeShorts(values);
            // The length is count times 2, e.g. 5 shorts give 10 bytes.
            dataLength = TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(values.length, 9), 10) * 2L, 10);
        }

        return dataLength;
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {
        if (TypeUtils.toLong(values, 10) <= 2L) {
            // Up to two values are read straight from the slot at the current position.
            this.values = stream.readShorts(values);
        } else {
            // For more values, the slot holds an offset that is read and sought before count
            // values are read.
            stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
            this.values = stream.readShorts(values);
        }
    }

    @Override
    protected TiffDataType createCopy() {
        return new SignedShortValue(getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((SignedShortValue) other).values = ArrayCloner.cloneShorts(this.values);
        super.copyTo(other);
    }

    @Override
    protected void writePadded(ArrayStreamReader writer) {
        writer.writeShorts(this.values);
        // Pads to the slot, e.g. one short gets 2 zero bytes and two get none.
        writer.writeBytes(new byte[4 - (this.values.length * 2)]);
    }
}
