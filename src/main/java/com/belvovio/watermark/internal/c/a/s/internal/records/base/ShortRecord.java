/*
 * Record whose body is a single 16-bit value that parse reads and readFrom writes back, 2 bytes in
 * all.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.base;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

public abstract class ShortRecord extends AbstractRecord {
    protected short value;

    protected ShortRecord() {
    }

    protected ShortRecord(int value) {
        // Only the low 16 bits of the int are kept, so 70000 becomes 4464.
        this.value = (short) value;
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        this.value = ByteUtil.readShort(data, offset);
    }

    @Override
    public int getRecordType() {
        // Reports 0 unless a subclass overrides it.
        return 0;
    }

    @Override
    public int byteSize() {
        return 2;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeShort(outputBuffer, offset, this.value);
        return offset + 2;
    }
}
