package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Record tagged 3 whose payload is a two-byte value (the project code page, MS-OVBA PROJECTCODEPAGE).
 */
class IntegerRecord extends TaggedRecord {
    @Override
    public int getTag() {
        return 3;
    }

    private long length;
    private int value;

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        // The stored length does not size this read; exactly the two-byte value is read.
        value = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Write always declares length 2 and emits the value as a short, whatever length was read.
        writer.writeIntLow(TypeUtils.toLong(2, 9));
        writer.writeShortFromInt(TypeUtils.checkedInt(value, 8));
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
