/*
 * Reads a table from an EmfReader: a 32-bit value kept as the save count, a skipped 16-bit field,
 * a 16-bit count, then that many 32-bit values. The renderer adds an unread instance among its
 * preset objects.
 */
package com.belvovio.watermark.internal.content.internal.operators;

public class ObjectTable implements SaveStateful {
    private ObjectSlot[] objects;
    private int version;

    public final void read(EmfReader reader) {
        version = reader.readInt32();
        reader.readInt16();
        short count = reader.readInt16();
        // A negative count makes the array allocation throw; the largest count is 32767.
        objects = new ObjectSlot[count];
        for (int i = 0; i < count; i++) {
            objects[i] = new ObjectSlot(reader.readInt32());
        }
    }

    @Override
    public final int getSaveCount() {
        return version;
    }

    @Override
    public final void setSaveCount(int value) {
        version = value;
    }

    @Override
    public final int getSize() {
        return 10;
    }
}
