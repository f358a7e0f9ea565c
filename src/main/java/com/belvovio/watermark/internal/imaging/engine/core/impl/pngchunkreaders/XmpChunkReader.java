package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.encodingio.EncodedStreamHelper;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.XmpChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.io.MemoryStream;

public class XmpChunkReader extends ChunkReader {
    public XmpChunkReader() {
    }

    public int getChunkType() {
        return 1767135348;
    }

    protected PngChunk parseChunk(PngStream stream) {
        XmpChunk chunk = new XmpChunk();
        EncodedStreamHelper reader = new EncodedStreamHelper(Encoding.getUTF8());
        byte[] data = new byte[dataLength];
        stream.read(data, 0, data.length);
        MemoryStream memoryStream = new MemoryStream(data);
        try {

            // Only data starting with this keyword is parsed. Otherwise an empty chunk is returned
            // with no XMP text set.
            String type = reader.readString(memoryStream, "XML:com.adobe.xmp".length());
            if ("XML:com.adobe.xmp".equals(type)) {
                // Skips the byte that follows the keyword.
                reader.readBytes(memoryStream, 1);

                chunk.setCompressionFlag(reader.readBytes(memoryStream, 1)[0]);
                chunk.setCompressionMethod(reader.readBytes(memoryStream, 1)[0]);
                // Skips two more bytes, so the 17 keyword bytes plus 5 have been consumed. The
                // string read below takes exactly the remaining data.length - 22 bytes.
                reader.readBytes(memoryStream, 2);
                String xmpData = reader.readString(memoryStream, data.length - "XML:com.adobe.xmp".length() - 5);
                chunk.setXmpData(xmpData);
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        return chunk;
    }
}
