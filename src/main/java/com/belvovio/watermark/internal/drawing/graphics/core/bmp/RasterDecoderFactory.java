/*
 * Chooses a bitmap reader by bits per pixel after rejecting compressed data. Only compression
 * codes 0 and 3 get past the first check. Readers for 32, 24 and 16 bits get no alpha palette,
 * while the indexed 8-bit and 4-bit readers and the 1-bit reader receive it. Any other depth, 2
 * included, ends in NotSupportedException.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers.Bit1Reader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers.Indexed4Reader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers.Indexed8Reader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers.Rgb16Reader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers.Rgb24Reader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.readers.Rgb32Reader;

/**
 * The decoder provider.
 */
public class RasterDecoderFactory {
    /**
     * Provides a suitable decoder to read a bitmap.
     *
     * @param stream
     *            The source bitmap stream.
     * @param header
     *            The header.
     * @param alphaStream
     *            The alpha stream.
     * @param palette
     *            The palette.
     * @return The <see cref="RasterDecoder"/>.
     */
    public static RasterDecoder create(Stream stream, BmpHeader header, Palette alphaStream, RenderContext palette) {
        // The compression check runs before the depth switch, so a compressed stream fails even
        // when its depth has a reader.
        if (header.getCompression() != 0L && header.getCompression() != 3L) {
            throw new NotSupportedException("Compression other than RGB or Bitfields currently is not supported at the moment.");
        }
        switch (header.getBitsPerPixel()) {
            case 32:
                // The direct-colour readers take the stream, header and palette but not
                // alphaStream.
                return new Rgb32Reader(header, stream, palette);

            case 24:
                return new Rgb24Reader(header, stream, palette);

            case 16:
                return new Rgb16Reader(header, stream, palette);

            case 8:
                // The 8-bit and 4-bit indexed readers and the 1-bit reader also take alphaStream,
                // which maps indices to alpha.
                return new Indexed8Reader(header, stream, alphaStream, palette);

            case 4:
                return new Indexed4Reader(header, stream, alphaStream, palette);

            case 1:
                return new Bit1Reader(header, stream, alphaStream, palette);
        }

        // Reached for any depth without a case above; the message embeds the header's depth value.
        throw new NotSupportedException(ErrorCodes.format("The requested {0} bits count is not supported.", new Object[] { TypeHelper.toObject(header.getBitsPerPixel()) }));
    }
}
