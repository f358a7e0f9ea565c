/*
 * World-transform record of type 36. It holds an affine transform and an int mode. read parses a
 * 24-byte transform followed by a 4-byte mode. readFrom writes the same 28-byte layout back and
 * returns the offset just past it. process hands both values to the context's setTransformMode
 * unless the context is transient.
 */
package com.belvovio.watermark.internal.c.a.s.internal.worldtransform;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class ModifyWorldTransformRecord extends Record {

    AffineTransform transform;
    int mode;
    
    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        
        this.transform = ByteUtil.readTransform(data, offset);
        // The transform occupies six 4-byte values, so the mode starts 24 bytes after the record
        // data begins.
        offset += 6 * 4;

        this.mode = ByteUtil.readInt(data, offset);
        offset += 4;
    }
    
    @Override
    public int getRecordType() {
        return 36;
    }
    
    @Override
    public int getDataSize() {
        // 24 bytes of transform plus a 4-byte mode give 28, the span that read and readFrom use.
        return 6 * 4 + 4;
    }
    
    @Override
    public int readFrom(byte[] data, int offset) {
        
        ByteUtil.writeTransform(data, offset, transform);
        offset += 6 * 4;

        ByteUtil.writeInt(data, offset, mode);
        offset += 4;

        // The returned offset is the start plus 28; writing at offset 0 returns 28.
        return offset;
    }
    
    @Override
    protected void process(MetafileContext context, Metafile metafile, int flags) throws RenderException {
        // A transient context skips the transform change entirely.
        if (!context.isTransient()) {
            context.setTransformMode(this.transform, this.mode);
        }
    }
}
