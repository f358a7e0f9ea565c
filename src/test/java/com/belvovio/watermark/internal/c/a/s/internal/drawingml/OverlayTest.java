/*
 * Round-trips a p:spTgt fragment through Overlay and checks that the written XML equals the input
 * without its namespace declaration. The spid attribute and the nested txEl/pRg paragraph range
 * with st and end must all come back prefixed with p.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class OverlayTest {

    @Test
    void keepsTheTargetedParagraphsOfAPrefixedShapeTarget() {
        XmlTextReader reader = new XmlTextReader(new StringReader(
                "<p:spTgt xmlns:p=\"urn:p\" spid=\"4\"><p:txEl><p:pRg st=\"1\" end=\"2\"/></p:txEl></p:spTgt>"));
        reader.read();
        Overlay target = new Overlay(reader);

        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        // The prefix passed here, "p", is what appears on the root and on its txEl and pRg
        // children in the expected text.
        target.writeElement("p", writer, "spTgt");
        writer.flush();
        // Strips any byte-order mark and normalises " />" to "/>" so the self-closing pRg matches
        // the expected string.
        String xml = new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");

        assertEquals("<p:spTgt spid=\"4\"><p:txEl><p:pRg st=\"1\" end=\"2\"/></p:txEl></p:spTgt>", xml);
    }
}
