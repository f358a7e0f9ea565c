package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;
import com.belvovio.watermark.internal.core.engine.graphics.ProcessingHelper;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.BitmapChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.Cmyk16ChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.CmykChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.Grayscale16ChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.Grayscale32ChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.GrayscaleChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.IndexedChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.RawChannelCompressor;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.Rgb16ChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.Rgb32ChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.RgbChannelEncoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders.RleChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.primitives.MimeMessage;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Maps each color mode and compression combination to its encoder. The table is filled once, when
 * the class loads.
 */
public class ChannelEncoderRegistry {
    public static final GenericDictionary<ChannelFormatKey, Slot> encoders = new GenericDictionary<ChannelFormatKey, Slot>();

    static {
        // Every compressor gets the same ten encoder kinds, giving 20 entries.
        ChannelCompressor[] math = {new RawChannelCompressor(), new RleChannelCompressor()};

        // The multiplier must equal the number of assignments per compressor. Otherwise the loop
        // runs past the array, or null slots fail at getFormatKey.
        Slot[] encodersArray = new Slot[math.length * 10];
        int idx = 0;
        for (ChannelCompressor type : math) {
            encodersArray[idx] = new BitmapChannelEncoder(type);
            encodersArray[idx + 1] = new GrayscaleChannelEncoder(type);
            encodersArray[idx + 2] = new Grayscale16ChannelEncoder(type);
            encodersArray[idx + 3] = new Grayscale32ChannelEncoder(type);
            encodersArray[idx + 4] = new IndexedChannelEncoder(type);
            encodersArray[idx + 5] = new RgbChannelEncoder(type);
            encodersArray[idx + 6] = new Rgb16ChannelEncoder(type);
            encodersArray[idx + 7] = new Rgb32ChannelEncoder(type);
            encodersArray[idx + 8] = new CmykChannelEncoder(type);
            encodersArray[idx + 9] = new Cmyk16ChannelEncoder(type);
            idx += 10;
        }
        // Each encoder must report a distinct key. With a duplicate, only one of the two could be
        // looked up.
        for (Slot enc : encodersArray) {
            encoders.set_Item(enc.getFormatKey(), enc);
        }
    }

    /**
     * Unsupported combinations throw ImageFormatException instead of returning null.
     */
    public static Slot getEncoder(ChannelFormatKey format) {
        if (encoders.containsKey(format)) {
            return encoders.get_Item(format);
        }
        throw new ImageFormatException("The specified combination of color mode and compression method are not supported.");
    }

    public static AppearanceContext encode(ChannelFormatKey format, StreamContainer destinationStream, long sourceChannelIndex, PsdHeader ihdr, ImageOptions options, MimeMessage xResolution, MimeMessage yResolution, ProcessingHelper helper) {
        Slot encoder = getEncoder(format);
        return encoder.encode(destinationStream, sourceChannelIndex, ihdr, options, xResolution, yResolution, helper);
    }

}
