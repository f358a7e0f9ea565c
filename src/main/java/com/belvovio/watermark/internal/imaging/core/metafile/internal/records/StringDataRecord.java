/*
 * Holds a string record's mode, index, length and capacity together with its raw byte buffer. On
 * setData it splits the buffer into decoded text followed by a block of capacity bytes. setLength
 * and setCapacity must run before setData, because setData reads both to validate and slice the
 * buffer, and nothing recomputes text or bytes if they change later. Equality and hashing cover
 * the header values, the raw buffer and both derived parts.
 */
package com.belvovio.watermark.internal.imaging.core.metafile.internal.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public class StringDataRecord extends FieldRecord {
    private long mode;
    private long index;
    private long length;
    private long capacity;

    /**
     * The raw buffer exactly as passed to setData, kept by reference.
     */
    private byte[] data;

    /**
     * Decoded by setData from the first length bytes of data. It stays null until setData runs.
     */
    private String text;
    /**
     * A fresh copy of the capacity bytes that follow the text in data, so it does not share
     * storage with the buffer.
     */
    private byte[] bytes;

    public StringDataRecord(EmfRecord record) {
        super(record);
    }


    public final void setMode(long mode) {
        this.mode = mode;
    }

    public final void setIndex(long index) {
        this.index = index;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final long getCapacity() {
        return capacity;
    }

    public final void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public final void setData(byte[] data) {
        // Rejects negative sizes and any split that runs past the buffer: length 4 and capacity 6
        // need at least 10 bytes. A null data is only dereferenced after both sign checks pass,
        // and then it throws a NullPointerException.
        if (this.length < 0 || this.capacity < 0 || this.length + this.capacity > data.length) {
            throw new IllegalArgumentException("String data length and capacity exceed the record data size.");
        }
        this.data = data;
        // Decoding with Encoding.getUnicode() covers bytes 0 to length - 1, so length counts
        // bytes, not characters.
        this.text = Encoding.getUnicode().getString(this.data, 0, (int) this.length);
        byte[] bytes = new byte[(int) this.capacity];
        // With length 4 and capacity 6, this copies data[4..9] into bytes[0..5]. Any data past
        // length + capacity stays in data but is not split out.
        ArrayCopier.copy(ArrayUtil.wrap(this.data), (int) this.length, ArrayUtil.wrap(bytes), 0, (int) this.capacity);
        this.bytes = bytes;
    }

    protected final boolean equalsFields(StringDataRecord other) {
        // The derived text and bytes are compared in addition to data, and the comparison stops at
        // the first mismatch in this order.
        return super.equalsFields(other) && mode == other.mode && index == other.index && length == other.length && capacity == other.capacity && ArrayEquality.byteArrayEquals(data, other.data) && StringHelper.equals(text, other.text) && ArrayEquality.byteArrayEquals(bytes, other.bytes);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((StringDataRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) mode;
        hashCode = (hashCode * 397) ^ (int) index;
        hashCode = (hashCode * 397) ^ (int) length;
        hashCode = (hashCode * 397) ^ (int) capacity;
        // The arrays are hashed through ArrayUtil.wrap rather than by reference, and a null buffer
        // or unset text contributes 0.
        hashCode = (hashCode * 397) ^ (data != null ? ArrayUtil.wrap(data).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (text != null ? text.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (bytes != null ? ArrayUtil.wrap(bytes).hashCode() : 0);
        return hashCode;
    }
}
