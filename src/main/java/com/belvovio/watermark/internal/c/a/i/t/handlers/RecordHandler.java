package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.content.internal.operators.WmfReader;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;
import com.belvovio.watermark.internal.libs.graphics.imaging.core.io.RecordReader;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.MetaRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;

/**
 * Base of the WMF record handlers: each reads the parameters of one kind of record (MS-WMF 2.3)
 * after the record's size and function, and writes them back. A handler of a record with fields of
 * its own overrides readRecordBody and writeRecordBody (or read and write, for the MetaRecord
 * records); the others keep the parameter bytes as read and write them back unchanged.
 */
public abstract class RecordHandler
{
    /**
     * Reads the body of a record whose header has just been read.
     */
    public void read(Pen pen, WmfReader reader, WmfRecord record)
    {
        readRecordBody(pen, reader, record);
    }

    /**
     * Keeps the record's parameters (its size in words less the 3-word size and function) as bytes.
     */
    public void readRecordBody(Pen pen, WmfReader reader, WmfRecord record)
    {
        long length = record.getSize() * 2L - 6;
        pen.setParameters(length > 0 ? reader.readBytes((int) length) : new byte[0]);
    }

    /**
     * Writes the parameter bytes the record holds; a record that holds none has no body, as
     * META_EOF.
     */
    public void writeRecordBody(Pen pen, WmfWriter writer)
    {
        if (pen.getParameters() != null)
        {
            writer.writeBytes(pen.getParameters());
        }
    }

    /**
     * Reads the fields of a MetaRecord; a record with none reads nothing.
     */
    public void read(MetaRecord r, RecordReader reader, RecordHeader header)
    {
    }

    /**
     * Writes the fields of a MetaRecord; a record with none writes nothing.
     */
    public void write(MetaRecord r, WmfWriter writer)
    {
    }
}
