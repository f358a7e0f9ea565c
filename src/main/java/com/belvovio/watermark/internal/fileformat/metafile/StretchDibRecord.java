/*
 * Stretches a bitmap from a source rectangle to a destination rectangle. After a 4-byte raster
 * operation come two 8-byte rectangles and then the bitmap data. Each rectangle is stored with its
 * fields reversed (height, width, y, x), and read and write both follow that order. Render passes
 * both rectangles as stored, with no flipping of negative extents.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Rectangle;
import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

class StretchDibRecord extends MetafileRecord {

    int rasterOp;
    Rectangle sourceRect;
    Rectangle destRect;
    BitmapData bitmapData;

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        rasterOp = BinaryIO.readInt(data, index);
        index += 4;

        // Offsets count back from the end: x at +6, y at +4, width at +2 and height at +0.
        sourceRect = new Rectangle(BinaryIO.readShort(data, index+6), BinaryIO.readShort(data, index+4),
            BinaryIO.readShort(data, index+2), BinaryIO.readShort(data, index));
        
        index += 8;
        
        destRect = new Rectangle(BinaryIO.readShort(data, index+6), BinaryIO.readShort(data, index+4),
            BinaryIO.readShort(data, index+2), BinaryIO.readShort(data, index));
        
        index += 8;
        
        bitmapData = new BitmapData();
        
        bitmapData.read(data, index, size - index, false);
    }

    @Override
    public short getId() {
        return 0xB41;
    }
    
    @Override
    protected int getInheritedSize() {
        // 4 raster-op bytes plus two 8-byte rectangles.
        return 20 + bitmapData.size();
    }

    @Override
    public int write(byte[] args, int i)
    {
        BinaryIO.writeInt(args, i, rasterOp);
        i += 4;
        
        // Height is written first to match the reversed order read expects.
        BinaryIO.writeShort(args, i, (short)sourceRect.height);
        i += 2;

        BinaryIO.writeShort(args, i, (short)sourceRect.width);
        i += 2;

        BinaryIO.writeShort(args, i, (short)sourceRect.y);
        i += 2;

        BinaryIO.writeShort(args, i, (short)sourceRect.x);
        i += 2;

        BinaryIO.writeShort(args, i, (short)destRect.height);
        i += 2;

        BinaryIO.writeShort(args, i, (short)destRect.width);
        i += 2;

        BinaryIO.writeShort(args, i, (short)destRect.y);
        i += 2;

        BinaryIO.writeShort(args, i, (short)destRect.x);
        i += 2;
        
        return bitmapData.write(args, i);
    }

    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.drawBitmap(rasterOp, bitmapData.image, destRect, sourceRect);

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        StretchDibRecord result;
        try
        {
            // Reflection keeps a subclass type, since this class is not final; rectangles are
            // cloned but the bitmap data is shared.
            result = (StretchDibRecord)getClass().newInstance();
        }
        catch (Exception e)
        {
        	throw new ImageException(e.getMessage());
        }

        result.destRect = (Rectangle)destRect.clone();
        result.sourceRect = (Rectangle)sourceRect.clone();
        result.bitmapData = bitmapData;

        result.rasterOp = rasterOp;

        return result;
    }
}
