/*
 * Base for text-output records. The body holds a 16-byte bounds rectangle, flags and two
 * little-endian float scales, followed by an EmfExtTextOutRecord body. Subclasses decide through
 * usesUnicode which string form read, size and write use. Rendering passes the text, flags and
 * scales to the context's drawText.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

abstract class ScaledRecord extends EmfRecord {

    Rectangle bounds;
    int flags;
    float scaleX;
    float scaleY;
    EmfExtTextOutRecord extraData;
    
    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        bounds = BinaryIO.readRect(data, index);
        index += 16;

        flags = BinaryIO.readInt(data, index);
        index += 4;

        // The buffer view covers only these 8 bytes and reads them little-endian; fewer than 8
        // available bytes makes wrap throw IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(data, index, 8).order(ByteOrder.LITTLE_ENDIAN);
        
        scaleX = buffer.getFloat();
        scaleY = buffer.getFloat();
        index += 8;
        
        extraData = new EmfExtTextOutRecord();
        // read returns the bytes consumed, which are added to index.
        index += extraData.read(data, index, -8, usesUnicode());
    }

    @Override
    protected int getInheritedSize() {
        // 16 + 4 + 8 fixed bytes come before the text body.
        int result = 28;
        
        result += extraData.size(usesUnicode(), 28);

        return result;
    }

    @Override
    public int write(byte[] args, int i)
    {
        BinaryIO.writeRect(args, i, bounds);
        i += 16;

        BinaryIO.writeInt(args, i, flags);
        i += 4;

        ByteBuffer buffer = ByteBuffer.wrap(args, i, 8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(scaleX);
        buffer.putFloat(scaleY);
        i += 8;

        i = extraData.write(args, i, 36, usesUnicode());

        return i;
    }

    @Override
    public void render(EmfRenderContext context, ObjectTable table, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.drawText(extraData, flags, scaleX, scaleY);

        super.render(context, table, baseMetaRecordIndex);
    }

    /**
     * Must return the same value for a given record across read, size and write, or the body's
     * length would not match its layout.
     */
    protected abstract boolean usesUnicode();
}
