/*
 * Wraps a font header record. When built by read it keeps the exact input bytes, so write
 * reproduces them unchanged. When built from a FontHeader it serialises that header instead.
 * Rendering registers a Base object built from the header in the context.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class DataRecord extends EmfRecordBase {

    FontHeader header;
    byte[] rawData;
    
    DataRecord() {
    }

    DataRecord(FontHeader header)
    {
        this.header = header;
    }

    @Override
    public void read(byte[] args, int i, int size) throws ImageFormatException, IOException
    {
        // Written as size > length - i so a huge size cannot overflow int the way i + size could;
        // a negative size or offset is rejected too.
        if (size < 0 || i < 0 || size > args.length - i) {
            throw new IOException("Record size exceeds available data");
        }

        header = new FontHeader();
        header.readRecord(args, i);

        rawData = new byte[size];
        System.arraycopy(args, i, rawData, 0, size); 
    }
    
    @Override
    public short getId() {
        return 763;
    }

    @Override
    protected int getInheritedSize() {
        // A verbatim copy takes precedence in both size and write, so the two stay consistent with
        // each other.
        if (rawData != null) {
            return rawData.length;
        }
        return header.recordSize();
    }

    @Override
    public int write(byte[] args, int i)
    {
        if (rawData != null) {
            System.arraycopy(rawData, 0, args, i, rawData.length);
            return i + rawData.length;
        }
        return header.writeRecord(args, i);
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.addObject(new Base(context, header));

        super.render(context, renderContext, baseMetaRecordIndex);
    }
    
    @Override
    protected Object clone()
    {
        DataRecord result = new DataRecord();

        // The header and byte array are shared with the copy, not duplicated.
        result.header = header;
        result.rawData = rawData;
        return result;
    }
}
