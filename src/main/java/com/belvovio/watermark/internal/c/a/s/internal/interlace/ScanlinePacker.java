/*
 * Packs one-byte samples into bitDepth-bit fields, most significant bit first, and passes the
 * packed rows to a RowEncoder. process resets the bit state and output stream. packPass rescales
 * and appends each sample, padding every row to a whole byte. The encoder receives a region whose
 * width is the row byte count.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interlace;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkHeaderSource;
import com.belvovio.watermark.internal.core.graphics.engine.internal.encoder.RowEncoder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class ScanlinePacker implements PixelSink {
    private final RowEncoder encoder;
    private final ChunkHeaderSource header;
    private final int maxValue;
    private final double scale;

    private int bitBuffer;
    private int bitCount;
    private ByteArrayStream output;

    public ScanlinePacker(ChunkHeaderSource header, RowEncoder encoder) {
        this.header = header;
        this.encoder = encoder;
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.scale = ((1 << (header.getBitDepth() & 0xff)) - 1);
        // For color type 3 the source range ends at the last palette index; otherwise it is 0 to
        // 255.
        if (this.header.getColorType() == 3) {
            this.maxValue = (this.header.getPalette().getSize() - 1);
        } else {
            this.maxValue = 255;
        }
    }

    /**
     * Works only after process has created output.
     */
    public void writeByte(byte value) {
        this.output.writeByte(value);
    }

    @Override
    public void process(ColorModel2 area, byte[] pixels, Point2 start, Point2 end) {
        this.output = new ByteArrayStream();
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.encoder.encode(
                new ColorModel2(
                        area.getX(),
                        area.getY(),
                        this.header.getRowBytes(area.getWidth()),
                        area.getHeight()
                ),
                packPass(area.getRegion(), pixels),
                start.copy(),
                end.copy()
        );
    }

    private int scaleSample(int sample) {
        // Rounds half up: at depth 2 with maxValue 255, sample 200 gives floor(200 * 3 / 255 +
        // 0.5) = 2; with a 4-entry palette, maxValue and scale are both 3, so indices pass through
        // unchanged.
        return (int) MathUtils.floor((sample * scale / maxValue) + 0.5);
    }

    // Appends the low count bits of bits to the output, most significant bit first
    private void writeBits(int bits, int count) {
        if (count == 0) {
            throw new BaseException("Attempt to write 0 bits");
        }

        // Pending bits sit left-aligned from bit 23 downward, and the new field is shifted to lie
        // just below them; with 6 bits pending, writing 2 bits makes count 8 and the loop emits
        // bits 23 to 16 as one byte.
        bits &= ((1 << count) - 1);
        count += this.bitCount;
        bits <<= (24 - count);
        bits |= this.bitBuffer;

        for (; count >= 8; count -= 8) {
            // The mask drops bits above 23, which still hold bytes already emitted and moved up by
            // the left shift.
            writeByte((byte) ((bits >> 16) & 0xff));
            bits <<= 8;
        }

        this.bitBuffer = bits;
        this.bitCount = count;
    }

    // Pads pending bits to a full byte and resets the bit buffer
    private void flushBits() {
        // With 3 bits pending, count reaches 10, one byte is written and the rest is discarded;
        // with none pending, nothing is written.
        writeBits(0, 7);

        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    private byte[] packPass(ColorModel2 region, byte[] data) {
        for (int y = 0; y < region.getHeight(); y++) {
            // Input rows lie region.getWidth() bytes apart, with one byte per sample.
            int offset = y * region.getWidth();
            for (int x = 0; x < region.getWidth(); x++) {
                writeBits(scaleSample(data[offset + x] & 0xff), header.getBitDepth() & 0xff);
            }
            flushBits();
        }
        return output.toArray();
    }
}
