package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeSetBehavior record (MS-PPT 2.13.24, type 61754, 0xF13A), an atom whose body is kept as read.
 */
public class Record61754 extends PrimitiveBase {
    public Record61754() {
        super(61754);
    }

    /** The flags (MS-PPT TimeSetBehaviorAtom: bit 0 the value set (the TimeVariant child) is given, bit 1 its value type). */
    public int getFlags() {
        return readInt(0);
    }

    private int readInt(int offset) {
        byte[] data = getRawData();
        if (data == null || data.length < offset + 4) {
            return 0;
        }
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }
}
