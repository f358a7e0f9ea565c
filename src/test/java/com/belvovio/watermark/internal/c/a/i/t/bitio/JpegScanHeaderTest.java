/*
 * Reads a frame header and then a scan header from one JpegBitReader over one array, so the scan
 * read starts where the frame read ended. The scan read writes table selectors into the frame's
 * own ScanComponent objects, which is why the DC and AC checks use the frame's array.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class JpegScanHeaderTest {
    @Test
    void theScanGivesTheFrameComponentsItNamesTheirTableSelectors() {
        // ITU T.81 B.2.2 and B.2.3: a progressive frame header (SOF2) with three components, then
        // a scan header naming components 3 and 1; Hi/Vi and Td/Ta share a byte, high nibble first.
        byte[] data = {
                0, 17, 8, 0, 16, 0, 32, 3,
                1, 0x22, 0, 2, 0x11, 1, 3, 0x11, 1,
                0, 10, 2, 3, 0x10, 1, 0x01, 0, 63, 0x21};
        // Segment lengths count themselves: 17 = 2 + 6 + 3 × 3 for the frame and 10 = 2 + 1 + 2 ×
        // 2 + 3 for the scan. The marker is not in the stream and is passed to read as 0xC2.
        JpegBitReader reader = new JpegBitReader(new MemoryStream(data));
        SegmentReader frame = SegmentReader.read(reader, (byte) 0xC2);
        assertTrue(frame.isProgressive());
        assertEquals(8, frame.getPrecision());
        assertEquals(16, frame.getHeight());
        assertEquals(32, frame.getWidth());
        ScanComponent[] components = frame.getComponents();
        assertEquals(3, components.length);
        // Component 1's sampling byte 0x22 gives H 2 and V 2. Component 3 names quantisation table
        // 1.
        assertEquals(2, components[0].getHFactor());
        assertEquals(2, components[0].getVFactor());
        assertEquals(1, components[2].getQuantTableId());

        // Component 3 gets 0x10, which is DC 1 and AC 0, and component 1 gets 0x01, which is DC 0
        // and AC 1. The scan lists ids in its own order, 3 then 1.
        JpegScanHeader scan = JpegScanHeader.read(reader, frame);
        assertArrayEquals(new int[] {3, 1}, scan.components);
        assertEquals(1, components[2].getDcTableId());
        assertEquals(0, components[2].getAcTableId());
        assertEquals(0, components[0].getDcTableId());
        assertEquals(1, components[0].getAcTableId());
        // Ss 0 and Se 63 are read as-is, and the byte 0x21 splits into Ah 2 and Al 1.
        assertEquals(63, scan.spectralEnd);
        assertEquals(2, scan.getApproxHigh());
        assertEquals(1, scan.getApproxLow());
    }
}
