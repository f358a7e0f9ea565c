/*
 * Parses a zTXt chunk body into the inherited keyword and text. The keyword is the Latin-1 bytes
 * before the first zero byte, and the byte after that zero byte decides whether the rest is
 * inflated and decoded as Latin-1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.ChunkDataReader;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkException;

public class CompressedTextChunk extends PngTextChunk {

    private int compressionMethod;

    public CompressedTextChunk(PngChunkContext context) {
        super("zTXt", context);
    }

    @Override
    public void parse(ChunkData chunk) {
        int nullsep = -1;
        for (int i = 0; i < chunk.data.length; i++) {
            if (chunk.data[i] == 0) {
                nullsep = i;
                break;
            }
        }
        // The separator must leave at least one byte after it for the method byte, so in a 10-byte
        // body it can sit at index 8 at most. A nonzero method byte then gives an empty text, not
        // an error.
        if (nullsep < 0 || nullsep > chunk.data.length - 2)
            throw new PngChunkException("bad zTXt chunk: no separator found");
        keyword = ChunkDataReader.latin1.decode(chunk.data, 0, nullsep);
        if (chunk.data[nullsep + 1] != 0)
            text = "";
        else {
            byte[] uncomp = ZlibUtil.inflate(chunk.data, nullsep + 2, chunk.data.length - nullsep - 2, false);
            text = ChunkDataReader.latin1.decode(uncomp);
        }
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }


}
