package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileHeader;

/**
 * Reads the records of a WMF metafile (MS-WMF 2.3): each starts on a 16-bit boundary with its size
 * in words and its function; the record's fields follow.
 */
public class RecordStream extends WmfReader
{
    // RecordSize (4 bytes) and RecordFunction (2 bytes)
    private static final int RECORD_HEADER_SIZE = 6;

    private long basePosition;

    public RecordStream(ImageStream stream)
    {
        super(stream);
    }

    public long getPosition()
    {
        return getStream().getPosition();
    }

    public void setPosition(long value)
    {
        getStream().setPosition(value);
    }

    /**
     * The position of the record whose header was read last.
     */
    public long getBasePosition()
    {
        return basePosition;
    }

    /**
     * Moves on to the next 16-bit boundary.
     */
    public void alignToWord()
    {
        if (getPosition() % 2 != 0)
        {
            setPosition(getPosition() + 1);
        }
    }

    /**
     * True when the header, if one is given, is a valid metafile header and a record header still
     * fits in the stream.
     */
    public boolean checkHeader(MetafileHeader header)
    {
        if (header != null && !header.isValid())
        {
            return false;
        }

        return getStream().getLength() - getPosition() >= RECORD_HEADER_SIZE;
    }

    public RecordHeader readRecordHeader()
    {
        basePosition = getPosition();
        long size = readUInt32();
        int function = readUInt16();
        return new RecordHeader(size, function);
    }
}
