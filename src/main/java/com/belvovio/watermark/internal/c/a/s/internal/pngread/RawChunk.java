/*
 * Keeps an unparsed chunk's body. parse stores a reference to the chunk's own data array, so later
 * changes to that array show here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;

class RawChunk extends PngChunkBase {

    private byte[] data;

    public RawChunk(String id, PngChunkContext context) {
        super(id, context);
    }

    @Override
    public void parse(ChunkData chunk) {
        this.data = chunk.data;
    }
}
