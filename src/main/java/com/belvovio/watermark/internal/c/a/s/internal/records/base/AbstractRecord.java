/*
 * Base for metafile records: subclasses decode a body in parse, size it in byteSize, write it in
 * readFrom and draw it in playOn, while getSize adds a fixed 6 to the body length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.base;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.io.IOException;

public abstract class AbstractRecord implements MetafileRecord {
    protected AbstractRecord() {
    }

    public abstract void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException;

    @Override
    public abstract int getRecordType();

    public abstract int byteSize();

    @Override
    public int getSize() {
        // A 4-byte body gives 10.
        return 6 + this.byteSize();
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
    }
}
