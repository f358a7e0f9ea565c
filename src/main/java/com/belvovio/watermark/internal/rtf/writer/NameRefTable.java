package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

import java.util.ArrayList;

/**
 * The table of a binary Word document's linked files in the text, as a PLC (MS-DOC 2.2.2): the
 * character positions (32 bits each) where each item starts and, after the last, the end
 * position, then the items (`ExtrusionElement`, 12 bytes each). The items stay in the order of
 * their positions.
 */
final class NameRefTable {
    private final ArrayList<Integer> positions = new ArrayList<Integer>();
    private final ArrayList<ExtrusionElement> items = new ArrayList<ExtrusionElement>();

    /** Reads the table the block gives (nothing where its size is 0), replacing what it held. */
    void read(BinaryReader reader, FileBlock block) throws Exception {
        positions.clear();
        items.clear();
        if (block == null || block.length < 4) {
            return;
        }
        int count = (block.length - 4) / (4 + ExtrusionElement.SIZE);
        reader.getBaseStream().setPosition(block.offset);
        for (int i = 0; i <= count; i++) {
            positions.add(reader.readInt32());
        }
        for (int i = 0; i < count; i++) {
            ExtrusionElement item = new ExtrusionElement();
            item.read(reader);
            items.add(item);
        }
    }

    /** Writes the positions, then the items. */
    void write(BinaryWriter writer) throws Exception {
        for (int i = 0; i < positions.size(); i++) {
            writer.writeInt32(positions.get(i));
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).write(writer);
        }
    }

    int getItemCount() {
        return items.size();
    }

    Object getItem(int index) {
        return items.get(index);
    }

    /** The position where the item at the index starts. */
    int getPosition(int index) {
        return positions.get(index);
    }

    /** Inserts the item starting at the position after the items that start at or before it. */
    void insert(int position, ExtrusionElement item) {
        int index = 0;
        while (index < items.size() && positions.get(index) <= position) {
            index++;
        }
        positions.add(index, position);
        items.add(index, item);
    }

    /** Appends a position with no item: the end position after the last item. */
    void add(int position) {
        positions.add(position);
    }
}
