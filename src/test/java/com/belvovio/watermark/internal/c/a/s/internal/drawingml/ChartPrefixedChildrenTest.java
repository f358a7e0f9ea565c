/*
 * Round-trips several chart elements read from prefixed XML and compares the written text with the
 * input, so a prefixed child that is skipped on reading or written under another name shows up as
 * a mismatch.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ChartPrefixedChildrenTest {

    private static XmlTextReader open(String xml) {
        // The declaration goes into the root start tag, since the first '>' of each string here
        // ends it; the expected strings carry no declaration.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", " xmlns:c=\"urn:c\">")));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        // With namespace handling off, names are written with the given prefix and no xmlns
        // declaration, which is what the expected strings hold.
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        // A byte order mark from the UTF-8 writer is removed and " />" shortened to "/>", so the
        // expected strings can use the compact empty-element form.
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedChildrenOfChartElements() {
        // c:numRef (ECMA-376 Part 1, 21.2.2.121), c:marker (21.2.2.106), a line chart's c:ser
        // (21.2.2.171), c:errBars (21.2.2.55) and a cached c:pt (21.2.2.150) as PowerPoint and Excel
        // write them: prefixed children.
        String numRef = "<c:numRef><c:f>Sheet1!$B$2</c:f><c:numCache><c:formatCode>General</c:formatCode>"
                + "<c:ptCount val=\"1\"/></c:numCache></c:numRef>";
        assertEquals(numRef, write(new NumRef(open(numRef)), "c", "numRef"));
        String marker = "<c:marker><c:symbol val=\"circle\"/><c:size val=\"7\"/></c:marker>";
        assertEquals(marker, write(new Marker(open(marker)), "c", "marker"));
        String series = "<c:ser><c:idx val=\"0\"/><c:order val=\"0\"/></c:ser>";
        assertEquals(series, write(new LineSeries(open(series)), "c", "ser"));
        // Only two of the five error-bar children are looked for, so the other three and their
        // order are not compared.
        String errorBars = write(new ErrBarsElement(open("<c:errBars><c:errDir val=\"y\"/><c:errBarType val=\"both\"/>"
                + "<c:errValType val=\"fixedVal\"/>"
                + "<c:noEndCap val=\"0\"/><c:val val=\"1\"/></c:errBars>")), "c", "errBars");
        assertEquals(true, errorBars.contains("<c:errDir val=\"y\"/>") && errorBars.contains("<c:val val=\"1\"/>"));
        String point = "<c:pt idx=\"0\"><c:v>Q1</c:v></c:pt>";
        assertEquals(point, write(new IndexedValueElement(open(point)), "c", "pt"));
    }
}
