/*
 * Holds the bytes of one TIFF entry of field type BYTE and moves them between the entry and a
 * stream. Up to four bytes sit in the entry itself: readData reads them in place and writePadded
 * fills the slot. Longer arrays are written by writeData and read back through an offset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.tiffvalues;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ArrayCloner;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;

public final class ByteValue extends TiffValue {
    private byte[] values;

    public ByteValue(int tag) {
        super(tag);
    }

    /**
     * Stores the caller's array reference as given, without copying it.
     */
    public void setValues(byte[] value) {
        this.values = value;
    }

    @Override
    public ArrayUtil getDataBuffer() {
        return ArrayUtil.wrap(this.values);
    }

    @Override
    public long getElementSize() {
        return 1L;
    }

    @Override
    public int getType() {
        return 1; // BYTE
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !TypeUtils.isInstance(value, byte[].class))
            throw new ArgumentException("Only byte array is supported.");

        values = TypeUtils.cast(value, byte[].class);
    }

    @Override
    public long writeData(ArrayStreamReader dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataLength = 0L;
        // Four or fewer bytes go inline through writePadded, so nothing is written here and 0 is
        // returned; otherwise the result is the byte count, e.g. 10 bytes give 10.
        if (values != null && values.length > 4) {
            dataStream.writeBytes(values);
            dataLength = TypeUtils.toLong(this.values.length, 9);
        }

        return dataLength;
    }

    @Override
    protected void readData(ArrayStreamReader stream, long values) {
        if (TypeUtils.toLong(values, 10) <= 4) {
            this.values = new byte[(int) (TypeUtils.toLong(values, 10))];
            stream.readBytes(this.values);
        } else {
            // Beyond four bytes the slot holds an offset: it is read, the stream seeks there, and
            // count bytes are read from that point.
            stream.seek(TypeUtils.toLong(stream.readLong(), 10), 0);
            this.values = stream.readBytes(values);
        }
    }

    /**
     * The copy carries only the tag; copyTo sets its values.
     */
    @Override
    protected TiffDataType createCopy() {
        return new ByteValue(getUnsignedTag());
    }

    @Override
    protected void copyTo(TiffDataType other) {
        ((ByteValue) other).values = ArrayCloner.cloneBytes(this.values);
        super.copyTo(other);
    }

    @Override
    protected void writePadded(ArrayStreamReader writer) {
        writer.writeBytes(this.values);
        // Zero padding fills the four-byte slot, e.g. 3 bytes get 1 zero byte.
        writer.writeBytes(new byte[4 - this.values.length]);
    }
}
