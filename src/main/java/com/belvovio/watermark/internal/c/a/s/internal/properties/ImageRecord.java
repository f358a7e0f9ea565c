/*
 * Carries a LogFont. parse fills a fresh one from its compact encoding, and byteSize and readFrom
 * emit either cachedBytes verbatim or that compact form. playOn registers a FontDescriptor built
 * from the renderer and the font. readText builds the same kind of descriptor only to return its
 * family name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.region.FontDescriptor;
import com.belvovio.watermark.internal.region.LogFont;

import java.io.IOException;

public final class ImageRecord extends AbstractRecord {
    LogFont logFont;
    /**
     * When non-null it takes precedence over logFont in both byteSize and readFrom, so the
     * reported size always matches the bytes written.
     */
    byte[] cachedBytes;

    public ImageRecord() {
    }

    public ImageRecord(LogFont logFont1) {
        this.logFont = logFont1;
    }

    @Override
    public void parse(byte[] data, int p, int payloadLength) throws RenderException, IOException {
        this.logFont = new LogFont();
        this.logFont.readCompact(data, p);
    }

    @Override
    public int getRecordType() {
        return 0x02FB;
    }

    @Override
    public int byteSize() {
        if (this.cachedBytes != null)
            return this.cachedBytes.length;
        else
            return this.logFont.getCompactSize();
    }

    @Override
    public int readFrom(byte[] data, int p) {
        if (this.cachedBytes != null) {
            System.arraycopy(this.cachedBytes, 0, data, p, this.cachedBytes.length);
            p += this.cachedBytes.length;
        } else {
            p = this.logFont.writeCompact(data, p);
        }

        return p;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
        renderer.addObject(new FontDescriptor(renderer, this.logFont));
        super.playOn(renderer, metafile, size);
    }

    /**
     * Returns null when no font has been set or parsed; otherwise it builds a new descriptor on
     * each call just to read the family name.
     */
    public String readText(GraphicsStateRenderer renderer) {
        return this.logFont != null
                ? new FontDescriptor(renderer, this.logFont).getFamilyName()
                : null;
    }
}
