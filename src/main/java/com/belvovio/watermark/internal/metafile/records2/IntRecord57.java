/*
 * Record of type 57 carrying one four-byte int that becomes the context's public mode when played;
 * read and readFrom decode and encode that int at a given offset.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

public final class IntRecord57 extends Record {
    int value;

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        // The size argument is not consulted; exactly the four bytes starting at i are decoded.
        value = ByteUtil.readInt(data, i);
    }

    @Override
    public int getRecordType() {
        return 57;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int readFrom(byte[] data, int i) {
        ByteUtil.writeInt(data, i, value);
        // Returns the offset just past the value, e.g. 20 for a start of 16.
        return i + 4;
    }

    @Override
    protected void process(MetafileContext ctx, Metafile metafile, int i) throws RenderException {
        ctx.setPublicMode(value);
    }
}
