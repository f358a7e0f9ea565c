/*
 * Round-trips an OpenDocument master-styles block and a drawing page and compares the output with
 * the input exactly, so an attribute written without its prefix, or dropped, fails the comparison.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class OpenDocumentAttributesTest {

    /**
     * Declares the four prefixes the inputs use; the expected strings carry none of them.
     */
    private static final String NAMESPACES = " xmlns:office=\"urn:office\""
            + " xmlns:style=\"urn:style\""
            + " xmlns:draw=\"urn:draw\""
            + " xmlns:svg=\"urn:svg\"";

    private static XmlTextReader open(String xml) {
        // The first '>' of each input closes its root start tag, so the declarations land there.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", NAMESPACES + ">")));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedAttributesOfMasterPagesPagesAndShapes() {
        // style:master-page (OpenDocument 1.2, 16.9) with style:name and style:page-layout-name,
        // draw:page (9.1.4) with draw:name and draw:master-page-name, and a draw:rect's
        // svg:width: OpenDocument attributes always carry their prefix.
        String masters = "<office:master-styles><style:master-page style:name=\"Default\" style:page-layout-name=\"PM1\"/>"
                + "</office:master-styles>";
        // The master page is empty and compares as "/>" after the " />" normalisation in write.
        assertEquals(masters, write(new MasterStyles(open(masters)), "office", "master-styles"));
        String page = "<draw:page draw:name=\"p1\" draw:master-page-name=\"Default\"><draw:rect svg:width=\"1cm\"/></draw:page>";
        // The nested rect must come back with svg:width, so prefixes are kept on attributes of
        // child elements as well as on the root.
        assertEquals(page, write(new DrawPageElement(open(page)), "draw", "page"));
    }
}
