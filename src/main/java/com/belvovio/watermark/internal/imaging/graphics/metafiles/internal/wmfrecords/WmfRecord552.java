/*
 * Reads, writes and plays back a record of two 16-bit indices, objectIndex and fontIndex. Playback
 * looks up a RectangleRegion through fontIndex. It then selects objectIndex inside a saved
 * renderer state, fills that region, and restores the state before continuing in the superclass.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.io.IOException;

/**
 Record 0x0228: fills a region with a selected object.
 */
public final class WmfRecord552 extends AbstractRecord {

    short objectIndex;
    short fontIndex;


    @Override
    public void parse(byte[] data, int offset, int size) throws RenderException, IOException {
        // Both fields are signed shorts, so an index above 32767 in the stream comes back as a
        // negative number.
        this.objectIndex = ByteUtil.readShort(data, offset); offset += 2;
        this.fontIndex = ByteUtil.readShort(data, offset); offset += 2;
    }


    @Override
    public int getRecordType() { return 552; }


    /**
     * Four bytes: the two shorts.
     */
    @Override
    public int byteSize() { return 1 * 2 * 2; }


    @Override
    public int readFrom(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, this.objectIndex); offset += 2;
        ByteUtil.writeShort(buffer, offset, this.fontIndex); offset += 2;
        return offset;
    }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        RectangleRegion font = player.getFontObject(fontIndex);

        // A missing entry throws before saveState runs, so a failed lookup leaves no saved state
        // behind.
        if (font == null)
            throw new RenderException("MetafileImage broken.");

        // The selectObject call and the fill sit between saveState and restoreState(-1); keep any
        // added state changes inside this pair so the restore call covers them.
        player.saveState();
        player.selectObject(this.objectIndex);
        player.fillShape(font);
        player.restoreState(-1);

        super.playOn(player, metafile, palleteOffset);
    }

}
