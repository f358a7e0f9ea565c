/*
 * Holds the raw bytes of one TIFF entry of field type UNDEFINED. It extends TiffDataType rather
 * than TiffValue, so it works out its own count, its size outside the entry and what goes in the
 * entry slot. Up to four bytes are stored inside the slot. Longer arrays are written separately by
 * writeData, and the slot then holds their offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class UndefinedValue extends TiffDataType {

    private byte[] values;

    public UndefinedValue(int tag) {
        super(tag);
    }
    public byte[] getValues() {
        return values;
    }
    public void setValues(byte[] value) {
        this.values = value;
    }

    @Override
    public long getCount() {
        long count = 0L;
        // A null array counts as zero bytes.
        if (this.values != null)
            count = TypeUtils.toLong(this.values.length, 9);
        return count;
    }

    @Override
    public int getType() {
        return 7; // Undefined
    }

    @Override
    public long getValueSize() {
        long count = getCount();
        // Four or fewer bytes fit the slot and take no extra space, so 3 bytes give 0 while 10
        // give 10.
        return TypeUtils.toLong(count, 10) <= 4 ? 0 : count;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, byte[].class))
            throw new ArgumentException("Only byte array is supported.");

        this.values = TypeUtils.cast(value, byte[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataLength = 0L;
        // Only arrays longer than four bytes go to the data area; the result is the byte count.
        if (this.values != null && this.values.length > 4) {
            dataStream.writeBytes(this.values);
            dataLength = TypeUtils.toLong(this.values.length, 9);
        }

        return dataLength;
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {

        if (TypeUtils.toLong(values, 10) <= 4L) {
            this.values = new byte[(int) (TypeUtils.toLong(values, 10))];
            stream.readBytes(this.values);
        } else {
            // Beyond four bytes the slot holds an offset; the stream seeks there and reads count
            // bytes.
            stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
            this.values = stream.readBytes(values);
        }
    }

    @Override
    protected void writeDataWithOffset(ArrayStreamReader dataStream, long offset) {
        // Values longer than 4 bytes are referenced by offset, shorter ones are padded inline
        if (TypeUtils.toLong(this.getCount(), 10) > 4)
            dataStream.writeLong(offset);
        else if (this.values != null) {
            dataStream.writeBytes(this.values);
            // Zero padding fills the slot, e.g. 2 bytes get 2 zero bytes.
            dataStream.writeBytes(new byte[4 - this.values.length]);
        } else
            dataStream.writeBytes(new byte[4]);
    }

    /**
     * The copy carries only the tag; copyTo sets its bytes.
     */
    @Override
    protected TiffDataType createCopy() {
        return new UndefinedValue(this.getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((UndefinedValue) other).values = ArrayCloner.cloneBytes(this.values);
        super.copyTo(other);
    }

}
