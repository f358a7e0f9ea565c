/*
 * Checks that an extension entry kept as raw XML inside ExtensionList3 is written back with its
 * own start tag, uri attribute, content and end tag. The input uses the DrawingML namespace as its
 * default, and the output is written under "a" and searched with contains.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class UnsupportedOuterXmlElementDataTest {

    @Test
    void extensionEntryKeepsItsOwnTagAndUriOnRoundTrip() {
        // An ext entry is kept as raw XML and written back as it stands; its own start tag with
        // the uri attribute must come back, not only its content.
        String xml = "<extLst xmlns=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
                + "<ext uri=\"{63B3BB69-23CF-44E3-9099-C40C66FF867C}\">"
                + "<a14:compatExt xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\" spid=\"_x0000_s1025\"/>"
                + "</ext></extLst>";
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        ExtensionList3 list = new ExtensionList3(reader);

        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        list.writeElement("a", writer, "extLst");
        writer.flush();
        // Only the byte-order mark is stripped; " />" is left as it is, because every check below
        // uses contains.
        String written = new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "");

        // "<ext " with its trailing space shows the start tag itself was written, since a tag with
        // attributes is followed by a space.
        assertEquals(true, written.contains("<ext "), written);
        assertEquals(true, written.contains("uri=\"{63B3BB69-23CF-44E3-9099-C40C66FF867C}\""), written);
        // The nested element's attribute from another namespace is still present, so the raw
        // content was kept.
        assertEquals(true, written.contains("spid=\"_x0000_s1025\""), written);
        // The closing tag shows the whole element was emitted, not just its opening.
        assertEquals(true, written.contains("</ext>"), written);
    }
}
