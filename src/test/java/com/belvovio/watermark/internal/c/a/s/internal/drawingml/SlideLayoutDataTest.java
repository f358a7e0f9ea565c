/*
 * Checks SlideLayoutData and the slide layout type codec. The round-trip test reads an unprefixed
 * sldLayout, writes it under "p" and looks for its flags, its type and two children. The codec
 * test pins the first and two later positions of the layout type table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class SlideLayoutDataTest {

    /**
     * Reads a source with a default namespace and always writes it as "p:sldLayout", with the
     * usual byte-order-mark and "/>" cleanup.
     */
    private static String readAndWrite(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        SlideLayoutData layout = new SlideLayoutData(reader);
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        layout.writeElement("p", writer, "sldLayout");
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsTheLayoutTypeAndItsBooleanFlags() {
        // The flags are given as "0" and "1" rather than "false" and "true"; that spelling must
        // survive.
        String written = readAndWrite("<sldLayout xmlns=\"urn:x\" showMasterSp=\"0\" preserve=\"1\" type=\"twoObj\">"
                + "<cSld name=\"Two Content\"/><clrMapOvr><masterClrMapping/></clrMapOvr></sldLayout>");
        assertTrue(written.contains("showMasterSp=\"0\""), written);
        assertTrue(written.contains("preserve=\"1\""), written);
        assertTrue(written.contains("type=\"twoObj\""), written);
        // The cSld name must come back on a p-prefixed element.
        assertTrue(written.contains("<p:cSld name=\"Two Content\""), written);
        // masterClrMapping is expected with "a:" even though the layout is written under "p", so
        // this nested element picks its own prefix.
        assertTrue(written.contains("<a:masterClrMapping"), written);
    }

    @Test
    void slideLayoutTypesFollowTheSchemaOrder() {
        // "title" is position 0, while 31 and 35 format to "cust" and "picTx".
        assertEquals(0, SlideLayoutTypeCodec.parse("title"));
        assertEquals("cust", SlideLayoutTypeCodec.format(31));
        assertEquals("picTx", SlideLayoutTypeCodec.format(35));
    }
}
