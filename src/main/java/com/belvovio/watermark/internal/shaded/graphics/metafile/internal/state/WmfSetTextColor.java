/*
 * Holds the colour of a four-byte colour record: parse reads it from the record data, readFrom
 * writes it back as the same four bytes, and playOn hands it to the renderer's stroke-colour
 * setter before the base playback. The color field is the only state, set by parse, so readFrom
 * and playOn rely on parse having run first.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Color;
import java.io.IOException;

/**
 * META_SETTEXTCOLOR (MS-WMF 2.3.5.26): the text colour (ColorRef).
 */
public final class WmfSetTextColor extends AbstractRecord {
    /**
     * Null until parse runs; readFrom and playOn use it as it stands.
     */
    private Color color;

    @Override
    public int getRecordType() {
        return 0x0209;
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        // Only the colour at offset is read; sizeInWords is not consulted.
        this.color = ByteUtil.readColor(data, offset);
    }

    @Override
    public int byteSize() {
        // Must equal the four bytes readFrom advances by.
        return 4;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeColor(outputBuffer, offset, this.color);
        // Returns the offset just past the colour, so an offset of 10 gives 14, where the caller's
        // next field goes.
        return offset + 4;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        renderer.setStrokeColor(this.color);
        super.playOn(renderer, metafile, flags);
    }
}
