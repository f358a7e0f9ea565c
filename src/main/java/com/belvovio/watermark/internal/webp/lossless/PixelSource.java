package com.belvovio.watermark.internal.webp.lossless;

import com.belvovio.watermark.internal.components.graphics.imaging.formats.encoding.EncoderSettings;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * The WebP lossless encoder: writes an ARGB image as a VP8L chunk (WebP lossless bitstream; the
 * chunk as the WebP container specification holds it) to the output, with the subtract-green,
 * predictor and cross-colour transforms and a literal-coded main image. The pixels given are
 * copied; the transforms work on the copy.
 */
public class PixelSource {
    /** The size of the green alphabet: 256 literals and 24 length prefixes, no colour cache. */
    int histogramSize = 256 + 24;

    private final ImageStream output;
    private final float quality;
    private final PixOrCopyRefs entropyBuffer = new PixOrCopyRefs();
    private BitWriter bitWriter;
    private int[] pixels;
    private int width;
    private int height;

    /**
     * An encoder writing to output at quality 0 to 100 (how hard the transforms search for their
     * parameters; the result is lossless at any quality).
     */
    public PixelSource(ImageStream output, float quality) {
        if (output == null) {
            throw new ArgumentNullException("output");
        }
        this.output = output;
        this.quality = Math.max(0f, Math.min(100f, quality));
    }

    /**
     * Writes the VP8L chunk of the width by height pixels of argb (row by row, 0xAARRGGBB).
     */
    /** An encoder writing to output at the quality of the settings. */
    public static PixelSource create(ImageStream output, EncoderSettings config) {
        return new PixelSource(output, config.quality);
    }

    public void encode(int[] argb, int width, int height) {
        if (argb == null) {
            throw new ArgumentNullException("argb");
        }
        // 14 bits each for width - 1 and height - 1
        if (width < 1 || height < 1 || width > 16384 || height > 16384 || argb.length < width * height) {
            throw new ArgumentException("The image size does not fit a WebP lossless image.");
        }
        this.width = width;
        this.height = height;
        this.pixels = java.util.Arrays.copyOf(argb, width * height);
        this.bitWriter = new BitWriter();

        boolean alphaUsed = false;
        for (int p : pixels) {
            if ((p >>> 24) != 0xff) {
                alphaUsed = true;
                break;
            }
        }
        // signature, image size, alpha_is_used hint, version 0
        bitWriter.putBits(0x2f, 8);
        bitWriter.putBits(width - 1, 14);
        bitWriter.putBits(height - 1, 14);
        bitWriter.putBits(alphaUsed ? 1 : 0, 1);
        bitWriter.putBits(0, 3);

        int bits = getTransformBits();
        int tiles = BlockMath.subSampleSize(width, bits) * BlockMath.subSampleSize(height, bits);
        LosslessEncoder2 transforms = new LosslessEncoder2(tiles, (long) width * ((1 << bits) + 1), this);
        int q = (int) quality;
        // the decoder undoes the transforms in the reverse order
        transforms.writeRawImage();
        transforms.writePredictorTransform(q, false);
        transforms.writeColorTransform(width, height, q);
        bitWriter.putBits(0, 1);

        EntropyWriter.writeSpatialImage(pixels, width * height, entropyBuffer, histogramSize, bitWriter);

        byte[] data = bitWriter.toByteArray();
        byte[] header = {'V', 'P', '8', 'L',
                (byte) data.length, (byte) (data.length >> 8), (byte) (data.length >> 16), (byte) (data.length >> 24)};
        output.write(header, 0, header.length);
        output.write(data, 0, data.length);
        // chunks are padded to an even size
        if ((data.length & 1) != 0) {
            output.write(new byte[1], 0, 1);
        }
    }

    BitWriter getBitWriter() {
        return bitWriter;
    }

    /** The size bits of the transform tiles: 16 by 16 pixels. */
    int getTransformBits() {
        return 4;
    }

    PixOrCopyRefs getEntropyBuffer() {
        return entropyBuffer;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int[] getPixels() {
        return pixels;
    }
}
