/*
 * Keeps one static table that maps a CodecKey (color mode, compression method, bits count) to the
 * BitsCodecEntry that decodes that combination. The table is filled once, during class
 * initialization. Each of the two mode specs is paired with ten raw and RLE codec types, and each
 * entry is registered under the key it reports for itself. Callers look up a codec with getCodec,
 * or use readImage, which looks up the codec and then has the entry create the decoded image from
 * the stream.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.EightBitBitsModeSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.SixteenBitBitsModeSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RawBitmapBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RleBitmapBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RawGrayscaleBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RleGrayscaleBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RawIndexedBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RleIndexedBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RawRgbBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RleRgbBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RawCmykBitsCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs.RleCmykBitsCodec;

public class BitsCodecRegistry {
    /**
     * Only the static initializer below writes to this table, and afterwards it is only read, so
     * every lookup depends on that initializer having run.
     */
    private static final GenericDictionary<CodecKey, BitsCodecEntry> codecs = new GenericDictionary<CodecKey, BitsCodecEntry>();

    static {
        BitsColorModeSpec[] modeSpecs = new BitsColorModeSpec[]{
                new EightBitBitsModeSpec(), new SixteenBitBitsModeSpec(),
        };
        // The array has ten slots per mode spec because the loop fills exactly ten entries per
        // spec. With the two specs here that gives 20 entries, and i steps through 0, 10 and 20.
        // Adding a codec type means changing both this 10 and the step of 10 below.
        BitsCodecEntry[] entries = new BitsCodecEntry[modeSpecs.length * 10];
        int i = 0;
        for (BitsColorModeSpec spec : modeSpecs) {
            entries[i] = new RawBitmapBitsCodec(spec);
            entries[i + 1] = new RleBitmapBitsCodec(spec);
            entries[i + 2] = new RawGrayscaleBitsCodec(spec);
            entries[i + 3] = new RleGrayscaleBitsCodec(spec);
            entries[i + 4] = new RawIndexedBitsCodec(spec);
            entries[i + 5] = new RleIndexedBitsCodec(spec);
            entries[i + 6] = new RawRgbBitsCodec(spec);
            entries[i + 7] = new RleRgbBitsCodec(spec);
            entries[i + 8] = new RawCmykBitsCodec(spec);
            entries[i + 9] = new RleCmykBitsCodec(spec);
            i += 10;
        }

        for (BitsCodecEntry en : entries) {

            // Each entry supplies its own key, so the set of supported combinations is whatever
            // the codecs report through getKey.
            codecs.set_Item(en.getKey(), en);
        }
    }

    public static BitsCodecEntry getCodec(CodecKey key) {
        if (codecs.containsKey(key)) {
            return codecs.get_Item(key);
        }

        // Any key with no registered entry ends here, so callers get an ImageException rather than
        // a null codec.
        throw new ImageException("The specified combination of color mode, compression method and bits count are not supported.");
    }

    public static BitsDecodedImage readImage(CodecKey key, DataStream streamContainer, long sourceLength, ImageInfo destinationInfo, CodecOptions options) {
        BitsCodecEntry codec = getCodec(key);
        return codec.create(streamContainer, sourceLength, destinationInfo, options);
    }
}
