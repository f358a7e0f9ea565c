/*
 * Recognises and parses a GIF graphics control extension, a fixed eight-byte block holding the
 * packed flags, a delay time and a transparent colour index. matches checks for the 0x21
 * introducer and the 0xF9 label. readBlock reads the whole block at once, checks its framing bytes
 * and passes the three payload fields to GifGraphicsControlExtension.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockParser;
import com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks.GifGraphicsControlExtension;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.common.media.imaging.support.lang.ByteConverter;

public class GifGraphicsControlReader extends GifBlockParser {
    @Override
    public boolean matches(Stream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentException("streamContainer");
        } else {
            boolean matched = false;
            byte[] signature = new byte[2];
            if (streamContainer.read(signature) == signature.length) {
                // Masking with 255 compares the bytes as unsigned values, so 0xF9 can be written
                // as 249 rather than in its signed form, -7.
                matched = ((signature[0] & 255) == 33) && ((signature[1] & 255) == 249);
            }

            return matched;
        }
    }

    @Override
    public GifBlock readBlock(Stream streamContainer, ColorPalette globalColorPalette) {
        // Layout: 0x21, 0xF9, size 4, packed fields, two delay bytes, transparent index, then a
        // zero terminator. The four payload bytes sit at offsets 3-6, which is why the size byte
        // must be 4.
        byte[] header = GifIo.readData(streamContainer, 8);
        if ((header[0] & 255) != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for graphics control block.");
        } else if ((header[1] & 255) != 249) {
            throw new ImageFormatException("Extension label is unexpected for graphics control block.");
        } else if ((header[2] & 255) != 4) {
            throw new ImageFormatException("Extension block size is unexpected for graphics control block.");
        } else if ((header[7] & 255) != 0) {
            throw new ImageFormatException("Extension block terminator value is unexpected for graphics control block.");
        } else {
            byte packedFields = header[3];
            // The delay occupies offsets 4 and 5 and is read as an unsigned 16-bit int, so values
            // up to 65535 stay non-negative.
            int delayTime = ByteConverter.readUInt16(header, 4);
            byte transparentColorIndex = header[6];
            return new GifGraphicsControlExtension(packedFields, delayTime, transparentColorIndex);
        }
    }
}
