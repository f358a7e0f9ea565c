/*
 * Reads an OpenDocument paragraph with text around a styled span, a space element inside the span
 * and a link after it, writes it back and checks by position that every part comes back in
 * document order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class OdfParagraphSpanTest {

    @Test
    void spanKeepsItsTextAndInlineElementsAndTheParagraphGoesOnAfterIt() {
        // A span's content mixes text with inline elements; the text, the inline element and the
        // text after the span must all come back, in order, and the paragraph must read on past
        // the span's end tag.
        String xml = "<text:p xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" text:style-name=\"P1\">"
                + "Before <text:span text:style-name=\"T1\">bold &amp; <text:s text:c=\"2\"/>wide</text:span> after"
                + "<text:a xmlns:xlink=\"http://www.w3.org/1999/xlink\" xlink:href=\"http://example.com/\">link</text:a>"
                + "</text:p>";
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        OdfParagraphElement paragraph = new OdfParagraphElement(reader);

        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        paragraph.writeElement("text", writer, "p");
        writer.flush();
        String written = new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "");

        int span = written.indexOf("text:style-name=\"T1\"");
        // The entity stays escaped in the output, so the text is searched for in its escaped form.
        int bold = written.indexOf("bold &amp; ");
        // The text:s element with text:c="2" must come back as an element with its count, not be
        // merged into the surrounding text.
        int space = written.indexOf("text:c=\"2\"");
        int wide = written.indexOf("wide</text:span>");
        int after = written.indexOf(" after");
        int link = written.indexOf("xlink:href=\"http://example.com/\"");
        // Each position is compared with the one before it, so a missing piece (-1) or one out of
        // order fails; span > 0 also excludes a match at the root's start.
        assertTrue(span > 0 && bold > span && space > bold && wide > space, written);
        assertTrue(after > wide && link > after, written);
        // The link's text and end tag are checked together, so the link must keep its content.
        assertTrue(written.contains(">link</text:a>"), written);
    }
}
