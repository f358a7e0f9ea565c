/*
 * Checks that ArchiveReader, given bytes that are not a zip archive, yields one entry whose
 * extracted content is those bytes unchanged.
 */
package com.belvovio.watermark.internal.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.io.MemoryStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ArchiveReaderTest {

    /** Data that is no zip archive is read as one plain entry. */
    @Test
    void readsDataThatIsNoZipAsOneEntry() throws Exception {
        byte[] data = "not a zip archive".getBytes(StandardCharsets.US_ASCII);
        ArchiveReader reader = new ArchiveReader(new MemoryStream(data));
        assertEquals(true, reader.nextEntry());
        MemoryStream out = new MemoryStream();
        // The single entry found by nextEntry is copied byte for byte into out.
        reader.extractTo(out);
        assertArrayEquals(data, out.toArray());
    }
}
