/*
 * World-transform record of type 35 that carries only an affine transform. read parses it from the
 * record data and readFrom writes it back as 24 bytes. process replaces the context's transform
 * with it unless the context is transient. Unlike the modify record, it has no mode field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.worldtransform;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class SetWorldTransformRecord extends Record
{
    AffineTransform transform;

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        
        this.transform = ByteUtil.readTransform(data, offset);
    }
    
    @Override
    public int getRecordType() {
        return 35;
    }
    
    @Override
    public int getDataSize() {
        // 3 × 4 × 2 is 24 bytes, the same six 4-byte values that readFrom writes and read parses.
        return 3 * 4 * 2;
    }

    @Override
    public int readFrom(byte[] data, int offset) {
        
        ByteUtil.writeTransform(data, offset, transform);
        offset += 6 * 4;

        // Returns the start offset plus 24, so a write at offset 8 returns 32.
        return offset;
    }
    
    @Override
    protected void process(MetafileContext context, Metafile metafile, int flags) throws RenderException {
        // When the context is transient the record has no effect on the transform.
        if (!context.isTransient()) {
            context.setTransform(this.transform);
        }
    }
}
