package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeCommandBehavior record (MS-PPT 2.13.24, type 61755, 0xF13B), an atom whose body is kept as read.
 */
public class Record61755 extends PrimitiveBase {
    public Record61755() {
        super(61755);
    }

    /** The flags (MS-PPT TimeCommandBehaviorAtom: bit 0 the command type is given, bit 1 the command (the TimeVariantString child)). */
    public int getFlags() {
        return readInt(0);
    }

    /** The command type: 0 an event, 1 a call, 2 a verb. */
    public int getCommandType() {
        return readInt(4);
    }

    private int readInt(int offset) {
        byte[] data = getRawData();
        if (data == null || data.length < offset + 4) {
            return 0;
        }
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }
}
