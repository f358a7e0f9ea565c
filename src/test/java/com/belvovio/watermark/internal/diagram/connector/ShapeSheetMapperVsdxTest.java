/*
 * Parses VSDX Shape XML with a namespace-aware DOM parser and passes the element to
 * ShapeSheetMapperVsdx.read, then inspects the resulting Shape. Boolean cells must come back with
 * the values the model uses. Cells of a row the Shape does not model must be kept, so that
 * ShapeSheetWriterVsdx.write emits them again.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ShapeSheetMapperVsdxTest {
    @Test
    void booleanCellsAreReadAsTheDrawingTakesThem() throws Exception {
        // FlipX and NoFill are given V of 1 and NoLine V of 0, the two boolean values checked
        // below.
        String xml = "<Shape xmlns=\"http://schemas.microsoft.com/office/visio/2012/main\" ID=\"1\">"
                + "<Cell N=\"FlipX\" V=\"1\"/><Section N=\"Geometry\" IX=\"0\"><Cell N=\"NoFill\" V=\"1\"/>"
                + "<Cell N=\"NoLine\" V=\"0\"/><Row T=\"MoveTo\" IX=\"1\"><Cell N=\"X\" V=\"0\"/><Cell N=\"Y\" V=\"0\"/></Row>"
                + "</Section></Shape>";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the parsed elements would carry no namespace URI.
        factory.setNamespaceAware(true);
        Element element = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Shape shape = new Shape();

        ShapeSheetMapperVsdx.read(shape, element, null);

        // A true boolean is stored as 2 in FlipX and NoFill alike, while false stays 0.
        assertEquals(2, shape.getXForm().getFlipX().getValue());
        assertEquals(2, shape.getGeoms().getGeom(0).getNoFill().getValue());
        assertEquals(0, shape.getGeoms().getGeom(0).getNoLine().getValue());
    }

    @Test
    void cellsOfARowThatTheShapeDoesNotModelAreWrittenBack() throws Exception {
        String xml = "<Shape xmlns=\"http://schemas.microsoft.com/office/visio/2012/main\" ID=\"1\">"
                + "<Section N=\"Character\"><Row IX=\"0\"><Cell N=\"Size\" V=\"0.25\"/><Cell N=\"Case\" V=\"1\"/>"
                + "</Row></Section></Shape>";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element element = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Shape shape = new Shape();
        ShapeSheetMapperVsdx.read(shape, element, null);

        java.io.StringWriter out = new java.io.StringWriter();
        javax.xml.stream.XMLStreamWriter writer = javax.xml.stream.XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        // write is called between a Shape start tag and its end tag, so its output is nested
        // inside one element.
        writer.writeStartElement("Shape");
        // The RetainedPart list is empty, so a Case cell in the output can only come from what
        // read stored on the Shape.
        ShapeSheetWriterVsdx.write(writer, shape, new java.util.ArrayList<RetainedPart>());
        writer.writeEndElement();
        writer.flush();

        // The whole written XML is the failure message, showing what was emitted when the cell is
        // missing.
        org.junit.jupiter.api.Assertions.assertTrue(out.toString().contains("N=\"Case\""), out.toString());
    }
}
