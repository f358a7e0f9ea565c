/*
 * Writes a WebP image into an ImageStream. It picks a chunk tag from the header options and writes
 * the RIFF header with a placeholder size. It then hands the work to a lossy, lossless or extended
 * writer, and finally seeks back to fill in the size. The first constructor takes one ARGB buffer
 * for the lossy and lossless paths, and the second takes frames for the extended path. A null
 * stream leaves the writer unset, so encode needs a constructor that received a real stream.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.components.graphics.imaging.formats.common.ByteConverter;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.encoding.EncoderSettings;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.encoding.FrameWriter;
import com.belvovio.watermark.internal.webp.lossless.PixelSource;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.lossy.LossyEncoder;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.streams.OutputWriter;
import com.belvovio.watermark.internal.io.ImageStream;

public class WebPEncoder {
    /**
     * Frames for the extended path; only the second constructor sets them.
     */
    private Vp8Picture[] frames;
    private OutputWriter writer;
    /**
     * Pixels, row by row, for the lossy and lossless paths; only the first constructor sets them.
     */
    private int[] argb;
    private ImageStream output;
    /**
     * initialize replaces this with the caller's header; the default instance stays only when the
     * stream is null.
     */
    private BlockHeader options = new BlockHeader();

    public WebPEncoder(ImageStream output, int[] argb, BlockHeader interleavedBlockHeader) {
        initialize(output, argb, interleavedBlockHeader);
    }

    public WebPEncoder(ImageStream output, Vp8Picture[] frames, BlockHeader interleavedBlockHeader) {
        initialize(output, frames, interleavedBlockHeader);
    }

    public boolean encode() {
        if (options.isCompressed()) {
            options.setDepth(1448097868); // "VP8L"
        } else {
            options.setDepth(1448097824); // "VP8 "
        }

        // This test comes after the compression test, so raw data overrides both earlier choices.
        if (options.hasRawData()) {
            options.setDepth(1448097880); // "VP8X"
        }

        // RIFF container header: "RIFF", size (patched later), "WEBP"
        writer.writeInt32(1179011410);
        // Placeholder for the RIFF size; each encode path seeks back to offset 4 and overwrites
        // it.
        writer.writeInt32((int) output.getLength());
        writer.writeInt32(1346520407);

        // The tag chosen above selects the writer, and each writer appends its data after the
        // twelve header bytes.
        switch (options.getDepth()) {
            case 1448097824:
                encodeVp8();
                break;
            case 1448097868:
                encodeVp8l();
                break;
            case 1448097880:
                encodeAlpha();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * A null stream returns at once, leaving every field at its default, so a later encode has no
     * writer.
     */
    private void initialize(ImageStream output, int[] argb, BlockHeader interleavedBlockHeader) {
        if (output == null) {
            return;
        }

        this.output = output;
        this.argb = argb;
        options = interleavedBlockHeader;
        writer = new OutputWriter(this.output);
    }

    private void initialize(ImageStream output, Vp8Picture[] frames, BlockHeader interleavedBlockHeader) {
        if (output == null) {
            return;
        }

        this.output = output;
        this.frames = frames;
        options = interleavedBlockHeader;
        writer = new OutputWriter(this.output);
    }

    private boolean encodeVp8() {
        float quality = 80.0F;

        // Scale counts as quality only in the range 1..100: a scale of 0 or 150 keeps 80, while 50
        // gives 50.
        if ((options.getScale() > 0) && (options.getScale() <= 100)) {
            quality = options.getScale();
        }

        LossyEncoder lossyEncoder = new LossyEncoder(output, quality);
        lossyEncoder.encode(argb, options.getWidth(), options.getHeight());
        output.setPosition(4L);
        // The RIFF size leaves out its first eight bytes, so a 1000-byte stream stores 992.
        writer.writeInt32((int) output.getLength() - 8);
        return true;

    }

    private boolean encodeVp8l() {
        EncoderSettings config = new EncoderSettings(0);
        config.lossless = true;
        config.quality = 80.0F;

        if ((options.getScale() > 0) && (options.getScale() <= 100)) {
            config.quality = options.getScale();
        }

        // very large images use the fastest method
        if ((options.getHeight() * options.getWidth()) > 10000000) {
            config.method = 0;
        }

        PixelSource webPLosslessEncoder = PixelSource.create(output, config.toConfig());
        webPLosslessEncoder.encode(argb, options.getWidth(), options.getHeight());
        output.setPosition(4L);
        writer.writeInt32((int) output.getLength() - 8);
        return true;
    }

    private boolean encodeAlpha() {
        // Writes the chunk tag with its bytes reversed, then a chunk length of 10, which matches
        // the ten bytes writeHeader emits.
        writer.writeInt32(ByteOrderUtils.reverseBytes(options.getDepth()));
        writer.writeInt32(10);
        writeHeader();


        // Repeats the test from encode; frame data follows the header only when raw data is
        // flagged.
        if (options.hasRawData()) {
            FrameWriter frameWriter = new FrameWriter(output);
            frameWriter.write(frames, options);
        }

        output.setPosition(4L);
        int size = (int) output.getLength() - 8;
        writer.writeInt32(size);
        return true;
    }

    /**
     * Emits one flag byte, three zero bytes, then width minus one and height minus one in three
     * bytes each, ten bytes in all; a 640 x 480 image stores 639 and 479.
     */
    private boolean writeHeader() {
        writer.writeBytes(new byte[]{options.packFlags()});
        writer.writeBytes(new byte[]{0, 0, 0});
        byte[] widthBuffer = ByteConverter.toBytes(options.getWidth() - 1);
        // Only the first three bytes of the converted value are written, in the order
        // ByteConverter produces them.
        writer.writeBytes(widthBuffer, 0, 3);
        byte[] heightBuffer = ByteConverter.toBytes(options.getHeight() - 1);
        writer.writeBytes(heightBuffer, 0, 3);
        return true;
    }
}
