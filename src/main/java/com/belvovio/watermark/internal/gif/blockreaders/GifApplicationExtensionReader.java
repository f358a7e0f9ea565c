/*
 * Recognises and parses a GIF application extension. matches peeks at the two-byte
 * introducer/label pair. readBlock then checks a fixed 14-byte header, splits out the eight-byte
 * identifier and the three-byte authentication code, and reads the trailing data with a sub-block
 * codec chosen by whether the block carries XMP. readBlock expects the stream to sit at the
 * introducer again, because it re-reads and re-checks those two bytes.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks.GifApplicationExtension;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.media.imaging.support.gifio.DataSubBlockCodecs;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.encoding.AsciiEncoding;
import com.belvovio.watermark.internal.encoding.Encoding;

public class GifApplicationExtensionReader extends GifBlockParser {
    @Override
    public boolean matches(Stream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentException("streamContainer");
        } else {
            boolean matched = false;
            // Reading two bytes moves the stream forward. A short read, with fewer than two bytes
            // left, returns false instead of throwing.
            byte[] signature = new byte[2];
            if (streamContainer.read(signature) == signature.length) {
                // Java bytes are signed, so the label 0xFF appears here as -1. The 0x21 introducer
                // (33) can be compared directly.
                matched = (signature[0] == 33) && (signature[1] == -1);
            }

            return matched;
        }
    }

    @Override
    public GifBlock readBlock(Stream streamContainer, ColorPalette globalColorPalette) {
        // Header layout: 0x21, 0xFF, block size 11, then 8 identifier bytes at offsets 3-10 and 3
        // authentication bytes at offsets 11-13. The size byte must be 11 because 8 + 3 = 11.
        byte[] header = GifIo.readData(streamContainer, 14);
        if (header[0] != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for gif application extension block.");
        } else if (header[1] != -1) {
            throw new ImageFormatException("Extension label is unexpected for gif application extension block.");
        } else if (header[2] != 11) {
            throw new ImageFormatException("Block size is incorrect for gif application extension block.");
        } else {
            String identifier = Encoding.getASCII().getString(header, 3, 8);
            byte[] xmpBytes = AsciiEncoding.getInstance().getBytes("XMP");
            byte[] authenticationCode = new byte[3];
            SystemArray.copyRange(SystemArray.wrap(header), 11, SystemArray.wrap(authenticationCode), 0, 3);
            boolean isXmpData = false;
            // Only the exact identifier "XMP Data", with authentication bytes equal to ASCII
            // "XMP", selects codec 1. Any other identifier or code uses codec 0.
            if ("XMP Data".equals(identifier) && (authenticationCode.length == "XMP".length()) && (authenticationCode[0] == xmpBytes[0]) && (authenticationCode[1] == xmpBytes[1]) && (authenticationCode[2] == xmpBytes[2])) {
                isXmpData = true;
            }

            // XMP data is read with codec 1, everything else with codec 0
            byte[] data = DataSubBlockCodecs.create(isXmpData ? 1 : 0).readData(streamContainer);
            return new GifApplicationExtension(identifier, authenticationCode, data);
        }
    }
}
