package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.tables;

/**
 * The range-limit table of the inverse transforms: table[(offset + 128 + x) &amp; 1023] is the
 * sample for a transform output x, that is x + 128 held to 0..255. Outputs from -512 to 511
 * wrap onto the 1024 entries: x + 128 from 0 to 255 maps to itself, up to 639 to 255, and the
 * negative outputs to 0.
 */
public final class SampleRangeTableFactory {
    private static final SampleRangeTableFactory INSTANCE = new SampleRangeTableFactory();

    private final byte[] table = new byte[1024];

    private SampleRangeTableFactory() {
        for (int i = 0; i < 1024; i++) {
            int value;
            if (i < 256) {
                value = i;
            } else if (i < 640) {
                value = 255;
            } else {
                value = 0;
            }
            table[i] = (byte) value;
        }
    }

    public static SampleRangeTableFactory getInstance() {
        return INSTANCE;
    }

    public byte[] getTable() {
        return table;
    }

    /**
     * Where the limited range starts in the table.
     */
    public int getSampleRangeLimitOffset() {
        return 0;
    }
}
