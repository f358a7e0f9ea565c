/*
 * Serializes a WMF metafile into a Stream, writing integers low byte first except in writeInt24
 * and writeInt24AndByte. Calls must come in order. beginMetafile stores and writes the header.
 * Each writeRecord writes one record by calling back into a RecordHandler, which uses this
 * writer's primitives. finish then seeks back into the header to patch the total size and the
 * largest record size. writeMetafile drives this sequence, either from an in-memory record list or
 * by re-reading the metafile's raw record data.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.ff.wmf.Metafile;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.EndOfFileRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.c.a.i.t.handlers.RecordHandler;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileHeader;
import com.belvovio.watermark.internal.c.a.i.t.records.RecordFunctions;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeHelper;

public class WmfWriter
{
    /**
     * writeRecord and finish seek back to patch sizes, so this stream must support getPosition,
     * setPosition and getLength.
     */
    private final Stream stream;
    /**
     * beginMetafile sets this field and finish reads it, so calling finish without beginMetafile
     * fails with a NullPointerException.
     */
    private MetafileHeader header;
    /**
     * Holds the largest record length seen since beginMetafile, counted in 16-bit words as
     * writeRecord computes it.
     */
    private long maxRecordSize;

    public WmfWriter(Stream stream)
    {
        this.stream = stream;
    }

    public Stream getStream()
    {
        return stream;
    }

    public void writeInt16(short value)
    {
        byte[] buf = new byte[2];
        buf[0] = (byte) value;
        buf[1] = (byte) (value >> 8);
        stream.write(buf, 0, 2);
    }

    /**
     * Uses the same two-byte layout as writeInt16 but drops every bit above bit 15, so 0x1234 is
     * written as 34 12 and 0x12345 as 45 23.
     */
    public void writeWord(int value)
    {
        byte[] buf = new byte[2];
        buf[0] = (byte) value;
        buf[1] = (byte) (value >> 8);
        stream.write(buf, 0, 2);
    }

    public void writeInt32(int value)
    {
        byte[] buf = new byte[4];
        buf[0] = (byte) value;
        buf[1] = (byte) (value >> 8);
        buf[2] = (byte) (value >> 16);
        buf[3] = (byte) (value >> 24);
        stream.write(buf, 0, 4);
    }

    public void writeInt32Array(int[] values)
    {
        for (int value : values)
        {
            writeInt32(value);
        }
    }

    /**
     * Builds the whole array into one buffer and makes a single stream write. An empty array
     * writes zero bytes.
     */
    public void writeInt16Array(short[] values)
    {
        byte[] buf = new byte[values.length * 2];
        int pos = 0;
        for (int i = 0; i < values.length; i++)
        {
            buf[pos++] = (byte) values[i];
            buf[pos++] = (byte) (values[i] >> 8);
        }

        stream.write(buf, 0, buf.length);
    }

    /**
     * Each field is cast to short, so values outside -32768..32767 wrap. The order is X, Y, right,
     * bottom.
     */
    public void writeRect(Rectangle2 rect)
    {
        short[] values = new short[4];
        values[0] = (short) rect.getX();
        values[1] = (short) rect.getY();
        values[2] = (short) rect.getRight();
        values[3] = (short) rect.getBottom();
        writeInt16Array(values);
    }

    /**
     * Writes the low 32 bits of a long, which lets values above Integer.MAX_VALUE, such as the
     * placeable header key, go out as four bytes.
     */
    public void writeLong32(long value)
    {
        byte[] buf = new byte[4];
        buf[0] = (byte) value;
        buf[1] = (byte) (value >> 8);
        buf[2] = (byte) (value >> 16);
        buf[3] = (byte) (value >> 24);
        stream.write(buf, 0, 4);
    }

    public void writeByte(byte value)
    {
        stream.write(new byte[] { value }, 0, 1);
    }

    public void writeBytes(byte[] values)
    {
        stream.write(values, 0, values.length);
    }

    public void writePointYX(Point point)
    {
        writeInt16((short) point.getY());
        writeInt16((short) point.getX());
    }

    public void writePoint(Point point)
    {
        writeInt16((short) point.getX());
        writeInt16((short) point.getY());
    }

    public void writePoints(Point[] points)
    {
        short[] shorts = new short[points.length * 2];
        int pos = 0;
        for (int i = 0; i < points.length; i++)
        {
            shorts[pos++] = (short) points[i].getX();
            shorts[pos++] = (short) points[i].getY();
        }

        writeInt16Array(shorts);
    }

    /**
     * Writes the same four fields as writeRect in reverse order: bottom, right, Y, X.
     */
    public void writeRectReversed(Rectangle2 rect)
    {
        short[] values = new short[4];
        values[0] = (short) (rect.getBottom());
        values[1] = (short) (rect.getRight());
        values[2] = (short) (rect.getY());
        values[3] = (short) (rect.getX());
        writeInt16Array(values);
    }

    /**
     * Unlike the other integer writers, this puts bits 16–23 first, then bits 8–15, then bits 0–7,
     * and always adds a zero fourth byte.
     */
    public void writeInt24(int value)
    {
        byte[] buf = new byte[4];
        buf[0] = (byte) (value >> 16);
        buf[1] = (byte) (value >> 8);
        buf[2] = (byte) value;
        buf[3] = (byte) 0;
        writeBytes(buf);
    }

    public void writeInt24AndByte(int value, byte second)
    {
        byte[] buf = new byte[4];
        buf[0] = (byte) (value >> 16);
        buf[1] = (byte) (value >> 8);
        buf[2] = (byte) value;
        buf[3] = second;
        writeBytes(buf);
    }

    /**
     * Encodes with code page 1252 and pads an odd-length result with the byte passed as second, so
     * "abc" takes four bytes and "ab" takes two.
     */
    public void writeAnsiString(String s, byte second)
    {
        byte[] buf = Encoding.getEncoding(1252).getBytes(s);
        stream.write(buf, 0, buf.length);
        // pad to an even length
        if (buf.length % 2 != 0)
        {
            stream.writeByte(second);
        }
    }

    /**
     * Exactly one zero byte follows the encoded text, whatever the encoding's character width.
     */
    public void writeZeroTerminatedString(String s)
    {
        byte[] buf = Encoding.getUnicode().getBytes(s);
        stream.write(buf, 0, buf.length);
        stream.writeByte((byte) 0);
    }

    /**
     * With the frame enabled, 22 bytes precede the core header: 4 for the key, 2 for the handle, 8
     * for the rectangle, 2 for the inch value, 4 reserved and 2 for the checksum. finish relies on
     * this size.
     */
    public void writeHeader(MetafileHeader header)
    {
        if (header.isFrameEnabled())
        {
            header.getFrame().setLength((int)header.getFrame().getLength());
            writeLong32(2596720087L); // placeable header key
            writeInt16(header.getFrame().getHandle());
            writeRect(header.getFrame().getBounds().getRect());
            writeInt16(header.getFrame().getInch());
            writeInt32(header.getFrame().getReserved());
            writeInt16(header.getFrame().getChecksum());
        }

        writeInt16(header.getMode());
        writeInt16(header.getDepth());
        writeInt16(header.getCompression());
        writeLong32(header.getDataSize());
        writeWord(header.getDataOffset());
        writeLong32(header.getReserved());
        writeInt16(header.getFlag());
    }

    /**
     * maxRecordSize is reset, so a writer reused for a second metafile does not keep the previous
     * maximum.
     */
    public void beginMetafile(MetafileHeader header)
    {
        this.header = header;
        writeHeader(header);
        maxRecordSize = 0;
    }

    /**
     * Writes a zero size placeholder, the function id and the handler's body, then patches the
     * size in words. A background-mode record is 4 + 2 + 2 = 8 bytes and is stored as 4. An odd
     * total first gets a zero pad byte, so 9 bytes become 10 and the size becomes 5.
     */
    public void writeRecord(RecordHandler handler, Pen pen)
    {
        long lenPos = stream.getPosition();
        writeLong32(0); // size
        writeInt16(RecordFunctions.getFunctionId(pen));

        handler.writeRecordBody(pen, this);

        long length = stream.getPosition() - lenPos;
        if (length % 2 != 0)
        {
            stream.writeByte((byte) 0);
            length++;
        }

        length = length / 2;
        maxRecordSize = length > maxRecordSize ? length : maxRecordSize;

        stream.setPosition(lenPos);
        writeLong32(length);
        // Returning to the stream's end makes the next record append after this one, not over the
        // size just patched.
        stream.setPosition(stream.getLength());
    }

    public void finish()
    {
        // patch the file size and the largest record size (in words) into the header
        long length = stream.getLength();
        // The data-size field follows the optional 22-byte frame and three 2-byte fields, so it
        // sits at offset 28 or 6. The total excludes the frame's 11 words: a 122-byte stream with
        // a frame stores 61 - 11 = 50. Skipping the 2-byte word from getDataOffset puts
        // maxRecordSize over the field written from getReserved.
        stream.setPosition(header.isFrameEnabled() ? 28 : 6);
        writeLong32(length / 2 - (header.isFrameEnabled() ? 11 : 0));
        stream.seek(2L, 1);
        writeLong32(maxRecordSize);
    }

    public void writeMetafile(Metafile metafile)
    {
        if (metafile.isCached())
        {
            writeCachedMetafile(metafile);
        }
        else
        {
            writeUncachedMetafile(metafile);
        }
    }

    /**
     * Appends an EndOfFileRecord to the metafile's own record list when the list is empty or does
     * not end with one, so writing changes the metafile object. Each record then gets its handler
     * from RecordTypeMapper.
     */
    public void writeCachedMetafile(Metafile metafile)
    {
        if (metafile.getRecords().size() == 0 ||
                !TypeHelper.isInstance(metafile.getRecords().get_Item(metafile.getRecords().size() - 1), EndOfFileRecord.class))
        {
            metafile.addRecord(new EndOfFileRecord());
        }

        beginMetafile(metafile.getHeader());

        for (int i = 0; i < metafile.getRecords().size(); i++)
        {
            Pen pen = (Pen) metafile.getRecords().get_Item(i);
            RecordHandler handler = RecordTypeMapper.createRecord(pen);
            writeRecord(handler, pen);
        }

        finish();
    }

    public void writeUncachedMetafile(Metafile metafile)
    {
        beginMetafile(metafile.getHeader());

        // Parses records back from the raw record data and skips null results instead of writing
        // them. savePosition and restorePosition bracket the loop.
        WmfRecordReader recordReader = new WmfRecordReader(metafile.getRecordData().toStream());
        recordReader.savePosition();
        while (!recordReader.isEndOfRecords())
        {
            Pen pen = (Pen) recordReader.readNextRecord();
            if (pen != null)
            {
                RecordHandler handler = RecordTypeMapper.createRecord(pen);
                writeRecord(handler, pen);
            }
        }

        recordReader.restorePosition();
        finish();
    }
}
