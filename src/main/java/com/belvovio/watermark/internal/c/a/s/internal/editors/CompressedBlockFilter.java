/*
 * Rebuilds arr[0] as a CompressedBlock by reading a mode and two lengths, then reading a byte
 * payload whose size is the sum of those lengths. The payload is copied through readPayload in
 * bounded chunks, so a short stream ends the copy instead of failing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import java.io.ByteArrayOutputStream;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.CompressedBlock;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class CompressedBlockFilter extends StreamFilter
{
    @Override
    public boolean filter(EmfRecord[] arr, Stream s)
    {
        CompressedBlock record = new CompressedBlock(arr[0]);
        BinaryReader br = new BinaryReader(s);
        record.setMode(br.readUInt32());
        record.setCompressedLength(br.readUInt32());
        record.setDecompressedLength(br.readUInt32());
        // Both lengths are summed as unsigned values, and the sum is cut to 32 bits. For example,
        // 0x80000000 + 0x80000000 = 0x100000000 masks to 0, so nothing is read. A sum of
        // 0x7FFFFFFF + 1 = 2147483648 passes the mask and is rejected by the check below.
        long entryLength = ((record.getCompressedLength() & 0xFFFFFFFFL)
            + (record.getDecompressedLength() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        if (entryLength > Integer.MAX_VALUE)
        {
            throw new InvalidDataException();
        }
        // With a zero total the payload setter is never called, so the record keeps whatever
        // payload its constructor gave it.
        if ((entryLength & 0xFFFFFFFFL) > 0)
        {
            record.setPayload(readPayload(br, entryLength));
        }
        arr[0] = record;
        return true;
    }

    /**
     * Copies up to length bytes in pieces of at most 65536 bytes. A length of 150000 reads 65536,
     * 65536 and then 18928. If a piece comes back shorter than requested, the copy stops and
     * returns only the bytes collected so far.
     */
    private static byte[] readPayload(BinaryReader br, long length)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long remaining = length;
        while (remaining > 0)
        {
            int chunk = (int)Math.min(remaining, 0x10000);
            byte[] part = br.readBytes(chunk);
            out.write(part, 0, part.length);
            if (part.length < chunk)
            {
                break;
            }
            remaining -= chunk;
        }
        return out.toByteArray();
    }
}
