/*
 * Base for records whose body is four 16-bit edges stored as top, left, bottom, right, a different
 * order from the field declarations. read and write follow the stored order, and the body is
 * always 8 bytes. Copies keep the runtime subclass.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

abstract class RectRecord extends MetafileRecord
{
    short right;
    short bottom;
    short left;
    short top;
    
    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        // The file order is top, left, bottom, right, and write must use the same order.
        top = BinaryIO.readShort(data, index);
        index += 2;

        left = BinaryIO.readShort(data, index);
        index += 2;

        bottom = BinaryIO.readShort(data, index);
        index += 2;

        right = BinaryIO.readShort(data, index);
        index += 2;
    }
    
    @Override
    protected int getInheritedSize() {
        return 8; // four 16-bit fields
    }

    @Override
    public int write(byte[] args, int i)
    {
        BinaryIO.writeShort(args, i, top);
        i += 2;

        BinaryIO.writeShort(args, i, left);
        i += 2;

        BinaryIO.writeShort(args, i, bottom);
        i += 2;

        BinaryIO.writeShort(args, i, right);
        i += 2;
        
        return i;
    }
    
    @Override
    protected Object clone() {
        RectRecord result;
        try
        {
            // Reflection creates the concrete subclass, which needs an accessible no-argument
            // constructor; failures surface as ImageException.
            result = (RectRecord)getClass().newInstance();
        }
        catch (Exception e)
        {
        	throw new ImageException(e.getMessage());
        }

        result.bottom = bottom;
        result.right = right;
        result.top = top;
        result.left = left;

        return result;
    }
}
