package com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color;

/**
 * The sample range-limit table of JPEG colour conversion: table[getSampleRangeLimitOffset() + x]
 * is x clamped to 0..255, for x from -offset up to table length - offset - 1 (here -256 to 767), so
 * sums of a sample and a colour term need no compare.
 */
public final class SampleRangeTable {
    private static final int OFFSET = 256;

    private final byte[] table = new byte[OFFSET + 256 + 512];

    public SampleRangeTable() {
        for (int i = 0; i < table.length; i++) {
            int x = i - OFFSET;
            table[i] = (byte) (x < 0 ? 0 : x > 255 ? 255 : x);
        }
    }

    public byte[] getTable() {
        return table;
    }

    public int getSampleRangeLimitOffset() {
        return OFFSET;
    }
}
