/*
 * Holds a pen-style record made of two 16-bit values and a colour. The record is read from and
 * written to the same 10-byte layout, and at render time it becomes a PenStyleBuilder added to the
 * context's objects. A record comes either from bytes through read or from a DibSource through the
 * second constructor.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Color;
import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class ColorRecord extends EmfRecordBase {

    short firstValue;
    short secondValue;
    Color color;

    ColorRecord() {
    }
    
    /**
     * Takes the colour from the source's brush and narrows style and width to 16 bits, so values
     * outside the short range wrap.
     */
    ColorRecord(DibSource dibSource)
    {
        color = dibSource.brush.color;
        firstValue = (short) dibSource.style;
        secondValue = (short) dibSource.width;
    }

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        firstValue = BinaryIO.readShort(data, index);
        index += 2;

        secondValue = BinaryIO.readShort(data, index);
        // skips the unused 16-bit field after the second value
        index += 4;

        color = BinaryIO.readColor(data, index);
    }
    
    @Override
    public short getId() {
        return  (short)0x2fa;
    }

    @Override
    protected int getInheritedSize() {
        // 2 + 2 + 2 reserved + 4 colour bytes, matching what write emits.
        int result = 10;
        
        return result;
    }

    @Override
    public int write(byte[] args, int i)
    {
        BinaryIO.writeShort(args, i, firstValue);
        i += 2;

        BinaryIO.writeShort(args, i, secondValue);
        i += 2;

        // The reserved field is written as zero so the colour lands at offset 6, where read
        // expects it.
        BinaryIO.writeShort(args, i, (short)0);
        i += 2;

        BinaryIO.writeColor(args, i, color);
        i += 4;

        return i;
    }
    
    @Override
    public void render(EmfRenderContext context, RenderContext renderContext, int baseMetaRecordIndex) throws ImageFormatException
    {
        context.addObject(new PenStyleBuilder(firstValue, secondValue, color));

        super.render(context, renderContext, baseMetaRecordIndex);
    }

    @Override
    protected Object clone()
    {
        ColorRecord result = new ColorRecord();

        result.firstValue = firstValue;
        result.secondValue = secondValue;

        result.color = new Color(color.getRGB());

        return result;
    }
}
