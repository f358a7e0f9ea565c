package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

import java.util.ArrayList;

/**
 * The starts of the smart tags of a Word binary file (MS-DOC PlcfBkfFactoid, a PLC): the
 * character position of each start and its FBKFD (ibkl, the index of its end, two bytes;
 * bkc, two bytes, 0; cDepth, its nesting level, two bytes), then the closing position that ends
 * the array of positions. Starts are kept in position order; one at the same or a later position
 * than the last is appended, so the indexes the ends hold stay as they are.
 */
final class TagStartTable {
    private static final int DATA_SIZE = 6;

    private final ArrayList<Integer> positions = new ArrayList<Integer>();
    private final ArrayList<SmartTagStart> items = new ArrayList<SmartTagStart>();
    private int lastPosition = -1;

    int getItemCount() {
        return items.size();
    }

    int getPosition(int index) {
        return positions.get(index).intValue();
    }

    SmartTagStart getItem(int index) {
        return items.get(index);
    }

    /** Adds the start at the position and gives its index. */
    int insert(int position, SmartTagStart item) {
        int index = positions.size();
        while (index > 0 && positions.get(index - 1).intValue() > position) {
            index--;
        }
        positions.add(index, Integer.valueOf(position));
        items.add(index, item);
        return index;
    }

    /** Sets the closing position of the table (the last entry of its array of positions). */
    void add(int position) {
        lastPosition = position;
    }

    void read(BinaryReader stream, FileBlock block) throws Exception {
        if (block == null || block.length == 0) {
            return;
        }
        int count = (block.length - 4) / (4 + DATA_SIZE);
        if (count <= 0) {
            return;
        }
        stream.getBaseStream().setPosition(block.offset);
        int[] cps = new int[count];
        for (int i = 0; i < count; i++) {
            cps[i] = stream.readInt32();
        }
        lastPosition = stream.readInt32();
        for (int i = 0; i < count; i++) {
            SmartTagStart item = new SmartTagStart();
            item.endIndex = stream.readUInt16();
            stream.readUInt16();
            item.nestingLevel = stream.readInt16();
            positions.add(Integer.valueOf(cps[i]));
            items.add(item);
        }
    }

    /** Writes the PLC and gives its size in bytes; an empty table writes nothing and gives 0. */
    int write(BinaryWriter writer) throws Exception {
        if (items.isEmpty()) {
            return 0;
        }
        long start = writer.getBaseStream().getPosition();
        for (int i = 0; i < positions.size(); i++) {
            writer.writeInt32(positions.get(i).intValue());
        }
        writer.writeInt32(lastPosition >= 0 ? lastPosition : positions.get(positions.size() - 1).intValue());
        for (int i = 0; i < items.size(); i++) {
            SmartTagStart item = items.get(i);
            writer.writeUInt16(item.endIndex);
            writer.writeUInt16(0);
            writer.writeInt16((short) item.nestingLevel);
        }
        return (int) (writer.getBaseStream().getPosition() - start);
    }
}
