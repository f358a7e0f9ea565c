/*
 * Serializes a palette as four tag bytes followed by three bytes per colour, red, green then blue,
 * each unpacked from a 0xRRGGBB entry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Chunk immediately carrying the palette.
 */
public class PaletteChunk extends ChunkSerializer
{
    private Palette colors;
    
    public PaletteChunk(final Palette colors)
    {
        this.colors = colors;
    }

    @Override
    protected byte[] toBytes()
    {
        // With 16 colours the body is 4 + 48 = 52 bytes, so writeTo writes a length of 48. An
        // empty palette gives only the tag.
        final byte[] data = new byte[4 + this.colors.getCount() * 3];
        ByteConverter.writeLong(1347179589, data, 0);
        int p = 4;
        // Only the first getCount entries are written, even when the entries array is longer.
        for (int i = 0; i < this.colors.getCount(); i++) 
        {
            final int paletteColor = this.colors.getEntries()[i];
            final int r = paletteColor >> 16 & 0xFF;
            final int g = paletteColor >> 8 & 0xFF;
            final int b = paletteColor & 0xFF;
            final byte scaledR = TypeUtils.castToByte(r, 9);
            final byte scaledG = TypeUtils.castToByte(g, 9);
            final byte scaledB = TypeUtils.castToByte(b, 9);
            data[p++] = scaledR;
            data[p++] = scaledG;
            data[p++] = scaledB;
        }
        return data;
    }
}
