/*
 * Rounded-rectangle record: the two corner sizes come first, then the parent's layout holds the
 * rectangle. Rendering fills and then outlines a RoundRectangle2D over that rectangle.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class RoundRectRecord extends MetaRecord {

    short arcWidth;
    short arcHeight;

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        // Height precedes width in the data, and write keeps that order.
        arcHeight = BinaryIO.readShort(data, index);
        index += 2;
        arcWidth = BinaryIO.readShort(data, index);
        index += 2;

        // The parent reads the rest starting from the advanced index.
        super.read(data, index, size);
    }
    
    @Override
    public short getId() {
        return 0x61c;
    }

    @Override
    protected int getInheritedSize() {
        int result = super.getInheritedSize();

        // 4 bytes for the two arc sizes.
        result += 4;

        return result;
    }

    @Override
    public int write(byte[] args, int i)
    {
        BinaryIO.writeShort(args, i, arcHeight);
        i += 2;
        BinaryIO.writeShort(args, i, arcWidth);
        i += 2;
        
        return super.write(args, i);
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        // Width and height are reduced by 1, so a 10 x 10 rectangle at (0,0) yields a shape
        // spanning 0 to 9; the arc sizes set the corner rounding.
        RoundRectangle2D.Float rect = new RoundRectangle2D.Float(rectangle.x, rectangle.y, rectangle.width - 1, rectangle.height - 1,
                (float)arcWidth, (float)arcHeight);
        // Fills first so the outline drawn next sits on top.
        context.fillShape(rect);
        context.drawShape(rect);

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone() {
        // The cast relies on the parent's clone creating an instance of this runtime class.
        RoundRectRecord result = (RoundRectRecord)super.clone();

        result.arcHeight = arcHeight;
        result.arcWidth = arcWidth;
        
        return result;
    }
}
