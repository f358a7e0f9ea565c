/*
 * Finds the index header through the page directory, stores its first four 32-bit words in the
 * index table's header, and passes the same stream to EntryReader for the entry table that
 * follows. findOffset must run before the seek. The header sizes must be stored before EntryReader
 * runs, because EntryReader reads and allocates by them.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.EmbeddedList;

class HeaderReader extends com.belvovio.watermark.internal.c.a.pd.internal.parser2.BaseReader {
    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;
    private com.belvovio.watermark.internal.c.a.pd.internal.model.PageDirectory directory;
    private com.belvovio.watermark.internal.c.a.pd.internal.model.IndexTable index;
    private long offset;

    public HeaderReader(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.c.a.pd.internal.model.FileData data) {
        this.stream = stream;
        this.directory = data.getDirectory();
        this.index = data.getIndex();
    }

    @Override
    public void process() {
        findOffset();
        this.stream.seek(this.offset, 0);

        // Only the first 16 of the 20 bytes are decoded. Reading all 20 leaves the stream at the
        // compressed table that EntryReader reads next.
        byte[] data = EmbeddedList.readBytes(this.stream, 20);
        this.index.getHeader().setFirstWord(EmbeddedList.readInt32(data, 0));
        this.index.getHeader().setUncompressedSize(EmbeddedList.readInt32(data, 4));
        this.index.getHeader().setCompressedSize(EmbeddedList.readInt32(data, 8));
        this.index.getHeader().setFourthWord(EmbeddedList.readInt32(data, 12));

        new EntryReader(this.stream, this.index).process();
    }

    // Takes the offset from the second-to-last directory entry.
    private void findOffset() {
        // With two or fewer directory entries, the offset keeps its previous value, which is 0 on
        // a fresh reader.
        if (this.directory.getEntries().size() > 2) {
            this.offset = ((com.belvovio.watermark.internal.c.a.pd.internal.model.DirectoryEntry) this.directory.getEntries().get_Item(this.directory.getEntries().size() - 2)).getOffset();
        }
    }
}
