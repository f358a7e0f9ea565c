/*
 * Packs one-byte-per-pixel samples into rows of `bitDepth`-bit values and passes the packed rows
 * on to a `ScanlineFilterWriter`. Each sample is rescaled from 0..`maxIndex` to the range of the
 * bit depth. Bits are gathered most significant first, and each row is padded to a whole byte.
 * Each `process` call starts a new output buffer and bit state, so blocks do not share partial
 * bytes.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngcodec;

import com.belvovio.watermark.internal.imaging.engine.core.PixelDataProcessor;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngfilters.ScanlineFilterWriter;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.io.MemoryStream;

public class PackedPixelWriter implements PixelDataProcessor {
    private final double scale;
    private ScanlineFilterWriter sink;
    private PngImageInfo info;
    private int bitCount;
    private int bitBuffer;
    private MemoryStream output;
    private int maxIndex = 255;

    public PackedPixelWriter(PngImageInfo info, ScanlineFilterWriter sink) {
        this.info = info;
        this.sink = sink;
        this.bitCount = 0;
        this.bitBuffer = 0;
        // `scale` is the largest value that fits in `bitDepth` bits, for example 3 at a depth of
        // 2.
        this.scale = (1 << (info.getBitDepth() & 0xFF)) - 1;
        // For palette images (color type 3), samples are indices up to the last palette entry.
        // Otherwise they are taken as 0..255.
        if (this.info.getColorType() == 3) {
            this.maxIndex = this.info.getPalette().getEntriesCount() - 1;
        } else {
            this.maxIndex = 255;
        }
    }

    /**
     * `output` is created by `process`, so this is only usable while `process` is running.
     */
    public void writeByte(byte value) {
        this.output.writeByte(value);
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size) {
        this.output = new MemoryStream();
        this.bitCount = 0;
        this.bitBuffer = 0;
        // The rectangle given to the sink keeps the position and height but uses the packed row
        // length in bytes as its width.
        this.sink.process(new Rectangle2(area.getX(), area.getY(), this.info.getStride(area.getWidth()), area.getHeight()), this.encodeRows(area, data), location, size);
    }

    @Override
    public void process(Rectangle2 area, byte[] data, Point location, Point size, RenderContext context) {
        throw new NotSupportedException();
    }

    /**
     * Rounds to the nearest level. For example, at a depth of 2 with `maxIndex` 255, a value of
     * 128 gives `floor(128 * 3 / 255 + 0.5) = 2`. A 4-entry palette at a depth of 2 maps each
     * index to itself.
     */
    private int quantize(int value) {
        return (int)MathUtil.floor((double)value * this.scale / (double)this.maxIndex + 0.5);
    }

    /**
     * Masks `value` to `count` bits and adds it just below the pending bits, which sit
     * left-aligned from bit 23 downward. For example, writing 3, 1, 2 and 0 at 2 bits each builds
     * 11011000 and emits 0xD8.
     */
    private void writeBits(int value, int count) {
        if (count == 0) {
            throw new SystemException("Attempt to write 0 bits");
        }
        value &= (1 << count) - 1;
        count += this.bitCount;
        // pending bits are kept left-aligned below bit 24
        int buffer = value << 24 - count | this.bitBuffer;
        // Each full byte is taken from bits 23 to 16 and shifted out. Bits pushed above bit 23 are
        // never emitted.
        while (count >= 8) {
            this.writeByte((byte)(buffer >> 16 & 0xFF));
            buffer <<= 8;
            count -= 8;
        }
        this.bitBuffer = buffer;
        this.bitCount = count;
    }

    /**
     * Adding 7 zero bits completes and emits any partial byte of 1 to 7 bits. When no bits are
     * pending it emits nothing. The state is then cleared so the next row starts on a byte
     * boundary.
     */
    private void padToByte() {
        this.writeBits(0, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    /**
     * Reads the samples as `area.getWidth()` bytes per row, in row order, and returns all packed
     * rows as one array.
     */
    private byte[] encodeRows(Rectangle2 area, byte[] data) {
        for (int y = 0; y < area.getHeight(); ++y) {
            int row = y * area.getWidth();
            for (int x = 0; x < area.getWidth(); ++x) {
                this.writeBits(this.quantize(data[row + x] & 0xFF), this.info.getBitDepth() & 0xFF);
            }
            this.padToByte();
        }
        return this.output.toArray();
    }
}
