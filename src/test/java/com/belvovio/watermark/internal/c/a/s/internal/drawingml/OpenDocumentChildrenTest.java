/*
 * Checks that five OpenDocument element classes read a prefixed fragment and write its children
 * back with their prefixes: the document body, font-face declarations, master styles, a draw page
 * and a draw frame. Each case builds a reader with open, which declares the three namespaces on
 * the root and moves onto it, then hands that reader to the element's constructor. It then
 * serialises the element through write with an explicit prefix and local name. Exact output is
 * compared where the element is simple; only the child is looked for where other attributes may
 * appear.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class OpenDocumentChildrenTest {

    /**
     * Namespace declarations for the office, style and draw prefixes, spliced into each fragment
     * so the test strings stay short.
     */
    private static final String NAMESPACES = " xmlns:office=\"urn:office\""
            + " xmlns:style=\"urn:style\""
            + " xmlns:draw=\"urn:draw\"";

    private static XmlTextReader open(String xml) {
        // replaceFirst inserts the declarations before the first '>', which is inside the root
        // start tag: "<office:body>" becomes "<office:body xmlns:office=... xmlns:draw=...>". The
        // root therefore must not be self-closing, because its '/' would then come before the
        // declarations.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", NAMESPACES + ">")));
        // read positions the reader on the root element, which is where each constructor expects
        // to start.
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        // With namespaces off, the writer emits "office:body" and the other names as written and
        // adds no xmlns declarations, so the output can match the bare expected strings.
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        // Removes a byte-order mark the writer may emit, and turns " />" into "/>", so empty tags
        // compare equal to the hand-written form.
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsTheChildrenOfTheDocumentBodyFontsMasterStylesPagesAndFrames() {
        // office:body, office:font-face-decls, office:master-styles, draw:page and draw:frame
        // (OpenDocument 1.2, 3.3, 3.14, 3.15.4, 9.1.4, 10.4.2), whose children always carry their
        // prefix.
        assertEquals("<office:body><office:presentation/></office:body>",
                write(new OfficeBodyElement(open("<office:body><office:presentation/></office:body>")), "office", "body"));
        String fonts = "<office:font-face-decls><style:font-face style:name=\"Arial\"/></office:font-face-decls>";
        assertEquals(fonts, write(new FontFaceDecls(open(fonts)), "office", "font-face-decls"));
        // Only the prefixed master-page child is checked, not the whole text.
        assertEquals(true, write(new MasterStyles(open("<office:master-styles><style:master-page style:name=\"Default\"/>"
                + "</office:master-styles>")), "office", "master-styles").contains("<style:master-page "));
        assertEquals(true, write(new DrawPageElement(open("<draw:page><draw:rect/></draw:page>")), "draw", "page")
                .contains("<draw:rect/>"));
        assertEquals("<draw:frame><draw:text-box/></draw:frame>",
                write(new DrawFrameElement(open("<draw:frame><draw:text-box/></draw:frame>")), "draw", "frame"));
    }
}
