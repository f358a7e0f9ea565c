package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.io.MemoryStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The resolution info resource (ID 1005) holds 16 bytes: each resolution as a 16.16 fixed-point
 * number, then its display unit and the size unit, big-endian (Adobe Photoshop File Formats
 * Specification).
 */
class ResolutionInfoWriteTest {

    @Test
    void writesSixteenBytesOfData() {
        ResolutionInfoResource resource = new ResolutionInfoResource();
        resource.setHorizontalResolution(new MimeMessage(72, 0));
        resource.setVerticalResolution(new MimeMessage(300, 0x8000));
        resource.setHResDisplayUnit(1);
        resource.setWidthDisplayUnit(2);
        resource.setVResDisplayUnit(1);
        resource.setHeightDisplayUnit(3);
        MemoryStream stream = new MemoryStream();
        resource.writeResource(stream);
        byte[] written = stream.toArray();
        assertEquals(resource.getSize(), written.length);
        // "8BIM", ID 0x03ED, an empty name, the data size 16, then the data
        assertArrayEquals(new byte[] { 0, 0, 0, 16 }, Arrays.copyOfRange(written, 8, 12));
        assertArrayEquals(new byte[] { 0, 72, 0, 0, 0, 1, 0, 2, 1, 44, (byte) 0x80, 0, 0, 1, 0, 3 },
                Arrays.copyOfRange(written, 12, written.length));
    }
}
