/*
 * Checks that ColorChoice reads a colour given as a prefixed child of a theme colour slot and
 * writes it back unchanged, nested transforms included.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ColorChoicePrefixedTest {

    private static String readAndWrite(String color) {
        // Wraps the colour in an a:dk1 start tag that declares the a prefix; the written form
        // carries no declaration.
        XmlTextReader reader = new XmlTextReader(new StringReader(
                "<a:dk1 xmlns:a=\"urn:a\">" + color + "</a:dk1>"));
        reader.read();
        ColorChoice choice = new ColorChoice(reader);
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        choice.writeElement("a", writer, "dk1");
        writer.flush();
        // The byte order mark and the space before "/>" are removed so the expected text can be
        // compared as is.
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsPrefixedColoursAndTheirTransforms() {
        // EG_ColorChoice (ECMA-376 Part 1, 20.1.2.3) as PowerPoint writes it: prefixed children.
        assertEquals("<a:dk1><a:srgbClr val=\"FF0000\"/></a:dk1>",
                readAndWrite("<a:srgbClr val=\"FF0000\"/>"));
        // The alpha child inside prstClr must come back too, so a colour's own children are read
        // along with the colour.
        assertEquals("<a:dk1><a:prstClr val=\"black\"><a:alpha val=\"50000\"/></a:prstClr></a:dk1>",
                readAndWrite("<a:prstClr val=\"black\"><a:alpha val=\"50000\"/></a:prstClr>"));
    }
}
