/*
 * Draws a bitmap block. read parses a raster operation, a source rectangle, a destination point
 * and an optional bitmap; write emits the same layout; render maps the source area onto a
 * destination rectangle in the context. A size of 18 marks a record with no bitmap and an extra
 * reserved 16-bit field, and getInheritedSize and write produce that form when bitmapData.size()
 * is 0.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class DrawBitmapRecord extends MetafileRecord {

    Point origin;
    Rectangle bounds;
    BitmapData bitmapData;
    int rasterOp;

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        rasterOp = BinaryIO.readInt(data, index);
        index += 4;

        // Source fields are stored bottom first; bottom becomes the rectangle's y and left its x.
        short bottom = BinaryIO.readShort(data, index);
        index += 2;

        short left = BinaryIO.readShort(data, index);
        index += 2;

        // records without a bitmap carry an extra reserved field
        if (size == 18) {
            index += 2;
        }
        
        short height = BinaryIO.readShort(data, index);
        index += 2;

        short width = BinaryIO.readShort(data, index);
        index += 2;

        short destY = BinaryIO.readShort(data, index);
        index += 2;

        short destX = BinaryIO.readShort(data, index);
        index += 2;
        
        bounds = new Rectangle(left, bottom, width, height);
        origin = new Point(destX, destY);
        bitmapData = new BitmapData();
        
        bitmapData.read(data, index, size - index, false);
    }
    
    @Override
    public short getId() {
        return 0x940;
    }

    @Override
    protected int getInheritedSize() {
        int result = bitmapData.size();
        // The no-bitmap form is 4 bytes plus seven 2-byte fields, including the reserved one,
        // which gives 18.
        if (result == 0)
            return 18;
        
        // With a bitmap there is no reserved field: 4 + 6 * 2 = 16 header bytes plus the bitmap.
        return 16 + result;
    }

    @Override
    public int write(byte[] args, int i)
    {
        int bitmapLength = bitmapData.size();
        
        BinaryIO.writeInt(args, i, rasterOp);
        i += 4;

        BinaryIO.writeShort(args, i, (short)bounds.y);
        i += 2;

        BinaryIO.writeShort(args, i, (short)bounds.x);
        i += 2;

        // The reserved field is emitted only in the no-bitmap form, mirroring read's size == 18
        // check.
        if (bitmapLength == 0) {
            BinaryIO.writeShort(args, i, (short)0);
            i += 2;
        }

        BinaryIO.writeShort(args, i, (short)bounds.height);
        i += 2;

        BinaryIO.writeShort(args, i, (short)bounds.width);
        i += 2;

        BinaryIO.writeShort(args, i, (short)origin.y);
        i += 2;

        BinaryIO.writeShort(args, i, (short)origin.x);
        i += 2;
        
        return bitmapData.write(args, i);
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        // The destination starts at origin with the source's size; a negative extent means the
        // rectangle runs the other way from origin.
        Rectangle newBounds = new Rectangle(origin, bounds.getSize());
        // Flips to a positive height and moves the top edge up. For example, y 50 with height -20
        // becomes y 30 with height 20, covering the same rows.
        if (newBounds.height < 0)
        {
            newBounds.height = -newBounds.height;
            newBounds.y -= newBounds.height;
        }

        if (newBounds.width < 0)
        {
            newBounds.width = -newBounds.width;
            newBounds.x -= newBounds.width;
        }

        // The source rectangle is passed as stored, without normalisation.
        context.drawBitmap(rasterOp, bitmapData.image, newBounds, bounds);

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        DrawBitmapRecord result;
        try
        {
            // Reflection creates an instance of the runtime class, and any failure is rethrown as
            // ImageException with the original message.
            result = (DrawBitmapRecord)getClass().newInstance();
        }
        catch (Exception e)
        {
        	throw new ImageException(e.getMessage());
        }

        result.origin = (Point)origin.clone();
        result.bounds = (Rectangle)bounds.clone();
        // Point and rectangle are cloned, but the bitmap data is shared between copies.
        result.bitmapData = bitmapData;

        result.rasterOp = rasterOp;
        return result;
    }
}
