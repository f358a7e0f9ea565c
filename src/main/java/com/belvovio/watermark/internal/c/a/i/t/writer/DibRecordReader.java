/*
 * Extracts a device-independent bitmap embedded in a metafile record. It is given the record's
 * absolute offset and size, and the header and pixel offsets relative to the record start. readDib
 * measures how much of the record is still unread. If there is a header, it rebuilds a standalone
 * bitmap in memory by placing a 14-byte file header before the header and pixel bytes, then loads
 * that buffer as a DibObject. Otherwise it skips the rest of the record.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.BitmapFileHeader;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.DibObject;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.core.imaging.tools.streams.StreamBinaryReader;

public class DibRecordReader
{
    private final int bitsSize;
    private final int headerSize;
    private final int colorTableSize;
    private final int bitsOffset;
    private final int headerOffset;
    private final long recordOffset;
    private final int recordSize;

    public DibRecordReader(long recordOffset, int recordSize, int headerOffset, int headerSize, int bitsOffset, int bitsSize, int colorTableSize)
    {
        this.recordOffset = recordOffset;
        this.recordSize = recordSize;
        this.headerOffset = headerOffset;
        this.headerSize = headerSize;
        this.bitsOffset = bitsOffset;
        this.bitsSize = bitsSize;
        this.colorTableSize = colorTableSize;
    }

    public DibObject readDib(AppearanceContext reader)
    {
        // Bytes left in the record from the current position. For a record at 100 with size 60 and
        // the stream at 130, this is 30.
        int readCount = (int)((recordOffset + recordSize) - reader.getStream().getPosition());

        // Zero remaining returns null without moving the stream. A negative count means earlier
        // reading went past the record's end, and it throws.
        if (readCount > 0)
        {
            if (headerSize > 0)
            {
                return readDibPixels(reader);
            }
            reader.getStream().seek(readCount, 1);
        }
        else if (readCount < 0)
        {
            throw new ImageFormatException("Readed more bytes than the object size.");
        }
        return null;
    }

    private DibObject readDibPixels(AppearanceContext reader)
    {
        // Rejects negative sizes or offsets, and any header or pixel range that extends past
        // recordSize. The sums are widened to long so that large values cannot wrap around and
        // pass the check.
        if (headerSize < 0 || bitsSize < 0 || headerOffset < 0 || bitsOffset < 0
                || (long)headerOffset + headerSize > recordSize
                || (long)bitsOffset + bitsSize > recordSize)
        {
            throw new ImageFormatException("The DIB data lies outside the record bounds.");
        }

        reader.getStream().seek(recordOffset + headerOffset, 0);

        // Buffer layout is 14 bytes for the file header, then the DIB header, then the pixels.
        // headerSize 40 and bitsSize 1000 give 1054 bytes, with offBits 54 pointing just past the
        // header.
        byte[] buffer = new byte[14 + headerSize + bitsSize];

        BitmapFileHeader dibFileHeader = new BitmapFileHeader();
        dibFileHeader.setSize(buffer.length);
        dibFileHeader.setOffBits(14 + headerSize);

        StreamBinaryReader newReader = new StreamBinaryReader(new MemoryStream(buffer));
        try
        {
            dibFileHeader.read(newReader);
        }
        finally
        {
            if (newReader != null)
            {
                newReader.dispose();
            }
        }

        reader.getStream().read(buffer, 14, headerSize);

        // The pixel data need not follow the header directly, so the stream is repositioned from
        // the record start before the second read.
        reader.getStream().seek(recordOffset + bitsOffset, 0);

        reader.getStream().read(buffer, 14 + headerSize, bitsSize);

        DibObject dibObject = new DibObject();
        dibObject.load(new MemoryStream(buffer, 0, buffer.length, false, true));

        return dibObject;
    }
}
