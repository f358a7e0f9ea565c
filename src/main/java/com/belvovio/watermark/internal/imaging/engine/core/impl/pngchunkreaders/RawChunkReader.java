/*
 * Reads the data of an ancillary chunk, whose type a subclass names, and keeps it with the type
 * read as an AncillaryChunk.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.AncillaryChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;

/**
 * Reads an ancillary chunk of one type into its type and data.
 */
abstract class RawChunkReader extends ChunkReader {
    @Override
    protected PngChunk parseChunk(PngStream stream) {
        byte[] data = new byte[this.dataLength];
        int read = 0;
        // read may return fewer bytes than asked, so it loops; if the stream ends first, the rest
        // of the array stays zero.
        while (read < data.length) {
            int n = stream.read(data, read, data.length - read);
            if (n <= 0)
                break;
            read += n;
        }
        return new AncillaryChunk(this.readChunkType, data);
    }
}
