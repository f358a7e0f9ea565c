/*
 * Wraps a CharsetTextRecord and delegates parsing, size, writing and text drawing to it.
 * textRecord stays null until parse runs, so byteSize, readFrom and playOn all need parse to have
 * been called first.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.bitmap.internal.codec.CharsetTextRecord;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.io.IOException;

/**
 Record 0x0A32: text output.
 */
public final class WmfRecord2610 extends AbstractRecord {

    CharsetTextRecord textRecord;


    @Override
    public void parse(byte[] data, int offset, int size) throws RenderException, IOException {
        textRecord = new CharsetTextRecord();
        // The full size is passed through, so CharsetTextRecord decides how much of the record it
        // consumes.
        textRecord.parse(data, offset, size);
    }


    @Override
    public int getRecordType() { return 2610; }


    @Override
    public int byteSize() { return textRecord.getByteSize(); }


    @Override
    public int readFrom(byte[] buffer, int offset) { return textRecord.write(buffer, offset); }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        // The text is drawn with the constant 2 and 0.0F for both float arguments, and this
        // happens before the superclass playback runs.
        player.drawText(metafile, textRecord, 2, 0.0F, 0.0F);
        super.playOn(player, metafile, palleteOffset);
    }

}
