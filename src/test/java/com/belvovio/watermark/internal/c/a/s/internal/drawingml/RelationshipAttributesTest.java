/*
 * Checks that relationship attributes (r:embed and r:id) survive reading and, where written,
 * writing for pictures, customer data, OLE objects and sounds. It also checks that a comment
 * author's prefixed extLst child is read. The helpers declare a, p and r on the root, and the
 * assertions only look for the relationship value or for a non-null child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class RelationshipAttributesTest {

    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(
                xml.replaceFirst(" ", " xmlns:a=\"urn:a\" xmlns:p=\"urn:p\" xmlns:r=\"urn:r\" ")));
        reader.read();
        return reader;
    }

    /**
     * Always writes under prefix "a", even for the p elements, and does no byte-order-mark or "/>"
     * cleanup, since callers only use contains.
     */
    private static String write(XmlElementBase element, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement("a", writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8);
    }

    @Test
    void keepsTheRelationshipOfPicturesDataAndObjects() {
        // r:embed of a:blip (ECMA-376 Part 1, 20.1.8.13) and a:snd (20.1.2.2.32), r:id of
        // p:custData (19.3.1.17) and p:oleObj (19.3.1.37): the names the element tables list with
        // their prefix; and a comment author's (19.4.2) prefixed extLst.
        assertTrue(write(new BlipElement(open("<a:blip r:embed=\"rId2\"/>")), "blip").contains("rId2"));
        assertTrue(write(new CustomerData(open("<p:custData r:id=\"rId4\"/>")), "custData").contains("rId4"));
        assertTrue(write(new OleObjectElement(open("<p:oleObj r:id=\"rId6\" progId=\"Excel.Sheet.12\"/>")), "oleObj")
                .contains("rId6"));
        // The sound's r:embed is read through the reader type EmbeddedImageReference, and
        // getEmbedId returns it unchanged.
        assertTrue("rId3".equals(new EmbeddedImageReference(open("<a:snd r:embed=\"rId3\" name=\"click.wav\"/>"))
                .getEmbedId()));
        // The prefixed extLst child of cmAuthor must be read into a non-null property.
        assertTrue(new CommentAuthor(open("<p:cmAuthor id=\"1\" name=\"A\" initials=\"A\" lastIdx=\"1\" clrIdx=\"0\">"
                + "<p:extLst/></p:cmAuthor>")).getExtLst() != null);
    }
}
