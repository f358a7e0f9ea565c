/*
 * Holds the static table from CodecKey to CodecEntry used to read image data, filled once at class
 * initialization. For each of the two color mode specs it creates the raw and RLE codecs for
 * bitmap, grayscale, indexed, RGB and CMYK data, and registers each one under the key it reports.
 * getCodec returns the codec for a key or throws. readImage looks up the codec and has it create
 * the DecodedImage from the stream.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.EightBitColorModeSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.SixteenBitColorModeSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RawBitmapCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RleBitmapCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RawGrayscaleCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RleGrayscaleCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RawIndexedCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RleIndexedCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RawRgbCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RleRgbCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RawCmykCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.RleCmykCodec;

/// <summary>
/// Contains and provides classes to read image data from streams
/// </summary>
public class CodecRegistry {
    /**
     * Only the static initializer below fills this table; afterwards getCodec only reads it.
     */
    private static final GenericDictionary<CodecKey, CodecEntry> codecs = new GenericDictionary<CodecKey, CodecEntry>();

    static {
        ColorModeSpec[] modeSpecs = new ColorModeSpec[]{
                new EightBitColorModeSpec(), new SixteenBitColorModeSpec()
        };
        // Sized for exactly ten codecs per spec, matching the ten assignments and the step of 10
        // in the loop, so two specs give 20 entries.
        CodecEntry[] entries = new CodecEntry[modeSpecs.length * 10];
        int i = 0;
        for (ColorModeSpec spec : modeSpecs) {
            entries[i] = new RawBitmapCodec(spec);
            entries[i + 1] = new RleBitmapCodec(spec);
            entries[i + 2] = new RawGrayscaleCodec(spec);
            entries[i + 3] = new RleGrayscaleCodec(spec);
            entries[i + 4] = new RawIndexedCodec(spec);
            entries[i + 5] = new RleIndexedCodec(spec);
            entries[i + 6] = new RawRgbCodec(spec);
            entries[i + 7] = new RleRgbCodec(spec);
            entries[i + 8] = new RawCmykCodec(spec);
            entries[i + 9] = new RleCmykCodec(spec);
            i += 10;
        }

        for (CodecEntry en : entries) {
            // Keys come from the entries themselves, so each codec's getKey decides which
            // combinations are supported.
            codecs.set_Item(en.getKey(), en);
        }
    }

    public static CodecEntry getCodec(CodecKey key) {
        if (codecs.containsKey(key)) {
            return codecs.get_Item(key);
        }

        // Any unregistered key, including one whose only unsupported part is the bits count, ends
        // here with an ImageException instead of a null.
        throw new ImageException("The specified combination of color mode and compression method are not supported.");
    }

    public static DecodedImage readImage(CodecKey key, DataStream streamContainer, long sourceLength, ImageInfo destinationInfo, CodecOptions options) {
        CodecEntry codec = getCodec(key);
        return codec.create(streamContainer, sourceLength, destinationInfo, options);
    }
}
