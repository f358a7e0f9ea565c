package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;

/**
 * A chunk of a type that the specification defines and whose fields are read (PLTE, pHYs).
 */
public abstract class PngKnownChunk extends PngChunkBase
{
    protected PngKnownChunk( String id, PngChunkContext context )
    {
        super( id, context );
    }
}
