package com.belvovio.watermark.internal.c.a.s.internal.lookup;

/**
 * The sample range-limiting table of the inverse DCT (as the Independent JPEG Group's decoder lays
 * it out): 256 zeros for negative values, then the samples 0 to 255 at the offset, then from the
 * offset plus 384 the value 255 (384 entries), then zeros (384 entries) and the samples 0 to 127.
 * An inverse DCT output d, centred on 0 and masked to 10 bits, reads entry offset + 128 + d.
 */
public final class RangeLimitTable {
    private static final int MAX_SAMPLE = 255;
    private static final int CENTER_SAMPLE = 128;
    private static final RangeLimitTable INSTANCE = new RangeLimitTable();

    private final byte[] table;
    private final int offset;

    private RangeLimitTable() {
        int size = MAX_SAMPLE + 1;
        table = new byte[5 * size + CENTER_SAMPLE];
        offset = size;
        for (int i = 0; i < size; i++) {
            table[offset + i] = (byte) i;
        }
        int post = offset + CENTER_SAMPLE;
        for (int i = CENTER_SAMPLE; i < 2 * size; i++) {
            table[post + i] = (byte) MAX_SAMPLE;
        }
        for (int i = 0; i < CENTER_SAMPLE; i++) {
            table[post + 4 * size - CENTER_SAMPLE + i] = (byte) i;
        }
    }

    public static RangeLimitTable getInstance() {
        return INSTANCE;
    }

    public byte[] getTable() {
        return table;
    }

    /**
     * Where the sample 0 stands in the table.
     */
    public int getOffset() {
        return offset;
    }
}
