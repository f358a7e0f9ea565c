package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;
import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * Provides functionality to decode data where each value occupies less than one
 * byte.
 */
public abstract class LowBitDepthDecoder extends BitmapRegionLocator {
    /**
     * The bit masks.
     */
    private int[] masks;

    /**
     * The storage to build byte values from parts.
     */
    private byte carry;

    /**
     * The buffer instead of the requested stream.
     */
    private byte[] buffer;

    /**
     * Initializes a new instance of the {@link LowBitDepthDecoder} class.
     *
     * @param header
     *            The header.
     * @param streamContainer
     *            The target stream to write.
     * @param alphaStream
     *            The alpha stream.
     */
    protected LowBitDepthDecoder(BmpHeader header, Stream streamContainer, IPalette alphaStream) {
        super(header, streamContainer, alphaStream);
        // For depths below 8 there is one mask per pixel in a byte, with the leftmost pixel in the
        // high bits. For example, 2 bpp gives 0xC0, 0x30, 0x0C, 0x03. At 8 bpp and above, masks
        // stays null.
        int bpp = header.getBitsPerPixel();
        if (TypeHelper.convertInt(bpp, 8) < 8) {
            int num = 8 / TypeHelper.convertInt(bpp, 8);
            int mask = (1 << TypeHelper.convertInt(bpp, 8)) - 1;
            this.masks = new int[num];
            for (int i = 0; i < num; i++) {
                int lsh = TypeHelper.convertInt(bpp, 8) * (num - i - 1);
                this.masks[i] = mask << lsh;
            }
        }
    }

    /**
     * Gets the buffer instead of the requested stream.
     *
     * @return The buffer instead of the requested stream.
     */
    public byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * Sets the buffer instead of the requested stream.
     *
     * @param value
     *            The buffer instead of the requested stream.
     */
    public void setBuffer(byte[] value) {
        this.buffer = value;
    }

    /**
     * Writes values into stream.
     *
     * @param area
     *            The region to store at.
     * @param values
     *            The values to store.
     */
    public void writeRegion(Rectangle2 area, int[] values) {
        RowInfo border = this.locateRegion(area.copy()).getByteBorder();
        int hLength = border.byteCount;
        byte[] container = new byte[hLength * area.getHeight()];
        // A region starting mid-byte begins with the carry byte, which holds the pixels already
        // packed to its left by the previous write.
        if (border.bitOffset != 0) {
            container[0] = this.carry;
        }
        this.packRow(container, values, area.copy(), border.getByteBorder());
        // With an intermediate buffer, the packed container is replaced by getBuffer(). It is then
        // written whole at the current stream position, without offset or step.
        if (this.getHeader().hasIntermediateBuffer()) {
            container = this.getBuffer();
        }
        // A region ending mid-byte holds its last byte back as carry and writes one byte less per
        // row, so the next region can complete that byte. The rows stay hLength bytes apart in the
        // container, as packRow packed them.
        if (!border.endsOnByte) {
            border.byteCount--;
            this.carry = container[container.length - 1];
        }
        if (this.getHeader().hasIntermediateBuffer()) {
            this.getStreamContainer().write(container);
        } else {
            this.writeRows(container, hLength, border.byteCount, border.offset, border.step, area.getHeight());
        }
    }

    /**
     * Writes bytes into stream.
     *
     * @param source
     *            The region of a desktop to store at.
     * @param container
     *            The set of bytes.
     * @param offset
     *            The offset.
     */
    public void writeRegionBytes(Rectangle2 source, byte[] container, int offset) {
        RowInfo border = this.locateRegion(source.copy()).getByteBorder();
        boolean headerEqualsRight = source.getRight() == this.getHeader().getWidth();
        boolean includesLeft = false;
        // Leading partial byte: the region's pixels in the first byte are merged into carry,
        // starting at mask bitOffset/bpp. For example, at 4 bpp a bitOffset of 4 starts at mask 1.
        if (border.bitOffset != 0) {
            int bpp = TypeHelper.convertInt(this.getHeader().getBitsPerPixel(), 8);
            int roiBits = source.getWidth() * bpp;
            int bitsLeft = border.bitOffset / bpp;
            this.packMasked(bpp, bitsLeft, roiBits, container, offset, headerEqualsRight);
            includesLeft = true;
        }
        if (!border.endsOnByte) {
            border.byteCount--;
            int bpp = TypeHelper.convertInt(this.getHeader().getBitsPerPixel(), 8);
            int startPos = source.getLeft() * bpp / 8;
            int bitPos = source.getRight() * bpp;
            // newOffset is the container index of the byte holding the region's last bit. For
            // example, left 3 and right 5 at 4 bpp give startPos 1, bitPos 20, and newOffset =
            // 19/8 - 1 + offset = offset + 1.
            int newOffset = ((bitPos - 1) / 8) - startPos + offset;
            // When the first and last byte are the same byte and it was already merged as the
            // leading byte, it is not merged a second time.
            if (!includesLeft || (newOffset != offset)) {
                int rem = bitPos % 8;
                int bitsLeft = rem - source.getWidth() * bpp;
                if (bitsLeft < 0) {
                    bitsLeft = 0;
                }
                this.packMasked(bpp, bitsLeft / bpp, rem - bitsLeft, container, newOffset, headerEqualsRight);
            }
        }
        this.writeRows(container, border.byteCount, border.byteCount, border.offset, border.step, source.getHeight());
    }

    /**
     * Packs the row sequence of regular values into stream.
     *
     * @param container
     *            The destination bytes.
     * @param values
     *            The values to store.
     * @param area
     *            The area to write.
     * @param region
     *            The region to adjust left/right bounds.
     */
    protected abstract void packRow(byte[] container, int[] values, Rectangle2 area, RowInfo region);

    /**
     * Writes a set of data into stream.
     *
     * @param container
     *            The set of data.
     * @param stride
     *            The distance between the starts of two rows in the container.
     * @param hLen
     *            The number of bytes written per row.
     * @param offset
     *            The offset.
     * @param step
     *            The distance between the starts of two rows.
     * @param vCount
     *            V-size.
     */
    private void writeRows(byte[] container, int stride, int hLen, long offset, long step, int vCount) {
        // Source rows are taken stride bytes apart from container. Each row is written at offset,
        // which then advances by step.
        for (int i = 0; i < vCount; i++) {
            this.getStreamContainer().setPosition(offset);
            this.getStreamContainer().write(container, stride * i, hLen);
            offset += step;
        }
    }

    /**
     * Packs the value with specified mask into stream.
     *
     * @param bpp
     *            The bits depth.
     * @param maskIndex
     *            The start mask to pack.
     * @param bits
     *            The limit of essential bits.
     * @param container
     *            The set of bytes.
     * @param offset
     *            The offset.
     * @param headerEqualsRight
     *            Whether the right bound of the region is the right edge of the bitmap.
     */
    private void packMasked(int bpp, int maskIndex, int bits, byte[] container, int offset, boolean headerEqualsRight) {
        // ORs the pixels of container[offset] into carry, one mask at a time, until the masks run
        // out or the bit budget is used up.
        while ((maskIndex < this.masks.length) && (bits > 0)) {
            this.carry = (byte) (TypeHelper.convertInt(this.carry, 6) | TypeHelper.convertInt((byte) (TypeHelper.convertInt(container[offset], 6) & this.masks[maskIndex]), 6));
            bits -= bpp;
            maskIndex++;
        }

        // The carry is written into the container and cleared only when the byte is full or the
        // region ends at the bitmap's right edge. Otherwise it waits for the next region.
        if (maskIndex == this.masks.length || headerEqualsRight) {
            container[offset] = this.carry;
            this.carry = 0;
        }
    }
}
