/*
 * Parses an international text chunk and keeps its text only when the keyword is the XMP keyword.
 * The whole chunk data is first read into an array. The fixed header fields are read through a
 * `MemoryStream` over that array, and the two zero-terminated strings are scanned directly in the
 * array. When the compression flag is 1, the remaining bytes are inflated, and the result is
 * decoded as UTF-8.
 */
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

            String type = reader.readString(memoryStream, "XML:com.adobe.xmp".length());
            // When the keyword differs, the chunk is returned with no flags and no XMP data set.
            if ("XML:com.adobe.xmp".equals(type)) {
                // This byte is the zero separator that follows the keyword.
                reader.readBytes(memoryStream, 1);

                chunk.setCompressionFlag(reader.readBytes(memoryStream, 1)[0]);
                chunk.setCompressionMethod(reader.readBytes(memoryStream, 1)[0]);
                // The language tag and the translated keyword follow, each ended by a zero byte
                // (PNG 11.3.4.5); the text is the rest, zlib-compressed when the flag is 1.
                int at = "XML:com.adobe.xmp".length() + 3;
                while (at < data.length && data[at] != 0) {
                    at++;
                }
                at++;
                while (at < data.length && data[at] != 0) {
                    at++;
                }
                at++;
                // `Math.min` keeps the start within bounds when a terminator is missing, giving
                // empty text instead of an exception.
                byte[] text = java.util.Arrays.copyOfRange(data, Math.min(at, data.length), data.length);
                if (chunk.getCompressionFlag() == 1) {
                    text = inflate(text);
                }
                chunk.setXmpData(new String(text, java.nio.charset.StandardCharsets.UTF_8));
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        return chunk;
    }

    /**
     * Decompresses a zlib stream. The output buffer starts at four times the input size. Output is
     * collected until the inflater reports the end of the stream. Malformed data becomes an
     * `ImageLoadException`, and `end` releases the inflater in every case.
     */
    private static byte[] inflate(byte[] data) {
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        try {
            inflater.setInput(data);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(data.length * 4);
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // If no bytes were produced and the inflater wants more input or a preset
                // dictionary, the input is truncated or unusable. The loop stops and returns what
                // was decoded so far, because further calls would make no progress.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    break;
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.util.zip.DataFormatException e) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException(
                    "Failed to decompress the iTXt chunk: " + e.getMessage());
        } finally {
            inflater.end();
        }
    }
}
