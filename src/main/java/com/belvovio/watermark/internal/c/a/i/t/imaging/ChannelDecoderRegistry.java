/*
 * Keeps one shared table of Photoshop channel decoders and hands out the one matching a requested
 * channel format. A static block builds the table once when the class loads, and each later lookup
 * only reads from it. The table pairs each of two decompressors (raw and RLE) with ten decoders
 * for colour mode and bit depth, giving twenty entries. getDecoder finds an entry by its
 * ChannelFormatKey, and decode runs the decoder it found on the stream.
 */
package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.BitmapChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.Cmyk16ChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.CmykChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.Grayscale16ChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.Grayscale32ChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.GrayscaleChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.IndexedChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.RawChannelDecompressor;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.Rgb16ChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.Rgb32ChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.RgbChannelDecoder;
import com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders.RleChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class ChannelDecoderRegistry {
    /**
     * Maps each ChannelFormatKey to its decoder. It is filled once by the static block below and
     * only read afterwards.
     */
    private static final GenericDictionary<ChannelFormatKey, Border2> decoders = new GenericDictionary<ChannelFormatKey, Border2>();

    static {
        // This local array shadows the static field of the same name. Inside this block,
        // "decoders" means the two decompressors, which is why the fill loop names the field with
        // the class in front.
        ChannelDecompressor[] decoders = {new RawChannelDecompressor(), new RleChannelDecompressor()};

        // Each decompressor gets ten slots, one per colour mode and depth variant. With two
        // decompressors the array holds 20 decoders, the first ten raw and the next ten RLE.
        Border2[] decodersDict = new Border2[decoders.length * 10];
        int idx = 0;
        for (ChannelDecompressor type : decoders) {
            decodersDict[idx] = new BitmapChannelDecoder(type);
            decodersDict[idx + 1] = new GrayscaleChannelDecoder(type);
            decodersDict[idx + 2] = new Grayscale16ChannelDecoder(type);
            decodersDict[idx + 3] = new Grayscale32ChannelDecoder(type);
            decodersDict[idx + 4] = new IndexedChannelDecoder(type);
            decodersDict[idx + 5] = new RgbChannelDecoder(type);
            decodersDict[idx + 6] = new Rgb16ChannelDecoder(type);
            decodersDict[idx + 7] = new Rgb32ChannelDecoder(type);
            decodersDict[idx + 8] = new CmykChannelDecoder(type);
            decodersDict[idx + 9] = new Cmyk16ChannelDecoder(type);
            idx += 10;
        }
        // Each decoder is stored under the key that it reports itself, so the table's keys come
        // from the decoder classes rather than from their place in the array.
        for (Border2 enc: decodersDict) {
            ChannelDecoderRegistry.decoders.set_Item(enc.getFormatKey(), enc);
        }
    }

    /**
     * Throws ImageFormatException when no decoder was registered for the key, rather than
     * returning null.
     */
    public static Border2 getDecoder(ChannelFormatKey format) {
        if (decoders.containsKey(format)) {
            return decoders.get_Item(format);
        }
        throw new ImageFormatException("The specified combination of color mode, compression method and bits count are not supported.");
    }

    /**
     * Looks up the decoder first, so an unsupported format fails before anything is read from
     * sourceStream.
     */
    public static FieldBeginNode decode(ChannelFormatKey format, StreamContainer sourceStream, long sourceChannelIndex, PsdHeader ihdr, ImageOptions options) {
        Border2 decoder = ChannelDecoderRegistry.getDecoder(format);
        return decoder.decode(sourceStream, sourceChannelIndex, ihdr, options);
    }

}
