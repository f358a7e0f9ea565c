package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;

/**
 * A PNG chunk of a given type (ISO/IEC 15948, 5.3), which reads its fields from the chunk data.
 */
public abstract class PngChunkBase
{
    /** The four-letter chunk type. */
    protected final String id;

    protected final PngChunkContext context;

    protected PngChunkBase( String id, PngChunkContext context )
    {
        this.id = id;
        this.context = context;
    }

    /**
     * Reads the fields of this chunk from its data.
     */
    public abstract void parse( ChunkData chunk );
}
