package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * A formatted disk page of a Word binary file (MS-DOC 2.9.39 ChpxFkp, 2.9.177 PapxFkp): 512
 * bytes, whose last byte gives the count of its entries; the offsets its entries give are in
 * words from the page's start.
 */
abstract class FormatType18
{
    /** The size of a page (MS-DOC 2.2.2). */
    static final int PAGE_SIZE = 512;

    private final BinaryReader reader;
    private final long dataOffset;
    private final int entryCount;

    /**
     * The page at the reader's position; the reader is left there, at the page's first entry.
     */
    FormatType18(BinaryReader reader) throws Exception
    {
        this.reader = reader;
        this.dataOffset = reader.getBaseStream().getPosition();
        reader.getBaseStream().seek(dataOffset + PAGE_SIZE - 1, 0);
        this.entryCount = reader.readByte() & 0xFF;
        reader.getBaseStream().seek(dataOffset, 0);
    }

    final BinaryReader getReader()
    {
        return reader;
    }

    /** The position of the page's start in the stream. */
    final long getDataOffset()
    {
        return dataOffset;
    }

    /** The count of the page's entries (crun, cpara). */
    final int getEntryCount()
    {
        return entryCount;
    }
}
