/*
 * Decodes one flags byte followed by up to eight items, taking each item's kind from one bit of
 * the flags, and writes the flags byte and the items back in list order. The flags byte is kept as
 * read and never recomputed from the items, so anyone editing the item list must keep its bits in
 * step for the output to read back the same way.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

class ItemGroup extends Record {
    private byte flags;
    private final ResizableList<Item> items;

    ItemGroup() {
        items = new ResizableList<Item>();
    }

    @Override
    void read(BinaryReader reader) {
        flags = reader.readByte();
        readItems(reader);
    }

    @Override
    void write(BinaryWriter writer) {
        writer.writeByte(flags);
        writeItems(writer);
    }

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte tmpHByte) {
        flags = tmpHByte;
    }

    public ResizableList<Item> getItems() {
        return items;
    }

    // Each flag bit selects the kind of the matching item: 0 is a plain byte, 1 a match token
    private void readItems(BinaryReader reader) {
        // Bits are taken least significant first: flags 0x05 (binary 101) makes items 0 and 2 back
        // references and items 1 and 3 to 7 single bytes.
        for (int i = 0; i < 8; i++) {
            // Reaching the end of the stream ends the group early, so the last group in a buffer
            // may hold fewer than eight items.
            if (reader.getStream().getPosition() == reader.getStream().getLength()) {
                break;
            }
            boolean isByte = (TypeUtils.toInt(Byte.valueOf(flags), 6) >> i & 1) == 0;
            if (isByte) {
                ByteItem byteItem = new ByteItem();
                byteItem.read(reader);
                items.addItem(byteItem);
            } else {
                BackReferenceItem token = new BackReferenceItem();
                token.read(reader);
                items.addItem(token);
            }
        }
    }

    /**
     * Each item is written through its own write method, in list order, after the flags byte.
     */
    private void writeItems(BinaryWriter writer) {
        for (Item item : items) {
            item.write(writer);
        }
    }
}
