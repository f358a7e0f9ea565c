/*
 * Holds a block of declaredLength minus two bytes, either kept as raw bytes or, when parsed is
 * true, split into consecutive ItemGroups. The parsed flag is fixed at construction and decides
 * both which form write emits and whether getItems and setItems are allowed; in parsed mode the
 * raw array from reading is kept but is no longer written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

class RecordCollection extends Record {
    private final long declaredLength;
    private final boolean parsed;
    private byte[] data;
    private ResizableList<ItemGroup> itemGroups = new ResizableList<ItemGroup>();

    public RecordCollection(long declaredLength, boolean parsed) {
        this.declaredLength = declaredLength;
        this.parsed = parsed;
    }

    @Override
    void read(BinaryReader reader) {
        // Two bytes are taken off the declared length, so a declared length of 100 reads 98 bytes.
        data = reader.readBytes(TypeUtils.toInt(declaredLength - 2L, 10));
        if (parsed) {
            parseItems();
        }
    }

    @Override
    void write(BinaryWriter writer) {
        // In parsed mode the groups, possibly replaced through setItems, are the only output;
        // changes made to the array from getData do not reach the writer.
        if (parsed) {
            for (ItemGroup group : itemGroups) {
                group.write(writer);
            }
        } else {
            writer.writeBytes(data);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public ResizableList<ItemGroup> getItems() {
        // Raw mode has no group list to expose, so both accessors throw InvalidOperationException.
        if (!parsed) {
            throw new InvalidOperationException();
        }
        return this.itemGroups;
    }

    public void setItems(ResizableList<ItemGroup> value) {
        if (!parsed) {
            throw new InvalidOperationException();
        }
        this.itemGroups = value;
    }

    private void parseItems() {
        // Parsing reads from its own stream over data, so the outer reader's position is
        // untouched; reader and stream are disposed in finally blocks even if a group fails to
        // read.
        ByteArrayStream stream = new ByteArrayStream(this.data);
        try {
            BinaryReader reader = new BinaryReader(stream);
            try {
                // Groups are read until the buffer is exhausted, and ItemGroup itself stops at the
                // end, so a short final group is accepted.
                while (reader.getStream().getPosition() != reader.getStream().getLength()) {
                    ItemGroup group = new ItemGroup();
                    group.read(reader);
                    this.itemGroups.addItem(group);
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }

        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

    }
}
