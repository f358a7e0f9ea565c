/*
 * Recognises and parses a GIF comment extension. matches tests for the 0x21 introducer followed by
 * the 0xFE label, which is -2 as a signed byte. readBlock re-checks those two bytes, collects the
 * following data sub-blocks with codec 0 and decodes them as ASCII text.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlockParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks.GifCommentExtension;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.common.media.imaging.support.gifio.DataSubBlockCodecs;
import com.belvovio.watermark.internal.c.a.i.t.gif.GifIo;
import com.belvovio.watermark.internal.encoding.Encoding;

public class GifCommentExtensionReader extends GifBlockParser {
    @Override
    public boolean matches(Stream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentException("streamContainer");
        } else {
            boolean matched = false;
            byte[] signature = new byte[2];
            // This consumes two bytes. If the stream holds fewer than two, the block is reported
            // as not matching rather than raising an error.
            if (streamContainer.read(signature) == signature.length) {
                matched = (signature[0] == 33) && (signature[1] == -2);
            }

            return matched;
        }
    }

    @Override
    public GifBlock readBlock(Stream streamContainer, ColorPalette globalColorPalette) {
        // A comment has no fixed-size header after its label, so only the two identifying bytes
        // are read before the sub-block data starts.
        byte[] header = GifIo.readData(streamContainer, 2);
        if (header[0] != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for gif comment block.");
        } else if (header[1] != -2) {
            throw new ImageFormatException("Extension label is unexpected for gif comment block.");
        } else {
            byte[] commentData = DataSubBlockCodecs.create(0).readData(streamContainer);
            String comment = Encoding.getASCII().getString(commentData, 0, commentData.length);
            return new GifCommentExtension(comment);
        }
    }
}
