package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class VmlPrefixedChildrenTest {

    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", " xmlns:v=\"urn:v\" xmlns:o=\"urn:o\">")));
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
    void keepsThePrefixedChildrenOfVmlShapes() {
        // v:shape with its v:fill (ECMA-376 Part 4, 14.1.2.19, 14.1.2.5), as the legacy drawings
        // of a presentation or workbook prefix them.
        assertEquals(true, write(new VmlShape(open("<v:shape><v:fill color=\"red\"/></v:shape>")), "v", "shape")
                .contains("<v:fill color=\"red\"/>"));
        // Its o:spid (ECMA-376 Part 4, 19.1.2.19) is read by its prefixed name, and the namespace
        // declarations are not taken for its attributes.
        assertEquals("<v:shape o:spid=\"_x0000_s1025\"/>",
                write(new VmlShape(open("<v:shape o:spid=\"_x0000_s1025\"></v:shape>")), "v", "shape"));
    }
}
