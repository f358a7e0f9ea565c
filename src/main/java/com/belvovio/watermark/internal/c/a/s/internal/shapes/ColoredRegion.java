/*
 * Parses a raster-operation record made of 100 fixed bytes plus an optional bitmap, writes it back
 * in the same layout, and renders it through the context's drawRasterOperation. read fills the
 * fields in file order and loads the bitmap only when its image or colour size is non-zero.
 * writeTo emits the fields in the same order and recomputes the offsets so the bitmap bytes sit
 * directly after the fixed part. process passes colorIndex, the image if there is one, frame and
 * outline. Bitmap offsets in the data count from the record's start, eight bytes before the index
 * that read and writeTo receive.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class ColoredRegion extends Record
{
    Rectangle bounds;
    Rectangle frame;
    int colorIndex;
    Rectangle outline;
    AffineTransform transform;
    Color color;
    int extra;
    BmpImage child;
    
    @Override
    public void read(byte[] data, int index, int recordLength) throws RenderException, IOException
    {
        int start = index - 8; // Consider headers for calculating each relative offset
        bounds = ByteUtil.readRectangle(data, index);
        index += 16; // sizeof(Int32) * 4;        
        Point filterLocation = ByteUtil.readPoint(data, index);
        index += 8; // sizeof(Int32) * 2
        Dimension filterSize = ByteUtil.readDimension(data, index);
        index += 8; // sizeof(Int32) * 2
        frame = new Rectangle(filterLocation, filterSize);
        colorIndex = ByteUtil.readInt(data, index);
        index += 4;
        // The outline's location is held until its size is read at the end of the fixed part; only
        // then are the two combined into a rectangle.
        Point outlineLocation = ByteUtil.readPoint(data, index);
        index += 8; // sizeof(Int32) * 2;
        transform = ByteUtil.readTransform(data, index);
        index += 24; // sizeof(float) * 6;
        color = ByteUtil.readColor(data, index);
        index += 4;
        extra = ByteUtil.readInt(data, index);
        index += 4;
        int imageOffset = ByteUtil.readInt(data, index);
        index += 4;
        int imageFileSize = ByteUtil.readInt(data, index);
        index += 4;
        int colorOffset = ByteUtil.readInt(data, index);
        index += 4;
        int colorSize = ByteUtil.readInt(data, index);
        index += 4;
        Dimension outlineSize = ByteUtil.readDimension(data, index);
        index += 8; // sizeof(Int32) * 2;
        outline = new Rectangle(outlineLocation, outlineSize);
        // A blit without a source (a pattern or colour operation) gives its bitmap's sizes as 0.
        child = null;
        if (imageFileSize == 0 && colorSize == 0)
        {
            return;
        }
        // Offsets are relative to the record start: with start 0, an offset of 108 lands right
        // after the 8 header bytes and the 100 fixed bytes.
        int childIndex = start + imageOffset;
        // Both ranges are checked before loadDib runs, so offsets or sizes outside the buffer
        // raise IOException first.
        checkRange(data, childIndex, imageFileSize);
        checkRange(data, start + colorOffset, colorSize);
        child = new BmpImage();
        child.loadDib(data, childIndex, imageFileSize, start + colorOffset, colorSize);
    }
    
    private static void checkRange(byte[] data, int offset, int length) throws IOException
    {
        // Comparing against data.length - length keeps the sum offset + length from being
        // computed; with a 200-byte buffer, offset 150 and length 60 fail because 150 > 140.
        if (offset < 0 || length < 0 || offset > data.length - length)
        {
            throw new IOException("Bitmap data lies outside the record buffer");
        }
    }
    
    @Override
    public int getRecordType()
    {
        return 0x4D;
    }
    
    @Override
    public int getDataSize()
    {
        // The fixed part is 16 + 8 + 8 + 4 + 8 + 24 + 4 + 4 + 4 * 4 + 8 = 100 bytes.
        return 100 + ((child == null) ? 0 : child.getFileSize());
    }
    
    @Override
    public int writeTo(byte[] data, int index)
    {
    	int start = index - 8;
        ByteUtil.writeRectangle(data, index, bounds);
        index += 16; // sizeof(Int32) * 4;
        ByteUtil.writePoint(data, index, frame.getLocation());
        index += 8; // sizeof(Int32) * 2
        ByteUtil.writeDimension(data, index, frame.getSize());
        index += 8; // sizeof(Int32) * 2
        ByteUtil.writeInt(data, index, colorIndex);
        index += 4;
        ByteUtil.writePoint(data, index, outline.getLocation());
        index += 8; // sizeof(Int32) * 2
        ByteUtil.writeTransform(data, index, transform);
        index += 24; // sizeof(float) * 6
        ByteUtil.writeColor(data, index, color);
        index += 4;
        ByteUtil.writeInt(data, index, extra);
        index += 4;
        int imageOffset;
        int imageFileSize;
        int colorOffset;
        int colorSize;
        // Writing zero sizes when there is no bitmap gives read the same signal it uses to leave
        // child null.
        if (this.child == null)
        {
            imageOffset = 0;
            imageFileSize = 0;
            colorOffset = 0;
            colorSize = 0;
        }
        else
        {
            // 0x6C is 108, the 8 header bytes plus the 100 fixed bytes, so the image starts right
            // after the fixed part and the colour data follows the image bytes.
            imageOffset = 0x6C;
            imageFileSize = child.getDibSize();
            colorOffset = imageOffset + imageFileSize;
            colorSize = child.getExtraSize();
        }
        ByteUtil.writeInt(data, index, imageOffset);
        index += 4;
        ByteUtil.writeInt(data, index, imageFileSize);
        index += 4;
        ByteUtil.writeInt(data, index, colorOffset);
        index += 4;
        ByteUtil.writeInt(data, index, colorSize);
        index += 4;
        ByteUtil.writeDimension(data, index, outline.getSize());
        index += 8; // sizeof(Int32) * 2
        // The value returned by copyDataTo becomes this method's result, as the cursor at the end
        // of the record.
        return child.copyDataTo(data, index);
    }
    
    @Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
    {
        // A record without a source bitmap reaches the context with a null image.
        context.drawRasterOperation(colorIndex, child == null ? null : child.getImage(), frame, outline);
    }
}
