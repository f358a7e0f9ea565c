/*
 * Checks how solutions are written: a solution with no relationship id gets one from its 1-based
 * position in the diagram's list, and a solution whose id was set before keeps it. The solutions
 * are added through diagram.axO(), written by SolutionsWriter through a FormatType18 over a UTF-8
 * byte stream, and the bytes are then read back as text.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.encoding.Encoding;

class SolutionsWriterTest {
    @Test
    void solutionsWithoutARelationshipGetOneNumberedByTheirPosition() throws Exception {
        Diagram diagram = new Diagram();
        SolutionXML first = new SolutionXML("first");
        SolutionXML second = new SolutionXML("second");
        // Only the second solution has an id before writing, so the third getting rId3 rather than
        // rId2 shows the number follows position, not a count of solutions without an id.
        second.a("rId7");
        SolutionXML third = new SolutionXML("third");
        diagram.axO().add(first);
        diagram.axO().add(second);
        diagram.axO().add(third);

        ByteArrayStream stream = new ByteArrayStream();
        FormatType18 writer = new FormatType18(stream, Encoding.getUTF8());
        new SolutionsWriter(diagram, writer).writeSolutions();
        // Flushed before the stream is read, so the text compared below holds all the written XML.
        writer.flush();

        assertEquals("rId1", first.c());
        assertEquals("rId7", second.c());
        assertEquals("rId3", third.c());
        String xml = new String(stream.toArray(), StandardCharsets.UTF_8);
        // Only the tail of the document is compared, which covers the preset id and the
        // position-derived one.
        assertTrue(xml.endsWith("<Solution Name=\"second\"><Rel r:id=\"rId7\" /></Solution>"
                + "<Solution Name=\"third\"><Rel r:id=\"rId3\" /></Solution></Solutions>"), xml);
    }
}
