/*
 * Checks both directions of the PDF/A extension schema mapping: parseSchemas reads an XMP
 * pdfaExtension:schemas bag into schemas keyed by prefix, each with its descriptor and properties,
 * and toXml writes a schema back as XML elements. The read test goes from markup to objects; the
 * write test checks element order and the category written.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import org.junit.jupiter.api.Test;

class PdfAExtensionSchemaTest {
    /**
     * The RDF namespace, declared on the root so that rdf:Bag, rdf:Seq, rdf:li and rdf:parseType
     * resolve.
     */
    private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    @Test
    void parseSchemasReadsDescriptorAndProperties() {
        XmlDocument document = new XmlDocument();
        // One bag item describes one schema: schema name, namespace, prefix, then a property
        // sequence with one entry.
        document.loadXml("<pdfaExtension:schemas xmlns:pdfaExtension=\"http://www.aiim.org/pdfa/ns/extension/\""
                + " xmlns:pdfaSchema=\"http://www.aiim.org/pdfa/ns/schema#\""
                + " xmlns:pdfaProperty=\"http://www.aiim.org/pdfa/ns/property#\" xmlns:rdf=\"" + RDF + "\">"
                + "<rdf:Bag><rdf:li rdf:parseType=\"Resource\">"
                + "<pdfaSchema:schema>Example</pdfaSchema:schema>"
                + "<pdfaSchema:namespaceURI>http://example.com/ns/</pdfaSchema:namespaceURI>"
                + "<pdfaSchema:prefix>ex</pdfaSchema:prefix>"
                + "<pdfaSchema:property><rdf:Seq><rdf:li rdf:parseType=\"Resource\">"
                + "<pdfaProperty:name>Id</pdfaProperty:name>"
                + "<pdfaProperty:valueType>Text</pdfaProperty:valueType>"
                + "<pdfaProperty:category>internal</pdfaProperty:category>"
                + "<pdfaProperty:description>An id</pdfaProperty:description>"
                + "</rdf:li></rdf:Seq></pdfaSchema:property>"
                + "</rdf:li></rdf:Bag></pdfaExtension:schemas>");

        GenericDictionary<String, PdfAExtensionSchema> schemas =
                PdfAExtensionSchema.parseSchemas(document.getDocumentElement());

        // Schemas are looked up by their prefix "ex", not by the schema name "Example".
        PdfAExtensionSchema schema = schemas.get_Item("ex");
        assertEquals("http://example.com/ns/", schema.getSchema().getNamespaceURI());
        assertEquals(1, schema.getItems().size());
        // The entries of getItems are read here as SchemaProperty; the only one is the property
        // parsed from the sequence.
        SchemaProperty property = (SchemaProperty) schema.getItems().get_Item(0);
        assertEquals("Id", property.getName());
        assertEquals("Text", property.getValueType());
    }

    @Test
    void toXmlWritesDescriptorThenPropertySequence() {
        PdfAExtensionSchema schema = new PdfAExtensionSchema(
                new SchemaDescriptor("ex", "http://example.com/ns/", "Example"));
        // The 1 passed here is what the assertion below expects to be written as the category
        // "external".
        schema.add(new SchemaProperty("Id", "ex", "Text", 1, "An id"));

        XmlElement element = schema.toXml(new XmlDocument());

        // Each name is followed by a space, which is why the expected string ends in one.
        StringBuilder names = new StringBuilder();
        for (XmlNode child : element.getChildNodes()) {
            names.append(child.getName()).append(' ');
        }
        // The three descriptor elements come first, in this order, and the property sequence last.
        assertEquals("pdfaSchema:schema pdfaSchema:namespaceURI pdfaSchema:prefix pdfaSchema:property ",
                names.toString());
        String xml = element.getOuterXml();
        assertTrue(xml.contains(">external</pdfaProperty:category>"), xml);
    }
}
