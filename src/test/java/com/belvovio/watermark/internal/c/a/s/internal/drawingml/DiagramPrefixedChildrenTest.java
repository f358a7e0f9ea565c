/*
 * Round-trips a diagram point list and a whole data model read from dgm-prefixed XML: the point
 * list must come back exactly, and the data model must contain the same point list and connection.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class DiagramPrefixedChildrenTest {

    private static XmlTextReader open(String xml) {
        // Adds the dgm declaration inside the root start tag, which in each input here ends at the
        // first '>'.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", " xmlns:dgm=\"urn:dgm\">")));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedPointsAndConnectionsOfADiagram() {
        // dgm:dataModel (ECMA-376 Part 1, 21.4.3.1) with its dgm:ptLst and dgm:cxnLst, as
        // PowerPoint writes a SmartArt data part.
        String points = "<dgm:ptLst><dgm:pt modelId=\"{0}\" type=\"doc\"/></dgm:ptLst>";
        assertEquals(points, write(new PointListElement(open(points)), "dgm", "ptLst"));
        // Values such as "{0}" are plain attribute text; srcId and destId name points by their
        // modelId.
        String model = "<dgm:dataModel><dgm:ptLst><dgm:pt modelId=\"{0}\" type=\"doc\"/></dgm:ptLst>"
                + "<dgm:cxnLst><dgm:cxn modelId=\"{1}\" srcId=\"{0}\" destId=\"{2}\"/></dgm:cxnLst></dgm:dataModel>";
        String written = write(new DataModelElement(open(model)), "dgm", "dataModel");
        // The connection is matched without its closing "/>", so it may be written empty or with
        // children, and the order of the two lists is not checked.
        assertEquals(true, written.contains(points) && written.contains("<dgm:cxn modelId=\"{1}\" srcId=\"{0}\" destId=\"{2}\""));
    }
}
