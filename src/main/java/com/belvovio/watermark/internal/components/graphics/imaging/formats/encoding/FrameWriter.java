package com.belvovio.watermark.internal.components.graphics.imaging.formats.encoding;

import com.belvovio.watermark.internal.c.a.i.t.bitstream.BlockHeader;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.lossy.LossyEncoder;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.webp.lossless.PixelSource;

/**
 * Writes the frames of an animated WebP after its VP8X chunk (WebP container specification,
 * "Animation"): the ANIM chunk (background white, endless loop, the encoder defaults of the
 * format's reference library) and one ANMF chunk per frame, holding the frame's offset (stored
 * halved, so odd offsets round down), size, display time in milliseconds (the frame's extra
 * value) and its bitstream: VP8L when the header says compressed, else a VP8 key frame, after an
 * ALPH chunk of its raw alpha values when the header says the image has alpha.
 */
public class FrameWriter {
    private static final float LOSSY_QUALITY = 80.0f;

    private final ImageStream output;

    public FrameWriter(ImageStream output) {
        this.output = output;
    }

    public void write(Vp8Picture[] frames, BlockHeader options) {
        byte[] anim = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0};
        writeChunk('A', 'N', 'I', 'M', anim, anim.length);
        for (Vp8Picture frame : frames) {
            MemoryStream body = new MemoryStream();
            int x = frame.getOffsetX() / 2;
            int y = frame.getOffsetY() / 2;
            int duration = Math.max(0, Math.min(0xFFFFFF, frame.getExtra()));
            byte[] header = new byte[16];
            put24(header, 0, x);
            put24(header, 3, y);
            put24(header, 6, frame.getWidth() - 1);
            put24(header, 9, frame.getHeight() - 1);
            put24(header, 12, duration);
            header[15] = 0; // alpha-blend onto the canvas, no disposal
            body.write(header, 0, header.length);
            if (options.isCompressed()) {
                new PixelSource(body, 100.0f).encode(frame.getArgbData(), frame.getWidth(), frame.getHeight());
            } else {
                if (options.hasAlpha()) {
                    writeAlpha(body, frame.getArgbData(), frame.getWidth() * frame.getHeight());
                }
                new LossyEncoder(body, LOSSY_QUALITY).encode(frame.getArgbData(), frame.getWidth(), frame.getHeight());
            }
            byte[] data = body.toArray();
            writeChunk('A', 'N', 'M', 'F', data, data.length);
        }
    }

    // The ALPH chunk ahead of a VP8 frame: header byte 0 (no preprocessing, no filtering, raw
    // values), then one alpha byte per pixel.
    private static void writeAlpha(ImageStream body, int[] argb, int count) {
        int size = 1 + count;
        body.write(new byte[]{'A', 'L', 'P', 'H', (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >>> 24), 0}, 0, 9);
        byte[] alpha = new byte[count];
        for (int i = 0; i < count; i++) {
            alpha[i] = (byte) (argb[i] >>> 24);
        }
        body.write(alpha, 0, count);
        if ((size & 1) != 0) {
            body.write(new byte[1], 0, 1);
        }
    }

    private void writeChunk(char a, char b, char c, char d, byte[] data, int size) {
        output.write(new byte[]{(byte) a, (byte) b, (byte) c, (byte) d,
                (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >>> 24)}, 0, 8);
        output.write(data, 0, size);
        if ((size & 1) != 0) {
            output.write(new byte[1], 0, 1);
        }
    }

    private static void put24(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
    }
}
