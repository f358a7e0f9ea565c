/*
 * Chooses the pixel packer for a bitmap header. It first rejects any compression code other than
 * 0, 3 or one the header reports as RLE, then picks a LowBitDepthDecoder subclass by bit count.
 * The 1-, 4- and 8-bit packers get the palette for nearest-index lookup, and the 16-, 24- and
 * 32-bit ones are built without it. Any other bit count throws NotSupportedException, so a caller
 * gets either a packer or an exception, never null.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;

public class PixelCodecFactory {
    public static LowBitDepthDecoder create(Stream stream, com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader header, Palette palette) {
        // 0 = uncompressed RGB, 3 = bitfields
        if (header.getCompression() != 0L && !header.isRleCompressed() && header.getCompression() != 3L) {
            throw new NotSupportedException("Compression other than RGB, RLE4, Bitfields and RLE8 currently is not supported at the moment.");
        }
        LowBitDepthDecoder writer;
        // The compression check runs first, so a supported bit count with an unsupported
        // compression still fails. Among the packers chosen here, only the 4-bit one (code 2) and
        // the 8-bit one (code 1) branch on the compression code. The rest pack uncompressed data
        // whatever the header says.
        switch (header.getBitCount()) {
            case 1:
                writer =new com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Bit1Writer(header, stream, palette);
                break;
            case 4:
                writer =new com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Indexed4Writer(header, stream, palette);
                break;
            case 8:
                writer =new com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Indexed8Writer(header, stream, palette);
                break;
            case 16:
                writer =new com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Rgb16Writer(header, stream);
                break;
            case 24:
                writer =new com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Rgb24Writer(header, stream);
                break;
            case 32:
                writer =new com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Rgb32Writer(header, stream);
                break;
            default:
                throw new NotSupportedException(ErrorCodes.format("The requested {0} bits count is not supported.", new Object[]{TypeHelper.box(header.getBitCount())}));
        }
        return writer;
    }
}
