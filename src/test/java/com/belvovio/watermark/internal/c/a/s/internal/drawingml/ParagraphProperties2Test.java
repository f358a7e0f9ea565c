/*
 * Checks that ParagraphProperties2 reorders its children into schema order when it writes them.
 * The test reads an unprefixed pPr whose children are in the wrong order, writes it under prefix a
 * and compares the whole output, so both the child order and the attribute set are pinned.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ParagraphProperties2Test {

    @Test
    void writesParagraphPropertiesBackInSchemaOrder() {
        // The children come in out of the schema's order; they must be written back in it, and
        // the attributes that were absent must stay absent.
        String xml = "<pPr xmlns=\"urn:x\" marL=\"342900\" indent=\"-342900\" algn=\"ctr\" rtl=\"0\">"
                + "<buChar char=\"*\"/><buSzPct val=\"100000\"/><buClr><srgbClr val=\"FF0000\"/></buClr>"
                + "<lnSpc><spcPct val=\"90000\"/></lnSpc></pPr>";
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        ParagraphProperties2 properties = new ParagraphProperties2(reader);

        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        // The source uses a default namespace with no prefix, yet every element is expected with
        // "a:", so this argument sets the prefix of the root and of all its children.
        properties.writeElement("a", writer, "pPr");
        writer.flush();
        String written = new String(out.toArray(), StandardCharsets.UTF_8)
                .replace("\uFEFF", "").replace(" />", "/>");
        // The four attributes come back in their input order, marL, indent, algn then rtl, with no
        // defaults added.
        assertEquals("<a:pPr marL=\"342900\" indent=\"-342900\" algn=\"ctr\" rtl=\"0\">"
                + "<a:lnSpc><a:spcPct val=\"90000\"/></a:lnSpc>"
                + "<a:buClr><a:srgbClr val=\"FF0000\"/></a:buClr><a:buSzPct val=\"100000\"/>"
                + "<a:buChar char=\"*\"/></a:pPr>", written);
    }
}
