/*
 * Picks a raster decoder for a bitmap header by its bit count, after first rejecting any
 * compressed header. The 32, 24 and 16 bit cases build RGB decoders from only the header and
 * stream, while the 8, 4 and 1 bit cases build indexed decoders that also receive the color map.
 * Any other bit count throws InvalidDataException naming that count.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.decoders.Indexed1BitDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.decoders.Indexed4BitDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.decoders.Indexed8BitDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.decoders.Rgb16BitDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.decoders.Rgb24BitDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.decoders.Rgb32BitDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.system.Strings;

public class DecoderFactory {
    /**
     * Creates the decoder matching the bit count of the given header.
     *
     * @param container Source data stream.
     * @param source    Required wrapped header.
     * @param colorMap  Required color map
     * @return Returns a new instance of the {@link RasterDecoder} class.
     */
    public static RasterDecoder createDecoder(DataStream container, BitmapImage source, CodecOptions colorMap) {
        // Any nonzero compression value is rejected before the bit count is checked, so a
        // compressed header with a supported depth still throws.
        if (source.getCompression() != 0L) {
            throw new InvalidDataException(
                    "Compression other than RGB currently is not supported at the moment.");
        }

        RasterDecoder decoder;
        // For example, a header with bit count 4 reaches Indexed4BitDecoder with colorMap passed
        // through; the RGB branches ignore colorMap entirely.
        switch (source.getBitCount()) {
            case 32:
                decoder = new Rgb32BitDecoder(source, container);
                break;
            case 24:
                decoder = new Rgb24BitDecoder(source, container);
                break;
            case 16:
                decoder = new Rgb16BitDecoder(source, container);
                break;
            case 8:
                decoder = new Indexed8BitDecoder(source, container, colorMap);
                break;
            case 4:
                decoder = new Indexed4BitDecoder(source, container, colorMap);
                break;
            case 1:
                decoder = new Indexed1BitDecoder(source, container, colorMap);
                break;
            default:
                // The count is formatted into the message, so a header with bit count 2 yields
                // "The requested 2 bits count is not supported."
                throw new InvalidDataException(Strings
                        .format("The requested {0} bits count is not supported.",
                                new Object[]{TypeConverter.convertToString(Integer.valueOf(source.getBitCount()))}));
        }
        // Each call returns a newly built decoder; the factory holds no state between calls.
        return decoder;
    }

}
