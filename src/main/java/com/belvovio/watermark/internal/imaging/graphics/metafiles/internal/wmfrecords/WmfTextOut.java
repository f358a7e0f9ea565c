/*
 * Reads, writes and plays a text-output record: a byte count, the text bytes padded to an even
 * length, then the location with y before x. The bytes and location are held in a
 * CharsetTextRecord that parse creates, and playOn hands that record to the renderer's drawText.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.Point;
import java.io.IOException;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.bitmap.internal.codec.CharsetTextRecord;
import com.belvovio.watermark.internal.bitmap.internal.codec.RecordBase;

/**
 * WMF Record - TEXTOUT
 */
public final class WmfTextOut extends AbstractRecord
{
	RecordBase text;

    public WmfTextOut()
    {
    }

    public WmfTextOut(RecordBase text)
    {
        this.text = text;
    }

    @Override
    public void parse(byte[] data, int offset, int size) throws RenderException, IOException
    {
    	// The count is read unsigned, so lengths up to 65535 stay positive.
    	int strLen = ByteUtil.readUnsignedShort(data, offset);
        offset += 2;
        this.text = new CharsetTextRecord();
        this.text.setData(RecordBase.copyRange(data, offset, strLen));
        // Rounds the text length up to even: 5 bytes advance offset by (5 + 1) / 2 * 2 = 6.
        offset += (strLen + 1) / 2 * 2;
        this.text.setLocation(new Point(
                ByteUtil.readShort(data, offset + 2),
                ByteUtil.readShort(data, offset))); // y);
    }

    @Override
    public int getRecordType()
    {
        return 0x0521;
    }

    @Override
    public int byteSize()
    {
        // Two bytes of count, the padded text, and four bytes of location: 5 text bytes give 6 + 6
        // = 12.
        return 6 + ((this.text.getData().length + 1) / 2) * 2;
    }

    @Override
    public int readFrom(byte[] buffer, int offset)
    {
    	ByteUtil.writeShort(buffer, offset, (short) this.text.getData().length);
        offset += 2;
        System.arraycopy(this.text.getData(), 0, buffer, offset, this.text.getData().length);
        offset += this.text.getData().length;
        // Skips one byte when the offset after the text is odd, so the location starts on an even
        // offset.
        if ((offset &1) != 0)
        {
            offset++;
        }

        ByteUtil.writePoint(buffer, offset, this.text.getLocation());
        offset += 4;
        return offset;
    }

    @Override
    public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
    {
    	stateRenderer.drawText(metafile, this.text, 2, 0.0F, 0.0F);
        super.playOn(stateRenderer, metafile, flags);
    }
}
