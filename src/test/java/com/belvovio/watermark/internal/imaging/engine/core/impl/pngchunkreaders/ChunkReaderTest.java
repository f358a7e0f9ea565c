/*
 * Drives PNG chunk readers over byte arrays laid out as length, four-letter type, data and CRC.
 * The tIME, bKGD and tEXt chunks are decoded into their chunk objects, and matches() is checked
 * against the type field. A chunk whose declared length runs past the data yields null, or throws
 * ImageLoadException in strict mode. The bKGD and tEXt reads accept a null LoadOptions.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.GrayBackgroundChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.TextChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.TimeChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class ChunkReaderTest {
    // A tIME chunk (length 7, type, year 2024 as two bytes, month 5, day 17, 13:45:30, CRC),
    // followed by the IEND chunk.
    private static final byte[] TIME_THEN_END = {
            0, 0, 0, 7, 't', 'I', 'M', 'E', 0x07, (byte) 0xE8, 5, 17, 13, 45, 30, 1, 2, 3, 4,
            0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};

    @Test
    void readsTheTimeChunkFieldsInNetworkByteOrderAndStopsAfterTheCrc() {
        PngStream stream = new PngStream(new MemoryStream(TIME_THEN_END));
        TimeChunk chunk = (TimeChunk) new TimeChunkReader().read(stream, new LoadOptions());
        // 0x07 0xE8 read big-endian is 7 * 256 + 232 = 2024.
        assertEquals(2024, chunk.getModificationTime().getYear());
        assertEquals(5, chunk.getModificationTime().getMonth());
        assertEquals(30, chunk.getModificationTime().getSecond());
        // 4 length + 4 type + 7 data + 4 CRC = 19, so the reader stops at the start of IEND.
        assertEquals(19, stream.getPosition());
    }

    @Test
    void findsTheReaderByTheChunkTypeAfterTheLengthField() {
        ChunkReader reader = new TimeChunkReader();
        PngStream stream = new PngStream(new MemoryStream(TIME_THEN_END));
        assertTrue(reader.matches(stream));
        // matches() consumes the length and type, leaving the stream at the first data byte,
        // offset 8.
        assertEquals(8, stream.getPosition());
    }

    @Test
    void aGreyBackgroundIsOneTwoByteSample() {
        byte[] data = {0, 0, 0, 2, 'b', 'K', 'G', 'D', 0x01, 0x2C, 9, 9, 9, 9,
                0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        GrayBackgroundChunk chunk = (GrayBackgroundChunk) new BackgroundChunkReader()
                .read(new PngStream(new MemoryStream(data)), null);
        // 0x01 0x2C is 256 + 44 = 300; the four 9 bytes after it fill the CRC field.
        assertEquals(300, chunk.getGray());
    }

    @Test
    void aCriticalChunkCutShortStopsAStrictLoadOnly() {
        // An IDAT chunk that declares 100 data bytes where the file holds 4.
        byte[] data = {0, 0, 0, 100, 'I', 'D', 'A', 'T', 1, 2, 3, 4};
        // The type 0x49444154 is the letters IDAT as a big-endian int, so this reader matches the
        // cut chunk, and parseChunk fails the test if it is ever reached.
        ChunkReader reader = new ChunkReader() {
            @Override
            public int getChunkType() {
                return 0x49444154;
            }

            @Override
            protected com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk parseChunk(PngStream stream) {
                throw new AssertionError("the data of a cut chunk is not parsed");
            }
        };
        // With default options the truncated chunk gives null, and parseChunk is never called.
        assertNull(reader.read(new PngStream(new MemoryStream(data)), new LoadOptions()));
        LoadOptions strict = new LoadOptions();
        strict.setStrictMode(true);
        // Strict mode turns the same truncation into ImageLoadException.
        assertThrows(ImageLoadException.class, () -> reader.read(new PngStream(new MemoryStream(data)), strict));
    }

    @Test
    void aTextChunkIsALatin1KeywordAndTextSplitAtTheFirstZeroByte() {
        // ISO/IEC 15948, 11.3.4.3: keyword, a zero byte, then the text, both ISO 8859-1.
        byte[] data = {0, 0, 0, 10, 't', 'E', 'X', 't', 'T', 'i', 't', 'l', 'e', 0, 'c', 'a', 'f', (byte) 0xE9, 1, 2, 3, 4,
                0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        // The declared length 10 counts "Title" (5), the zero separator and the four text bytes;
        // 0xE9 decodes to é under ISO 8859-1.
        TextChunk chunk = (TextChunk) new TextChunkReader().read(new PngStream(new MemoryStream(data)), null);
        assertEquals("Title", chunk.getKeyword());
        assertEquals("caf\u00e9", chunk.getText());
    }
}
