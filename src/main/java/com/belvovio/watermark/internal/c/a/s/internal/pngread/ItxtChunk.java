/*
 * Parses an iTXt chunk body into the keyword, the compression flag and method, a Latin-1 language
 * tag, a UTF-8 translated keyword and the text, and keeps each in a field for the getters. Three
 * zero-byte separators end the first three variable fields. The text after the third separator is
 * inflated when the flag byte is nonzero and is read directly otherwise.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.ChunkDataReader;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkException;

public class ItxtChunk extends PngTextChunk {


    private boolean compressed = false;
    private int compressionMethod;
    private String languageTag = "";
    private String translatedKeyword = "";    // UTF-8

    public ItxtChunk(PngChunkContext context) {
        super("iTXt", context);
    }

    @Override
    public void parse(ChunkData chunk) {
        // locate the three null separators; the two flag bytes after the first are skipped
        int nullsFound = 0;
        int[] nullsPos = {0, 0, 0};
        for (int i = 0; i < chunk.data.length; i++) {
            if (chunk.data[i] == 0) {
                nullsPos[nullsFound] = i;
                nullsFound++;
                if (nullsFound == 1) {
                    // The jump of two, plus the loop's own step, restarts the scan three bytes
                    // past the first separator, so zero flag and method bytes are not taken as
                    // separators. With keyword "A" the separator is at 1 and the scan restarts at
                    // 4.
                    i += 2;
                }
                if (nullsFound == 3)
                    break;
            }
        }
        if (nullsFound != 3) {
            throw new PngChunkException("Bad formed PngChunkITXT chunk");
        }
        this.keyword = ZlibUtil.readString(chunk.data, 0, nullsPos[0]);

        int pos = nullsPos[0] + 1;
        compressed = chunk.data[pos] != 0;
        pos++;
        compressionMethod = chunk.data[pos];
        pos++;
        // An uncompressed body may carry any method byte; only a compressed body must use method
        // 0.
        if (compressed && (compressionMethod != 0))
            throw new PngChunkException("Bad formed PngChunkITXT chunk - bad compression method ");
        this.languageTag = ChunkDataReader.latin1.decode(chunk.data, pos, nullsPos[1] - pos);

        this.translatedKeyword = ChunkDataReader.utf8.decode(chunk.data, nullsPos[1] + 1, nullsPos[2] - nullsPos[1] - 1);

        // The text runs from just past the third separator to the end of the body and may be
        // empty.
        int textoffset = nullsPos[2] + 1;
        if (compressed)
            text = ZlibUtil.decodeText(ZlibUtil.inflate(chunk.data, textoffset, chunk.data.length - textoffset, false));
        else
            text = ZlibUtil.readText(chunk.data, textoffset, chunk.data.length - textoffset);

    }


    public boolean isCompressed() {
        return compressed;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public String getTranslatedKeyword() {
        return translatedKeyword;
    }

}
