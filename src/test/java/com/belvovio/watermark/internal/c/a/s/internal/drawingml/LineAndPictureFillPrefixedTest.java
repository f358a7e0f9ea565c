/*
 * Round-trips a line's properties exactly and checks that a picture fill keeps its stretch child,
 * both read from a:-prefixed XML.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class LineAndPictureFillPrefixedTest {

    private static XmlTextReader open(String xml) {
        // No namespace is added here; each input string below declares its own prefixes.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement("a", writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedChildrenOfALineAndAPictureFill() {
        // a:ln (ECMA-376 Part 1, 20.1.2.2.24) and a:blipFill (20.1.8.14) as PowerPoint writes them.
        String line = "<a:ln w=\"12700\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill>"
                + "<a:prstDash val=\"dash\"/></a:ln>";
        // Replacing "<a:ln " puts the declaration into the start tag only, since the end tag
        // "</a:ln>" does not contain that text; the expected string stays without it.
        assertEquals(line, write(new LineProperties(open(line.replace("<a:ln ", "<a:ln xmlns:a=\"urn:a\" "))), "ln"));
        BlipFillElement fill = new BlipFillElement(open(
                "<a:blipFill xmlns:a=\"urn:a\" xmlns:r=\"urn:r\"><a:blip r:embed=\"rId2\"/>"
                        + "<a:stretch><a:fillRect/></a:stretch></a:blipFill>"));
        // Only the stretch child is checked; the blip and its r:embed reference are read but not
        // compared.
        assertEquals(true, write(fill, "blipFill").contains("<a:stretch>"));
    }
}
