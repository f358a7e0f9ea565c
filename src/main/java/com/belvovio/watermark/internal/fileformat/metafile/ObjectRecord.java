/*
 * Carries a Brush as an object record. Reading, sizing and writing go straight to the Brush, and
 * rendering adds the paint object built by createBrush to the context.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class ObjectRecord extends EmfRecordBase {

    Brush payload;
    
    ObjectRecord() {
    }
    
    ObjectRecord(Brush brush)
    {
        payload = brush;
    }
    
    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        payload = new Brush();
        // Parses the brush from index; size is not passed, so the Brush decides how many bytes it
        // reads.
        payload.readShort(data, index);
    }

    @Override
    public short getId() {
        return 764;
    }
    
    @Override
    protected int getInheritedSize() {
        return payload.size();
    }

    @Override
    public int write(byte[] args, int i)
    {
        return payload.write(args, i);
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.addObject(payload.createBrush());

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        // The copy shares the same Brush instance.
        return new ObjectRecord(payload);
    }
}
