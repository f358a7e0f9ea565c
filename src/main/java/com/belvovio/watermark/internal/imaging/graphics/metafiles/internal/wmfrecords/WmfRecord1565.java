/*
 * Reads, writes and plays back a record holding a 32-bit value and a rectangle whose four 16-bit
 * fields are stored height first. Playback passes the value and the rectangle to the renderer's
 * drawRasterOperation.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.awt.Rectangle;
import java.io.IOException;

/**
 Record 0x061D: raster operation applied to a rectangle.
 */
public final class WmfRecord1565 extends AbstractRecord {

    int value;
    Rectangle bounds;


    @Override
    public void parse(byte[] data, int offset, int size) throws RenderException, IOException {
        // The four shorts below are read at fixed distances from this offset, so offset is not
        // advanced past them.
        value = ByteUtil.readInt(data, offset); offset += 4;

        // stored in reverse order: height, width, y, x
        int x = ByteUtil.readShort(data, offset + 6);
        int y = ByteUtil.readShort(data, offset + 4);
        int width = ByteUtil.readShort(data, offset + 2);
        int height = ByteUtil.readShort(data, offset);

        // Example: if the shorts after the value are 10, 20, 5, 3, the result is Rectangle(3, 5,
        // 20, 10); the reads are sign-extended, so negative fields stay negative.
        this.bounds = new Rectangle(x, y, width, height);
    }


    @Override
    public int getRecordType() { return 1565; }


    /**
     * Twelve bytes: the 4-byte value plus four 2-byte fields.
     */
    @Override
    public int byteSize() { return 4 + 2 * 4; }


    @Override
    public int readFrom(byte[] buffer, int offset) {
        ByteUtil.writeInt(buffer, offset, value);          offset += 4;
        // Fields are written in the same reversed order parse reads them; every value parse
        // produces came from a short, so these casts lose nothing for them.
        ByteUtil.writeShort(buffer, offset, (short)bounds.height);     offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)bounds.width);      offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)bounds.y);  offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)bounds.x);   offset += 2;
        return offset;
    }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        // bounds is passed as both rectangle arguments, with null in the argument just before
        // them.
        player.drawRasterOperation(this.value, null, bounds, bounds);
        super.playOn(player, metafile, palleteOffset);
    }

}
