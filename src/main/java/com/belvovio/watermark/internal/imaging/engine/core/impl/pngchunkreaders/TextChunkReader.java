/*
 * Parses a text chunk: the data is split at its first zero byte into a keyword and a text, and
 * both are decoded with code page 28591.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.TextChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.encoding.Encoding;

class TextChunkReader extends ChunkReader {
    TextChunkReader() {
    }

    public int getChunkType() {
        return 1950701684;
    }

    protected PngChunk parseChunk(PngStream stream) {
        TextChunk chunk = new TextChunk();
        byte[] data = new byte[this.dataLength];
        stream.read(data, 0, data.length);
        int nilPos = 0;
        // keyword and text are separated by a zero byte
        for (nilPos = 0; nilPos < data.length && (data[nilPos] & 0xFF) != 0; ++nilPos) {
        }
        chunk.setKeyword(Encoding.getEncoding(28591).getString(data, 0, nilPos));
        // For example, 11 data bytes with a zero at index 5 give a 5-byte keyword from index 0 and
        // a 5-byte text from index 6 (11 - 5 - 1).
        chunk.setText(Encoding.getEncoding(28591).getString(data, nilPos + 1, data.length - nilPos - 1));
        return chunk;
    }
}
