/*
 * Decodes the compressed entry table that follows the index header and fills the index table with
 * its entries and items. process reads the compressed bytes, inflates them into a buffer sized by
 * the header's uncompressed length, and then walks that buffer. HeaderReader creates this reader
 * right after reading the 20-byte header, so the header sizes are already set and the stream
 * stands at the table.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

import com.belvovio.watermark.internal.c.a.pd.internal.model.IndexEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.EmbeddedList;

class EntryReader extends com.belvovio.watermark.internal.c.a.pd.internal.parser2.BaseReader {
    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;
    private com.belvovio.watermark.internal.c.a.pd.internal.model.IndexTable index;

    public EntryReader(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.c.a.pd.internal.model.IndexTable source) {
        this.stream = stream;
        this.index = source;
    }

    @Override
    public void process() {
        // The byte count to read and the size of the output buffer both come from the header. Both
        // must be set before process runs, or the read and the buffer would be sized from unset
        // values.
        byte[] data = EmbeddedList.readBytes(this.stream, this.index.getHeader().getCompressedSize());
        byte[] output = new byte[this.index.getHeader().getUncompressedSize()];

        decompress(data, output);
        readEntries(output);
    }

    private void decompress(byte[] deflated, byte[] inflated) {
        com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Decompressor dec = new com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Decompressor(deflated, inflated);

        dec.decompress();
    }

    // Each entry takes 96 bytes and is followed by 16 bytes per item.
    private void readEntries(byte[] output) {
        // The entry count is in the first four bytes, and entries begin at byte 20, so bytes 4 to
        // 19 are skipped. For example, an entry with 3 items spans bytes 20 to 115. Its items
        // start at 116, 132 and 148, and the next entry starts at 164. A count of zero or less
        // adds nothing.
        int count = EmbeddedList.readInt32(output, 0);
        int posin = 20;

        for (int i = 0; i < count; i++) {
            IndexEntry entry = new IndexEntry();
            entry.setKey(EmbeddedList.readInt64(output, posin + 0));
            entry.setKind(EmbeddedList.readInt32(output, posin + 8));
            entry.setItemCount(EmbeddedList.readInt32(output, posin + 8));
            entry.setOffset(EmbeddedList.readInt32(output, posin + 20));
            entry.setLength(EmbeddedList.readInt32(output, posin + 24));
            entry.setFlags(EmbeddedList.readInt32(output, posin + 28));
            entry.setKind(EmbeddedList.readUInt16(output, posin + 32));

            posin += 96;

            // The loop runs on the item count just stored. posin only reaches the next entry if
            // that count matches the items laid out in the buffer.
            for (int y = 0; y < entry.getItemCount(); y++) {
                com.belvovio.watermark.internal.c.a.pd.internal.model.IndexItem item = new com.belvovio.watermark.internal.c.a.pd.internal.model.IndexItem();
                item.setStart(EmbeddedList.readInt32(output, posin + 0));
                item.setCount(EmbeddedList.readInt32(output, posin + 4));
                item.setKey(EmbeddedList.readInt64(output, posin + 8));

                entry.getItems().addItem(item);
                posin += 16;
            }

            // Entries and their items are appended in buffer order, so list positions follow the
            // layout.
            this.index.getEntries().addItem(entry);
        }
    }
}
