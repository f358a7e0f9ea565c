package com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;

/**
 * Reads the bits of a TIFF image's fax-coded strips (or tiles), one strip at a time, most
 * significant bit of a byte first (least significant first where FillOrder, tag 266, is 2). Each
 * strip starts on a byte of its own and holds rowsPerStrip rows.
 */
public class BitReader {
    private final TiffDataReader reader;
    private final long[] offsets;
    private final long[] byteCounts;
    private final int rowsPerStrip;
    private final int firstStrip;
    private final boolean lowBitFirst;
    private byte[] data = new byte[0];
    private long bitPosition;
    private int stripIndex;
    private int stripFirstRow;

    /** Bits read ahead, to be taken as a {@link DecodeResult}. */
    public static final class Peek {
        private final DecodeResult result;

        private Peek(DecodeResult result) {
            this.result = result;
        }

        public DecodeResult read() {
            return result;
        }
    }

    public BitReader(TiffDataReader reader, ImageInfo tiffInfo, int stripIndex, long[] offsets, long[] byteCounts,
            int rowsPerStrip) {
        this.reader = reader;
        this.offsets = offsets;
        this.byteCounts = byteCounts;
        this.rowsPerStrip = rowsPerStrip <= 0 ? Integer.MAX_VALUE : rowsPerStrip;
        this.firstStrip = stripIndex;
        this.stripIndex = stripIndex;
        this.lowBitFirst = fillOrder(tiffInfo) == 2;
    }

    /**
     * Moves to the strip that holds the row and gives the first row of that strip, where decoding
     * starts.
     */
    public int seekRow(int row) {
        int strip = row / rowsPerStrip;
        load(firstStrip + strip);
        stripFirstRow = strip * rowsPerStrip;
        return stripFirstRow;
    }

    /** The row where the next strip starts: the reader is moved there when decoding reaches it. */
    public int getPos() {
        long next = (long) stripFirstRow + rowsPerStrip;
        return next > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) next;
    }

    /** The strip (or tile) being read. */
    public int getStripIndex() {
        return stripIndex;
    }

    /**
     * Moves to the start of the strip or tile of the given index (a tile grid hands each tile's
     * index), its first row being row 0.
     */
    public void skipBits(int index) {
        load(firstStrip + index);
        stripFirstRow = 0;
    }

    /**
     * The next n bits (at most 24) without taking them. In reading order (reversed set) the first
     * bit read is bit 0, and bits past the strip's end read as zeros; otherwise the first bit read
     * is the highest, and fewer bits than asked for give type 1. No bits left give type 2.
     */
    public Peek peekBits(int n, boolean reversed) {
        long remaining = (long) data.length * 8 - bitPosition;
        if (remaining <= 0) {
            return new Peek(new DecodeResult(2, 0, "Unexpected end of strip data."));
        }
        if (!reversed && remaining < n) {
            return new Peek(new DecodeResult(1, 0, null));
        }
        int value = 0;
        for (int i = 0; i < n; i++) {
            int bit = bitAt(bitPosition + i);
            if (reversed) {
                value |= bit << i;
            } else {
                value = (value << 1) | bit;
            }
        }
        return new Peek(new DecodeResult(0, value, null));
    }

    /** The next n bits, the first read highest, without taking them; bits past the end read 0. */
    public int checkBits(int n) {
        int value = 0;
        for (int i = 0; i < n; i++) {
            value = (value << 1) | bitAt(bitPosition + i);
        }
        return value;
    }

    public void consumeBits(int n) {
        bitPosition += n;
    }

    /** Moves to the start of the next byte, unless at one already. */
    public void alignToByte() {
        bitPosition = (bitPosition + 7) & ~7L;
    }

    /**
     * Where decoding can start again after bad data: the first row of the next strip, where the
     * reader moves; the end of the data gives the row after the last strip.
     */
    public int findChange(int position) {
        int next = getPos();
        int strip = stripIndex + 1;
        if (strip < offsets.length) {
            load(strip);
        } else {
            data = new byte[0];
            bitPosition = 0;
        }
        stripFirstRow = next;
        return Math.max(next, position);
    }

    private static int fillOrder(ImageInfo tiffInfo) {
        if (!tiffInfo.hasTag(266)) {
            return 1;
        }
        Object value = tiffInfo.getTag(266).getValue();
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null && value.getClass().isArray() && java.lang.reflect.Array.getLength(value) > 0) {
            Object first = java.lang.reflect.Array.get(value, 0);
            if (first instanceof Number) {
                return ((Number) first).intValue();
            }
        }
        return 1;
    }

    private int bitAt(long position) {
        long byteIndex = position >> 3;
        if (byteIndex >= data.length) {
            return 0;
        }
        int b = data[(int) byteIndex] & 0xFF;
        int shift = (int) (position & 7);
        return lowBitFirst ? (b >> shift) & 1 : (b >> (7 - shift)) & 1;
    }

    private void load(int index) {
        stripIndex = index;
        bitPosition = 0;
        if (offsets == null || byteCounts == null || index < 0 || index >= offsets.length) {
            data = new byte[0];
            return;
        }
        byte[] bytes = reader.readBytes(offsets[index], byteCounts[index]);
        data = bytes == null ? new byte[0] : bytes;
    }
}
