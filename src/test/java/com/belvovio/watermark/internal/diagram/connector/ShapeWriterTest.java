/*
 * Writes a single shape whose Name and NameU are null through ShapeWriter into a UTF-8
 * FormatType18 writer over a MemoryStream. The XML must hold the Shape element with its ID but no
 * name attribute of either kind.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.io.MemoryStream;

class ShapeWriterTest {
    @Test
    void aShapeWithoutNamesIsWrittenWithoutNameAttributes() throws Exception {
        Shape shape = new Shape();
        shape.setID(7);
        shape.setName(null);
        shape.setNameU(null);
        MemoryStream output = new MemoryStream();
        FormatType18 writer = new FormatType18(output, Encoding.getUTF8());

        new ShapeWriter(shape, writer).writeShape();
        // The writer is flushed before toArray so the stream holds the full output.
        writer.flush();

        String xml = new String(output.toArray(), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<Shape ID=\"7\""));
        // The text Name= also matches NameU=, so this one check covers both attributes.
        assertFalse(xml.contains("Name="));
    }
}
