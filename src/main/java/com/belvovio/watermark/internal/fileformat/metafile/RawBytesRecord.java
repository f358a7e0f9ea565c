/*
 * Keeps the body of record 0xf7 as an uninterpreted byte array and writes it back unchanged. On
 * render, it adds that array itself to the context's objects.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class RawBytesRecord extends EmfRecordBase {

    byte[] bytes;
    
    @Override
    public short getId() {
        return  (short)0xf7;
    }

    @Override
    protected int getInheritedSize() {
        // bytes is set only by read, so read must run before size or write.
        return bytes.length;
    }

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        // Checked as size > length - index to avoid the int overflow that index + size could
        // cause.
        if (size < 0 || index < 0 || size > data.length - index) {
            throw new IOException("Record size exceeds available data");
        }

        bytes = new byte[size];
        
        for(int i = 0; i < size; i++)
            bytes[i] = data[index + i];
    }

    @Override
    public int write(byte[] args, int i)
    {
        for(int j = 0; j < bytes.length; j++)
            args[i + j] = bytes[j];
            
        return i + bytes.length;
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.addObject((Object) bytes);

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        RawBytesRecord result = new RawBytesRecord();

        // The copy shares the same array.
        result.bytes = bytes;

        return result;
    }
}
