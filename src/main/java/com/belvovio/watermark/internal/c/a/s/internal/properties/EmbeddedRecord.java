/*
 * Carries a RectangleRegion. parse builds a fresh region from the data, readFrom writes it back
 * through writeWmfRegion, and playOn registers the region object itself with the renderer before
 * the base playback.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.region.RectangleRegion;

import java.io.IOException;

public final class EmbeddedRecord extends AbstractRecord {
    /**
     * Set by the one-argument constructor or by parse; byteSize, readFrom and playOn all
     * dereference it.
     */
    RectangleRegion region;

    public EmbeddedRecord() {
    }

    public EmbeddedRecord(RectangleRegion reg) {
        this.region = reg;
    }

    @Override
    public void parse(byte[] data, int p, int payloadLength) throws RenderException, IOException {
        this.region = new RectangleRegion();
        // The region's own reader decides how far it reads from p; payloadLength is not passed on.
        p += this.region.readWmfRegion(data, p);
    }

    @Override
    public int getRecordType() {
        return 0x06FF;
    }

    @Override
    public int byteSize() {
        return this.region.getWmfRowCount();
    }

    @Override
    public int readFrom(byte[] data, int p) {
        return this.region.writeWmfRegion(data, p);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
        renderer.addObject(this.region);
        super.playOn(renderer, metafile, size);
    }
}
