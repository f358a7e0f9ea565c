/*
 * Keeps the four 16-bit values of META_SCALEVIEWPORTEXT in stored order, writes them back
 * unchanged and hands them to setPositionBounds at playback.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.io.IOException;

/**
 * META_SCALEVIEWPORTEXT (MS-WMF 2.3.5.12): scales the viewport extent by xNum/xDenom and yNum/yDenom, stored yDenom, yNum, xDenom, xNum.
 */
public final class WmfScaleViewportExt extends AbstractRecord {
    /**
     * Indexes follow the record: 0 yDenom, 1 yNum, 2 xDenom, 3 xNum.
     */
    private final short[] scale = new short[4];

    @Override
    public int getRecordType() {
        return 0x0412;
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        // Reads four values 2 bytes apart without checking sizeInWords, so data must hold 8 bytes
        // from offset.
        for (int i = 0; i < 4; i++) {
            this.scale[i] = ByteUtil.readShort(data, offset + 2 * i);
        }
    }

    @Override
    public int byteSize() {
        return 8;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        // Same order as parse, so the 8 bytes read are written back as they were.
        for (int i = 0; i < 4; i++) {
            ByteUtil.writeShort(outputBuffer, offset + 2 * i, this.scale[i]);
        }
        return offset + 8;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // Passed reversed, as xNum, xDenom, yNum, yDenom: stored 1, 2, 3, 4 scale x by 4/3 and y
        // by 2/1.
        renderer.setPositionBounds(this.scale[3], this.scale[2], this.scale[1], this.scale[0]);
        super.playOn(renderer, metafile, flags);
    }
}
