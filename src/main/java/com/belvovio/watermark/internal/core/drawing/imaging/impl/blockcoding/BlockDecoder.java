package com.belvovio.watermark.internal.core.drawing.imaging.impl.blockcoding;

import com.belvovio.watermark.internal.core.api.imaging.impl.strips.FieldEndNode;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.ChartTypeHelper;

/**
 * Reads the bytes of an uncompressed strip (TIFF compression 1) in order; with invertBits the bits
 * of each byte are taken in reverse order (FillOrder 2, TIFF 6.0 section 8: the leftmost pixel in
 * the low-order bit).
 */
public class BlockDecoder {
    private final byte[] data;
    private final boolean invertBits;
    private int position;

    public BlockDecoder(FieldEndNode reader, boolean invertBits) {
        this.data = reader.readStrip();
        this.invertBits = invertBits;
    }

    /** Copies the next count bytes into the buffer from the offset; fewer where the strip ends, which fails. */
    public ChartTypeHelper decode(byte[] buffer, int offset, int count) {
        int available = Math.max(0, Math.min(count, Math.min(data.length - position, buffer.length - offset)));
        for (int i = 0; i < available; i++) {
            int b = data[position + i] & 0xFF;
            buffer[offset + i] = (byte) (invertBits ? Integer.reverse(b) >>> 24 : b);
        }
        position += available;
        return available == count
                ? new ChartTypeHelper(true, available, null)
                : new ChartTypeHelper(false, available, "The strip ends after " + available + " of " + count + " bytes.");
    }
}
