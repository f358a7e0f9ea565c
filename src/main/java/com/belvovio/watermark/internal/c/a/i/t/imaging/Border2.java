package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;

/**
 * A channel decoder of Photoshop image data: one colour mode and bit depth, over the
 * decompressor of one compression method. It reads the planes and turns them into ARGB pixels;
 * a channel beyond the colour channels is taken as the alpha (transparency) channel.
 */
public abstract class Border2 {
    private final ChannelDecompressor decompressor;
    private final int colorMode;
    private final int bitsCount;

    protected Border2(ChannelDecompressor decompressor, int colorMode, int bitsCount) {
        this.decompressor = decompressor;
        this.colorMode = colorMode;
        this.bitsCount = bitsCount;
    }

    public ChannelFormatKey getFormatKey() {
        return new ChannelFormatKey(this.colorMode, this.decompressor.getCompression(), this.bitsCount);
    }

    /** Decodes the image whose channel data starts at the position. */
    public FieldBeginNode decode(StreamContainer sourceStream, long sourceChannelIndex, PsdHeader header, ImageOptions options) {
        sourceStream.setPosition(sourceChannelIndex);
        byte[][] planes = this.decompressor.readPlanes(sourceStream, header);
        int[] pixels = new int[header.getWidth() * header.getHeight()];
        toArgb(planes, header, options, pixels);
        return new FieldBeginNode(header.getWidth(), header.getHeight(), pixels);
    }

    /** Fills the pixels (row by row) from the planes. */
    protected abstract void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels);

    /**
     * The sample of the pixel in a plane as 0 to 255: 8-bit as stored, 16-bit big-endian scaled
     * down, 32-bit big-endian floats (linear light, 0 to 1) raised to the sRGB curve.
     */
    protected static int sample(byte[] plane, int pixelIndex, int bits) {
        switch (bits) {
            case 16: {
                int v = ((plane[pixelIndex * 2] & 0xFF) << 8) | (plane[pixelIndex * 2 + 1] & 0xFF);
                return (v * 255 + 32767) / 65535;
            }
            case 32: {
                int i = pixelIndex * 4;
                int raw = ((plane[i] & 0xFF) << 24) | ((plane[i + 1] & 0xFF) << 16) | ((plane[i + 2] & 0xFF) << 8) | (plane[i + 3] & 0xFF);
                float f = Float.intBitsToFloat(raw);
                if (!(f > 0f)) {
                    return 0;
                }
                if (f >= 1f) {
                    return 255;
                }
                double s = f <= 0.0031308 ? 12.92 * f : 1.055 * Math.pow(f, 1 / 2.4) - 0.055;
                return (int) Math.round(s * 255);
            }
            default:
                return plane[pixelIndex] & 0xFF;
        }
    }

    /** The alpha of the pixel: the first plane after the colour planes, or opaque. */
    protected static int alpha(byte[][] planes, int colorPlanes, int pixelIndex, int bits) {
        return planes.length > colorPlanes ? sample(planes[colorPlanes], pixelIndex, bits) : 255;
    }
}
