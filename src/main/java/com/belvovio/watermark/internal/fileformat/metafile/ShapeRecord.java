/*
 * Wraps an EmfPath as an object record. Reading, sizing and writing go to the path, and rendering
 * adds the path itself to the context's objects.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class ShapeRecord extends EmfRecordBase {

    EmfPath shape;

    ShapeRecord() {
    }

    ShapeRecord(EmfPath shape)
    {
        this.shape = shape;
    }

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        shape = new EmfPath();
        // read returns the bytes it consumed.
        index += shape.read(data, index);
    }

    @Override
    public short getId() {
        return 0x6ff;
    }

    @Override
    protected int getInheritedSize()
    {
        int result = shape.size();
        
        return result;
    }

    @Override
    public int write(byte[] data, int index)
    {
        return shape.write(data, index);
    }

    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.addObject((Object) shape);

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        ShapeRecord result = new ShapeRecord();
        // The copy shares the same path.
        result.shape = shape;
        return result;
    }
}
