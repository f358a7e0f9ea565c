/*
 * Recognises and parses a GIF plain text extension. matches tests for the 0x21 introducer and the
 * 0x01 label. readBlock checks a fixed 15-byte header and pulls out the text grid position and
 * size, the character cell size and the two colour indexes. It then reads the text through
 * sub-block codec 0 and builds a GifPlainTextExtension.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks.GifPlainTextExtension;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.media.imaging.support.gifio.DataSubBlockCodecs;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.common.media.imaging.support.lang.ByteConverter;

public class GifPlainTextExtensionReader extends GifBlockParser {
    @Override
    public boolean matches(Stream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentException("streamContainer");
        } else {
            boolean matched = false;
            byte[] signature = new byte[2];
            if (streamContainer.read(signature) == signature.length) {
                // Both bytes are masked to unsigned values. The two bytes read are consumed, and a
                // stream with fewer than two bytes left simply does not match.
                matched = ((signature[0] & 255) == 33) && ((signature[1] & 255) == 1);
            }

            return matched;
        }
    }

    @Override
    public GifBlock readBlock(Stream streamContainer, ColorPalette globalColorPalette) {
        // Layout: 0x21, 0x01, size 12, then four unsigned 16-bit grid values at offsets 3, 5, 7
        // and 9, cell width and height at 11 and 12, and foreground and background indexes at 13
        // and 14. The 8 grid bytes plus these 4 single bytes give the required size of 12.
        byte[] header = GifIo.readData(streamContainer, 15);
        if ((header[0] & 255) != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for plain text extension block.");
        } else if ((header[1] & 255) != 1) {
            throw new ImageFormatException("Extension label is unexpected for plain text extension block.");
        } else if ((header[2] & 255) != 12) {
            throw new ImageFormatException("Extension block size is unexpected for plain text extension block.");
        } else {
            int textGridLeft = ByteConverter.readUInt16(header, 3);
            int textGridTop = ByteConverter.readUInt16(header, 5);
            int textGridWidth = ByteConverter.readUInt16(header, 7);
            int textGridHeight = ByteConverter.readUInt16(header, 9);
            byte cellWidth = header[11];
            byte cellHeight = header[12];
            byte foregroundColorIndex = header[13];
            byte backgroundColorIndex = header[14];
            byte[] textData = DataSubBlockCodecs.create(0).readData(streamContainer);
            // In the constructor's order: the colour indexes before the cell size.
            return new GifPlainTextExtension(textGridLeft, textGridTop, textGridWidth, textGridHeight, foregroundColorIndex, backgroundColorIndex, cellWidth, cellHeight, textData);
        }
    }
}
