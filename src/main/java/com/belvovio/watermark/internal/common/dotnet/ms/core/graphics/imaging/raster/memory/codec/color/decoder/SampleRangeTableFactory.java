package com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder;

import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;

/**
 * Gives the sample range-limit table; the table never changes, so one is shared.
 */
public final class SampleRangeTableFactory {
    private static final SampleRangeTable TABLE = new SampleRangeTable();

    private SampleRangeTableFactory() {
    }

    public static SampleRangeTable create() {
        return TABLE;
    }
}
