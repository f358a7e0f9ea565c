/*
 * Picks the pixel writer for an uncompressed BMP by the header's bit count. The indexed writers
 * for 8, 4 and 1 bits get the palette as well as the header and stream, while the direct-colour
 * writers for 32, 24 and 16 bits get only the header and stream.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bmp;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitPackedWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.bitwriters.EightBitWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitwriters.FourBitWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitwriters.OneBitWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitwriters.SixteenBitWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitwriters.ThirtyTwoBitWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.bitwriters.TwentyFourBitWriter;

class PixelReaderFactory {
    public static BitPackedWriter createPixelReader(DataStream stream, BitmapImage info, CodecOptions pal) {
        // Compression 0 is the uncompressed RGB layout of BMP; any other value is rejected before
        // a writer is made.
        if (info.getCompression() != 0L) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidDataException("Compression other than RGB currently is not supported at the moment.");
        }

        switch (info.getBitCount()) {
            case 32:
                return new ThirtyTwoBitWriter(info, stream);
            case 24:
                return new TwentyFourBitWriter(info, stream);
            case 16:
                return new SixteenBitWriter(info, stream);
            case 8:
                // The indexed depths are the only ones that receive the palette, which their
                // writers need to map colours to indices.
                return new EightBitWriter(info, stream, pal);
            case 4:
                return new FourBitWriter(info, stream, pal);
            case 1:
                return new OneBitWriter(info, stream, pal);
            // Every other depth, e.g. 2 or 64, fails with the requested count in the message.
            default:
                throw new com.belvovio.watermark.internal.exceptions.InvalidDataException(com.belvovio.watermark.internal.system.Strings.format("The requested {0} bits count is not supported.",
                        new Object[]{com.belvovio.watermark.internal.util.TypeConverter.toObject(Integer.valueOf(info.getBitCount()))}));
        }
    }
}
