/*
 * Reads a chart drawing part with a relative anchor holding a group and an absolute anchor holding
 * a shape, writes it back and checks by substring and position that values, attributes and the
 * order of siblings survive. Positions from indexOf are compared rather than whole strings, so
 * formatting differences between input and output do not matter.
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

class ChartUserShapesTest {

    /**
     * Unprefixed input in the chart drawing default namespace; the connector's stCxn refers to the
     * text box through its id 4.
     */
    private static final String XML =
            "<userShapes xmlns=\"http://schemas.openxmlformats.org/drawingml/2006/chartDrawing\">"
            + "<relSizeAnchor>"
            + "<from><x>0.1</x><y>0.2</y></from>"
            + "<to><x>0.5</x><y>0.75</y></to>"
            + "<grpSp>"
            + "<nvGrpSpPr><cNvPr id=\"2\" name=\"Group 1\"/><cNvGrpSpPr><grpSpLocks noUngrp=\"1\"/></cNvGrpSpPr></nvGrpSpPr>"
            + "<grpSpPr/>"
            + "<cxnSp macro=\"\"><nvCxnSpPr><cNvPr id=\"3\" name=\"Connector 2\"/>"
            + "<cNvCxnSpPr><stCxn id=\"4\" idx=\"1\"/></cNvCxnSpPr></nvCxnSpPr><spPr/></cxnSp>"
            + "<sp macro=\"\" textlink=\"\"><nvSpPr><cNvPr id=\"4\" name=\"TextBox 3\"/><cNvSpPr txBox=\"1\"/></nvSpPr><spPr/></sp>"
            + "</grpSp>"
            + "</relSizeAnchor>"
            + "<absSizeAnchor><from><x>0.25</x><y>0</y></from><ext cx=\"914400\" cy=\"457200\"/>"
            + "<sp><nvSpPr><cNvPr id=\"5\" name=\"Rectangle 4\"/><cNvSpPr/></nvSpPr><spPr/></sp>"
            + "</absSizeAnchor>"
            + "</userShapes>";

    @Test
    void anchorsAndGroupChildrenSurviveARoundTripInOrder() {
        // Each child element must leave the reader where its parent's loop expects it; a child
        // that reads one node too far drops the sibling after it.
        XmlTextReader reader = new XmlTextReader(new StringReader(XML));
        reader.read();
        UserShapesElementData shapes = new UserShapesElementData(reader);

        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        // The root is written with prefix c, while the assertions below expect its children under
        // cdr:.
        shapes.writeElement("c", writer, "userShapes");
        writer.flush();
        String written = new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "");

        assertTrue(written.contains("<cdr:x>0.1</cdr:x><cdr:y>0.2</cdr:y>"), written);
        assertTrue(written.contains("<cdr:x>0.5</cdr:x><cdr:y>0.75</cdr:y>"), written);
        assertTrue(written.contains("noUngrp=\"1\""), written);
        assertTrue(written.contains("id=\"4\" idx=\"1\""), written);
        assertTrue(written.contains("txBox=\"1\""), written);
        assertTrue(written.contains("cx=\"914400\""), written);
        // indexOf gives -1 for a missing piece and the root starts at 0, so requiring connector >
        // 0 rules out both a missing connector and a match at the very start.
        int connector = written.indexOf("<cdr:cxnSp");
        int textBox = written.indexOf("name=\"TextBox 3\"");
        int absolute = written.indexOf("<cdr:absSizeAnchor");
        int rectangle = written.indexOf("name=\"Rectangle 4\"");
        assertTrue(connector > 0 && textBox > connector, written);
        assertTrue(absolute > textBox && rectangle > absolute, written);
        // The absolute anchor has ext in place of to, so no cdr:to may follow it; one would mean
        // the writer added an end point the input lacked.
        assertEquals(-1, written.indexOf("<cdr:to>", absolute), written);
    }
}
