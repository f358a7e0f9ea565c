/*
 * Replays a value record by passing the inherited value field to the context's setNewValue.
 * Reading and writing the value are inherited from Attachment; only the type code and this replay
 * step are defined here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.Attachment;

public final class NewValueRecord extends Attachment {

    @Override
    public int getRecordType() {
        return 2;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.setNewValue(value);
    }

}
