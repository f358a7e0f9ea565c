/*
 * Holds one metafile record whose payload splits into a leading Unicode text run and a trailing
 * run of raw bytes. Both lengths must be set before setPayload, which checks them against the
 * array and derives decodedText and decodedBytes from them right away. Changing a length
 * afterwards does not redo that split. equals and hashCode cover the mode, both lengths, the
 * payload and both derived values, after the base record's fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;

public class DeflatedBlock extends BaseRecord
{
    private long mode;
    private long compressedLength;
    private long decompressedLength;
    private byte[] payload;
    /**
     * Written only by setPayload, together with decodedBytes; both stay null until a payload
     * passes the length check.
     */
    private String decodedText;
    private byte[] decodedBytes;

    public DeflatedBlock(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setMode(long value)
    {
        this.mode = value;
    }

    public final long getCompressedLength()
    {
        return compressedLength;
    }

	public final void setCompressedLength(long value)
    {
        this.compressedLength = value;
    }

	public final void setDecompressedLength(long value)
    {
        this.decompressedLength = value;
    }

    public final long getDecompressedLength()
    {
        return decompressedLength;
    }

    public final void setPayload(byte[] value)
    {
        this.payload = value;
        // The first two tests keep compressedLength inside the array, so the subtraction in the
        // last test never goes negative, and it runs in long arithmetic. Example: an 8-byte
        // payload passes with lengths 6 and 2 but throws with 6 and 3. A null value fails here
        // when its length is read.
        if (this.compressedLength < 0 || this.compressedLength > this.payload.length
            || this.decompressedLength < 0 || this.decompressedLength > this.payload.length - this.compressedLength)
        {
            throw new IllegalArgumentException("Block lengths exceed the payload size.");
        }
        // the leading bytes are Unicode text, the bytes after them are copied out as they are
        this.decodedText = Encoding.getUnicode().getString(this.payload, 0, (int) this.compressedLength);
        // Both casts are exact because each length was just bounded by payload.length. With
        // lengths 6 and 2, bytes 0 to 5 become the text and bytes 6 and 7 are copied here.
        byte[] b = new byte[(int) this.decompressedLength];
        ArrayCopier.copy(ArrayUtil.wrap(this.payload), (int) this.compressedLength, ArrayUtil.wrap(b), 0, (int) this.decompressedLength);
        this.decodedBytes = b;
    }

    protected final boolean equalsFields(DeflatedBlock obj)
    {
        return super.equalsFields(obj)
            && (this.mode == obj.mode)
            && (this.compressedLength == obj.compressedLength)
            && (this.decompressedLength == obj.decompressedLength)
            && ArrayEquality.byteArrayEquals(this.payload, obj.payload)
            && StringHelper.equals(this.decodedText, obj.decodedText)
            && ArrayEquality.byteArrayEquals(this.decodedBytes, obj.decodedBytes);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // Runtime classes must match exactly, so a subclass instance never equals a plain
        // DeflatedBlock, even when every shared field matches.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        return equalsFields((DeflatedBlock) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int hashCode = super.hashCode();
            // Each long keeps only its low 32 bits here, so modes 2 and 4294967298 give the same
            // hash term while equals still tells them apart.
            hashCode = (hashCode * 397) ^ (int) this.mode;
            hashCode = (hashCode * 397) ^ (int) this.compressedLength;
            hashCode = (hashCode * 397) ^ (int) this.decompressedLength;
            hashCode = (hashCode * 397) ^ ((this.payload != null) ? ArrayUtil.wrap(this.payload).hashCode() : 0);
            hashCode = (hashCode * 397) ^ ((this.decodedText != null) ? this.decodedText.hashCode() : 0);
            hashCode = (hashCode * 397) ^ ((this.decodedBytes != null) ? ArrayUtil.wrap(this.decodedBytes).hashCode() : 0);
            return hashCode;
        }
    }
}
