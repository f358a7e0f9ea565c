/*
 * Builds a GifImage by reading the logical screen, the optional global palette, then every block
 * up to the end of the stream. Each block is recognised by GifBlockReader and parsed with the
 * global palette; the first graphics control extension seen is also passed separately to
 * GifImage.create. Unrecognised extension blocks are kept as generic extensions, and the final
 * byte is checked for the trailer.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockReader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.gif.GifImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks.GifGenericExtension;
import com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks.GifGraphicsControlExtension;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.media.imaging.support.gifio.DataSubBlockCodecs;
import com.belvovio.watermark.internal.gif.subblocks.DataSubBlockCodec;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifLogicalScreen;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class GifLoader implements BlockElement
{
    @Override
    public Image2 load(Stream stream, RenderContext options) 
    {
        GifLogicalScreen lscreen = GifLogicalScreen.read(stream, false);
        ColorPalette colors = null;
        if (lscreen.hasGlobalColorTable())
        {
            colors = GifIo.readPalette(stream, lscreen.getPaletteSize());
        }
        GenericList<GifBlock> list = new GenericList<>();
        GifGraphicsControlExtension firstFrameControl = null;
        boolean footer = false;
        // The loop ends when the stream is exhausted or an unknown block that is not an extension
        // is met; in the second case footer stays false.
        while (stream.getPosition() < stream.getLength())
        {
            // Only the last byte is treated as a possible trailer; after reading it the position
            // equals the length, so continue ends the loop. Example: a file ending in 0x3B gives
            // footer true, any other final byte gives false.
            if (stream.getPosition() == stream.getLength() - 1)
            {
                // trailer byte 0x3B
                footer = stream.readByte() == 59;
                continue;
            }
            GifBlockParser parser = GifBlockReader.detectBlock(stream.getImageStream());
            if (parser != null)
            {
                GifBlock result = parser.parse(stream, colors);
                // Only the first control extension is kept here; later ones are still added to the
                // list in stream order.
                if (TypeHelper.isInstanceOf(result, GifGraphicsControlExtension.class) && firstFrameControl == null)
                {
                    firstFrameControl = TypeHelper.castTo(result, GifGraphicsControlExtension.class);
                }
                list.addItem(result);
            }
            else
            {
                byte[] data = new byte[2];
                // The two bytes are consumed either way. A first byte of 0x21 is the GIF extension
                // introducer, so data[1] is taken as the label and the data sub-blocks that follow
                // are read whole; any other value ends parsing.
                if (stream.read(data) == 2 && (data[0] & 0xff) == 33)
                {

                    DataSubBlockCodec reader = DataSubBlockCodecs.create(0);
                    byte[] extensionData = reader.readData(stream);
                    GifGenericExtension extension = new GifGenericExtension(data[1], extensionData);
                    list.addItem(extension);
                    continue;
                }
                break;
            }
        }
        return GifImage.create(lscreen, (GifBlock[])list.toArray(new GifBlock[] {}), colors, footer, firstFrameControl);
    }
}
