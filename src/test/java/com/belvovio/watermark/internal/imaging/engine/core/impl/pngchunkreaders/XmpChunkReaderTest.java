/*
 * Builds one iTXt chunk holding XMP and checks that XmpChunkReader returns the UTF-8 text that
 * comes after the variable-length header fields.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.XmpChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.util.MemoryStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class XmpChunkReaderTest {

    /** The iTXt text follows the language tag and the translated keyword, whatever their length. */
    @Test
    void skipsLanguageTagAndTranslatedKeyword() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes("XML:com.adobe.xmp".getBytes(StandardCharsets.ISO_8859_1));
        // This zero ends the keyword.
        data.write(0);
        // Compression flag 0 means the text is stored uncompressed.
        data.write(0);
        // Compression method 0.
        data.write(0);
        // The language tag is zero-terminated.
        data.writeBytes("en-GB".getBytes(StandardCharsets.ISO_8859_1));
        data.write(0);
        // The translated keyword is zero-terminated; its length shifts where the text starts.
        data.writeBytes("XMP".getBytes(StandardCharsets.UTF_8));
        data.write(0);
        data.writeBytes("<x:xmpmeta/>".getBytes(StandardCharsets.UTF_8));
        byte[] body = data.toByteArray();

        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        // Only the low byte of the big-endian length is set, which holds while the body stays
        // under 256 bytes; here it is 42.
        chunk.writeBytes(new byte[] {0, 0, 0, (byte) body.length});
        chunk.writeBytes("iTXt".getBytes(StandardCharsets.ISO_8859_1));
        chunk.writeBytes(body);
        // The CRC field is left as zero.
        chunk.writeBytes(new byte[4]);
        byte[] bytes = chunk.toByteArray();
        MemoryStream stream = new MemoryStream();
        stream.write(bytes, 0, bytes.length);
        // Rewind after writing so the reader starts at the length field.
        stream.setPosition(0);

        XmpChunk read = (XmpChunk) new XmpChunkReader().read(new PngStream(stream.getBaseStream()), null);
        assertEquals("<x:xmpmeta/>", read.getXmpData());
    }
}
