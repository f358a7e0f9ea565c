package com.belvovio.watermark.internal.c.a.i.ff.wmf;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileHeader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A Windows metafile: its header and either its records (cached) or the bytes of its records as
 * read, after the header (uncached).
 */
public class Metafile
{
    private final MetafileHeader header;
    private final GenericList<Pen> records = new GenericList<Pen>();
    private final RecordData recordData;

    public Metafile(MetafileHeader header)
    {
        this.header = header;
        this.recordData = null;
    }

    public Metafile(MetafileHeader header, byte[] recordBytes)
    {
        this.header = header;
        this.recordData = new RecordData(recordBytes);
    }

    public MetafileHeader getHeader()
    {
        return header;
    }

    /**
     * True when the records are held as objects rather than as the bytes they were read from.
     */
    public boolean isCached()
    {
        return recordData == null;
    }

    public GenericList<Pen> getRecords()
    {
        return records;
    }

    public void addRecord(Pen record)
    {
        records.addItem(record);
    }

    public RecordData getRecordData()
    {
        return recordData;
    }

    /**
     * The bytes of the records, handed out as a new stream from their start each time.
     */
    public static final class RecordData
    {
        private final byte[] data;

        RecordData(byte[] data)
        {
            this.data = data;
        }

        public ImageStream toStream()
        {
            return new ByteArrayStream(data, false);
        }
    }
}
