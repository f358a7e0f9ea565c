package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;
import com.belvovio.watermark.internal.core.engine.graphics.ProcessingHelper;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.core.engine.graphics.primitives.MimeMessage;

/**
 * A channel encoder of Photoshop image data: one colour mode and bit depth, over the compressor
 * of one compression method. It splits ARGB pixels into the header's channel planes (a channel
 * beyond the colour channels gets the alpha) and writes them.
 */
public abstract class Slot {
    private final ChannelCompressor compressor;
    private final int colorMode;
    private final int bitsCount;

    protected Slot(ChannelCompressor compressor, int colorMode, int bitsCount) {
        this.compressor = compressor;
        this.colorMode = colorMode;
        this.bitsCount = bitsCount;
    }

    public ChannelFormatKey getFormatKey() {
        return new ChannelFormatKey(this.colorMode, this.compressor.getCompression(), this.bitsCount);
    }

    /**
     * Writes the channel data of the helper's pixels at the position. The resolutions are not
     * part of the channel data.
     */
    public AppearanceContext encode(StreamContainer destinationStream, long sourceChannelIndex, PsdHeader header, ImageOptions options,
            MimeMessage xResolution, MimeMessage yResolution, ProcessingHelper helper) {
        int rowBytes = ChannelDecompressor.getRowBytes(header);
        byte[][] planes = new byte[header.getChannels()][rowBytes * header.getHeight()];
        fromArgb(helper.getArgbPixels(), header, options, planes);
        destinationStream.setPosition(sourceChannelIndex);
        return new AppearanceContext(this.compressor.writePlanes(destinationStream, header, planes));
    }

    /** Fills the planes from the pixels (row by row). */
    protected abstract void fromArgb(int[] pixels, PsdHeader header, ImageOptions options, byte[][] planes);

    /** Stores a 0 to 255 value as the pixel's sample: 8-bit as is, 16-bit big-endian, 32-bit linear float. */
    protected static void store(byte[] plane, int pixelIndex, int bits, int value) {
        switch (bits) {
            case 16: {
                int v = value * 257;
                plane[pixelIndex * 2] = (byte) (v >> 8);
                plane[pixelIndex * 2 + 1] = (byte) v;
                break;
            }
            case 32: {
                double s = value / 255.0;
                double linear = s <= 0.04045 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
                int raw = Float.floatToIntBits((float) linear);
                int i = pixelIndex * 4;
                plane[i] = (byte) (raw >> 24);
                plane[i + 1] = (byte) (raw >> 16);
                plane[i + 2] = (byte) (raw >> 8);
                plane[i + 3] = (byte) raw;
                break;
            }
            default:
                plane[pixelIndex] = (byte) value;
                break;
        }
    }

    /** Writes the alpha of the pixels into the first plane after the colour planes, where there is one. */
    protected static void storeAlpha(int[] pixels, byte[][] planes, int colorPlanes, int bits) {
        if (planes.length > colorPlanes) {
            for (int i = 0; i < pixels.length; i++) {
                store(planes[colorPlanes], i, bits, pixels[i] >>> 24);
            }
        }
    }
}
