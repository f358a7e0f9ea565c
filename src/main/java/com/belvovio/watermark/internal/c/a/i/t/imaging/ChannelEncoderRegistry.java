/*
 * Builds a shared table of Photoshop channel encoders and looks them up by channel format, in the
 * same way ChannelDecoderRegistry does for decoders. The first encode overload finds an encoder
 * and passes the stream, header, options, resolutions and helper straight to it. The second encode
 * overload does not encode at all. It decodes a channel through ChannelDecoderRegistry, cuts out
 * the part that lies in both rectangles and inside the image, and returns 8-bit RGB samples. Where
 * there is no background it also returns alpha, and where there is a background the pixels are
 * blended onto it.
 */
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

public class ChannelEncoderRegistry {
    /**
     * Public and static, so callers share this map. It maps each ChannelFormatKey to its encoder
     * and is filled once by the static block below.
     */
    public static final GenericDictionary<ChannelFormatKey, Slot> encoders = new GenericDictionary<ChannelFormatKey, Slot>();

    static {
        // There are two compressors (raw and RLE), each paired with ten colour mode and depth
        // variants. That makes 20 encoders, stored under the keys they report through
        // getFormatKey.
        ChannelCompressor[] math = {new RawChannelCompressor(), new RleChannelCompressor()};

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
        for (Slot enc : encodersArray) {
            encoders.set_Item(enc.getFormatKey(), enc);
        }
    }

    /**
     * Throws ImageFormatException for any key that is not in the table, so a lookup never returns
     * null.
     */
    public static Slot getEncoder(ChannelFormatKey format) {
        if (encoders.containsKey(format)) {
            return encoders.get_Item(format);
        }
        throw new ImageFormatException("The specified combination of color mode and compression method are not supported.");
    }

    /**
     * Looks up the encoder before anything is written to destinationStream, so an unsupported
     * format fails before writing.
     */
    public static AppearanceContext encode(ChannelFormatKey format, StreamContainer destinationStream, long sourceChannelIndex, PsdHeader ihdr, ImageOptions options, MimeMessage xResolution, MimeMessage yResolution, ProcessingHelper helper) {
        Slot encoder = getEncoder(format);
        return encoder.encode(destinationStream, sourceChannelIndex, ihdr, options, xResolution, yResolution, helper);
    }

    /**
     * Decodes Photoshop image data as the layout says (the decoder of its colour mode, compression
     * and bit depth), from the position of the stream, and gives the part of the image inside both
     * rectangles: RGB samples and, unless a background colour is given (the pen's colour, which
     * the pixels are then put on), the alpha samples.
     */
    public static com.belvovio.watermark.internal.core.engine.system.internal.drawing.DecodedImage encode(
            com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ContentStream layout,
            com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, long position, PsdHeader header,
            com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen background,
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle imageRectangle,
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle visibleRectangle,
            com.belvovio.watermark.internal.drawing.graphics.RenderContext status) {
        // The channel is decoded from position with fresh ImageOptions, using the decoder that
        // matches the layout's format key.
        FieldBeginNode image = ChannelDecoderRegistry.decode(layout.getFormatKey(), new StreamContainer(stream), position, header, new ImageOptions());
        // The crop is the overlap of both rectangles, clamped to the image. For example,
        // imageRectangle (10,10,100,50), visibleRectangle (0,20,60,100) and an 80×70 image give
        // left 10, top 20, right min(80,110,60)=60 and bottom min(70,60,120)=60. The result is a
        // 50×40 region.
        int left = Math.max(0, Math.max(imageRectangle.getX(), visibleRectangle.getX()));
        int top = Math.max(0, Math.max(imageRectangle.getY(), visibleRectangle.getY()));
        int right = Math.min(image.getWidth(), Math.min(imageRectangle.getX() + imageRectangle.getWidth(), visibleRectangle.getX() + visibleRectangle.getWidth()));
        int bottom = Math.min(image.getHeight(), Math.min(imageRectangle.getY() + imageRectangle.getHeight(), visibleRectangle.getY() + visibleRectangle.getHeight()));
        // When the rectangles do not overlap, right is less than left and the size clamps to zero.
        // Both output arrays are then empty and the loops do not run.
        int width = Math.max(0, right - left);
        int height = Math.max(0, bottom - top);
        // -1 is only a placeholder, because back is read only when a background is present.
        int back = background == null ? -1 : background.getColor().toArgb();
        byte[] rgb = new byte[width * height * 3];
        // When there is a background, alpha is never filled. It stays empty, and opaque stays
        // true.
        byte[] alpha = background == null ? new byte[width * height] : new byte[0];
        boolean opaque = true;
        int o = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++, o++) {
                // Pixels are packed ARGB ints in row-major order. Using >>> for alpha keeps it in
                // 0..255 even when the top bit is set.
                int p = image.getPixels()[(top + y) * image.getWidth() + left + x];
                int a = p >>> 24;
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                if (background != null) {
                    // Blends the pixel over the background with rounding. For red 200, alpha 128
                    // and background red 0, the result is (200*128 + 0 + 127)/255 = 100. At alpha
                    // 255 the pixel is unchanged, and at alpha 0 the background colour is used.
                    r = (r * a + ((back >> 16) & 0xFF) * (255 - a) + 127) / 255;
                    g = (g * a + ((back >> 8) & 0xFF) * (255 - a) + 127) / 255;
                    b = (b * a + (back & 0xFF) * (255 - a) + 127) / 255;
                } else {
                    alpha[o] = (byte) a;
                    opaque &= a == 255;
                }
                rgb[o * 3] = (byte) r;
                rgb[o * 3 + 1] = (byte) g;
                rgb[o * 3 + 2] = (byte) b;
            }
        }
        // When every pixel has alpha 255, or a background was given, the alpha array is replaced
        // by an empty one. A non-empty alpha array therefore means at least one pixel is partly
        // transparent.
        return new com.belvovio.watermark.internal.core.engine.system.internal.drawing.DecodedImage(0, 8, rgb, opaque ? new byte[0] : alpha);
    }

}
