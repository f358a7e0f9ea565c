/*
 * Reads and writes one record made of a signed 16-bit code and a data block whose byte length is
 * stored as an unsigned 16-bit prefix. parse fills code and data, and byteSize and readFrom both
 * pass their sizes through ByteUtil.align, so both depend on parse having set data first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.ho;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.io.IOException;

/**
 Record 0x0626: code followed by a length-prefixed data block.
 */
public final class WmfRecord1574 extends AbstractRecord {

    short code;
    byte[] data;


    @Override
    public void parse(byte[] buffer, int offset, int size) throws RenderException, IOException {
        this.code = ByteUtil.readShort(buffer, offset);            offset += 2;
        int length = ByteUtil.readUnsignedShort(buffer, offset);            offset += 2;
        // The length is checked against the bytes left in the whole buffer, not against size; with
        // a 10-byte buffer and offset 0, data starts at 4, so any length above 6 throws.
        if ((long) length > (long) buffer.length - offset)
            throw new RenderException("MetafileImage broken.");
        this.data = new byte[length];

        for (int i = 0; i < this.data.length; i++, offset++)
            this.data[i] = buffer[offset];
    }


    @Override
    public int getRecordType() { return 1574; }


    public short getCode() { return this.code; }


    public byte[] getData() { return this.data; }


    @Override
    public int byteSize() { return ByteUtil.align(2 + 2 + this.data.length); }


    @Override
    public int readFrom(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, this.code);                     offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)this.data.length);                 offset += 2;
        System.arraycopy(this.data, 0, buffer, offset, this.data.length);

        offset += this.data.length;
        // The returned offset goes through the same alignment as byteSize, unlike the unaligned
        // offsets that the other record types in this package return.
        return ByteUtil.align(offset);
    }

}
