/*
 * Builds a one-page PDF in memory whose page carries a given Rotate, reads it back, and checks
 * that getRotate gives the quarter turn from 0 to 3, whatever the full turns or sign.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** A page's Rotate is any multiple of 90 (ISO 32000-1, Table 30), read modulo 360. */
class PageRotateTest {

    private static int rotateOf(int degrees) {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Rotate " + degrees + " >>"};
        StringBuilder file = new StringBuilder("%PDF-1.7\n");
        // The count 4 covers the free entry for object 0 plus the three objects that follow.
        StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at its "N 0 obj"
            // line; string length equals byte count since every character is one Latin-1 byte.
            xref.append(String.format("%010d 00000 n \n", file.length()));
            file.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = file.length();
        file.append(xref).append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        byte[] bytes = file.toString().getBytes(StandardCharsets.ISO_8859_1);
        return new PdfDocument(new ByteArrayInputStream(bytes)).getPages().get(1).getRotate();
    }

    @Test
    void rotationBeyondAFullTurnIsReadModulo360() {
        assertEquals(1, rotateOf(90));
        assertEquals(1, rotateOf(450));
        assertEquals(3, rotateOf(-90));
        // -450 plus two full turns is 270, the third quarter turn, as for -90.
        assertEquals(3, rotateOf(-450));
        assertEquals(2, rotateOf(540));
        assertEquals(0, rotateOf(720));
    }
}
