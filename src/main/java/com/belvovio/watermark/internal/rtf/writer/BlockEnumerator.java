package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Walks the entries of a CHPX formatted disk page (MS-DOC 2.9.39 ChpxFkp): the rgfc, one file
 * position more than there are runs, then the rgb, a byte a run.
 */
final class BlockEnumerator
{
    private BlockEnumerator()
    {
    }

    /**
     * Reads the rgfc at the reader's position (the page's start) and hands each run to the handler
     * with the stream at its rgb byte, the run's first file position and its length.
     */
    static void enumerate(BinaryReader reader, int count, RecordBlockHandler handler) throws Exception
    {
        int[] positions = new int[count + 1];
        for (int i = 0; i <= count; i++)
        {
            positions[i] = reader.readInt32();
        }
        for (int i = 0; i < count; i++)
        {
            long next = reader.getBaseStream().getPosition() + 1;
            handler.writeBlock(reader, positions[i], positions[i + 1] - positions[i]);
            reader.getBaseStream().seek(next, 0);
        }
    }
}
