/*
 * Checks that ValElementData reads a single element's val attribute and writes it back unchanged,
 * or writes the default "col" when the attribute is absent. Each case parses a one-element XML
 * string through open, then serialises the result through write under the prefix "c" with
 * namespace handling turned off.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ValElementDataTest {

    private static String write(XmlElementBase element, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement("c", writer, name);
        writer.flush();
        // Any U+FEFF character is dropped and " />" becomes "/>", so the expected strings do not
        // depend on a byte-order mark or on how the writer spaces empty elements.
        return new String(out.toArray(), StandardCharsets.UTF_8)
                .replace("\uFEFF", "").replace(" />", "/>");
    }

    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        // One read() places the reader on the root element before the element is handed to
        // ValElementData.
        reader.read();
        return reader;
    }

    @Test
    void barChartDirectionIsReadAndWrittenBack() {
        // The bar chart's barDir child: ST_BarDir "bar" or "col", "col" when val is absent.
        assertEquals("<c:barDir val=\"bar\"/>",
                write(new ValElementData(open("<barDir xmlns=\"urn:x\" val=\"bar\"/>")), "barDir"));
        assertEquals("<c:barDir val=\"col\"/>",
                write(new ValElementData(open("<barDir xmlns=\"urn:x\"/>")), "barDir"));
        // The no-argument constructor writes the same default as an element read without val.
        assertEquals("<c:barDir val=\"col\"/>", write(new ValElementData(), "barDir"));
    }
}
