/*
 * Base for records carrying two 16-bit values followed by bitmap data. The values come either from
 * bytes or from an EmfObjectKey. Rendering turns the bitmap's image into a PatternPaint and
 * registers it as an object in the context.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

abstract class ExtDataRecord extends EmfRecordBase {

    short xValue;
    short yValue;
    BitmapData bitmapData;
    
    ExtDataRecord() {
    }
    
    ExtDataRecord(EmfObjectKey key)
    {
        xValue = key.first;
        yValue = key.second;
        bitmapData = key.data;
    }

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        xValue = BinaryIO.readShort(data, index);
        index += 2;

        yValue = BinaryIO.readShort(data, index);
        index += 2;

        bitmapData = new BitmapData();
        // The bitmap starts right after the 4 bytes of the two values.
        bitmapData.read(data, index, size - index, false);
    }

    @Override
    protected int getInheritedSize() {
        // 4 bytes for the two shorts, plus the bitmap bytes.
        int result = 4;

        result += bitmapData.size();

        return result;
    }

    @Override
    public int write(byte[] args, int i)
    {
        BinaryIO.writeShort(args, i, xValue);
        i += 2;

        BinaryIO.writeShort(args, i, yValue);
        i += 2;

        return bitmapData.write(args, i);
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.addObject(new PatternPaint(bitmapData.image));

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        ExtDataRecord result;
        try
        {
            // Reflection keeps the concrete subclass type in the copy; the bitmap data is shared,
            // not duplicated.
            result = (ExtDataRecord)getClass().newInstance();
        }
        catch (Exception e)
        {
        	throw new ImageException(e.getMessage());
        }

        result.xValue = xValue;
        result.yValue = yValue;

        result.bitmapData = bitmapData;

        return result;
    }
}
