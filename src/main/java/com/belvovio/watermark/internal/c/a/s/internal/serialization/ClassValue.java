/*
 * Carries one 32-bit integer as a record of type 37: read takes it from four bytes of a source
 * buffer, readFrom writes the same four bytes back, and process hands it to the rendering
 * context's selectObject.
 */
package com.belvovio.watermark.internal.c.a.s.internal.serialization;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import java.io.IOException;

public final class ClassValue extends Record {
    int value;

    @Override
    public void read(byte[] src, int offset, int recSize) throws RenderException, IOException {
        // Reads exactly four bytes at offset, whatever recSize says.
        value = ByteUtil.readInt(src, offset);
    }

    @Override
    public int getRecordType() {
        return 37;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int readFrom(byte[] buf, int offset) {
        ByteUtil.writeInt(buf, offset, value);
        offset += 4;
        // Returns the position just past the four written bytes so the caller can write the next
        // field there.
        return offset;
    }

    @Override
    protected void process(MetafileContext ic, Metafile metafile, int caps) throws RenderException {
        ic.selectObject(value);
    }

}
