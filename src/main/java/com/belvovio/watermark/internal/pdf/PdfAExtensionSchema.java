/*
 * Holds one PDF/A extension schema, made of a descriptor and a mixed list of property and
 * value-type entries, and converts it to and from RDF XML. On the write path, toXml builds an
 * rdf:li holding the descriptor's elements, then a pdfaSchema:property sequence and a
 * pdfaSchema:valueType sequence; each sequence is emitted only when entries of that kind exist. On
 * the read path, parseSchemas walks the li children of a node's first child, and parseSchema
 * builds each schema from its descriptor and its first pdfaSchema:property child. setPropertyValue
 * later copies node text into a matching property, and appendNamespaceDeclarations writes the
 * schema namespace and property values onto a root element. Both paths share the entry list, which
 * only grows through add.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

public class PdfAExtensionSchema {
    /**
     * Properties and value types share this list in insertion order, and serialization filters it
     * by runtime type, so within each kind the output order is the order of adding.
     */
    private final GenericList<SchemaEntry> items = new GenericList<SchemaEntry>();
    private final SchemaDescriptor schema;

    public SchemaDescriptor getSchema() {
        return schema;
    }

    /**
     * Returns the live list rather than a copy, so setPropertyValue changes the entries this
     * schema serializes.
     */
    GenericList<SchemaEntry> getItems() {
        return items;
    }

    public PdfAExtensionSchema(SchemaDescriptor schema) {
        this.schema = schema;
    }

    /**
     * Null entries and entries that containsItem already finds are ignored, so adding the same
     * entry twice keeps one copy.
     */
    public void add(SchemaEntry entry) {
        if (entry != null && !items.containsItem(entry)) {
            items.addItem(entry);
        }
    }

    /**
     * Throws ArgumentNullException for a null document. Children come in a fixed order: descriptor
     * elements first, then the property sequence, then the value-type sequence. Example: two
     * properties and no value types give the descriptor elements followed by a single
     * pdfaSchema:property wrapping an rdf:Seq.
     */
    public XmlElement toXml(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        // The name is built as "rdf:li" and bound to the RDF namespace; parseType Resource makes
        // the li's children properties of one anonymous resource.
        final XmlElement element = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        final XmlAttribute parseType = xmlDocument.createAttribute(Strings.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        parseType.setValue("Resource");
        element.getAttributes().append(parseType);

        for (XmlElement xmlElement : schema.toXmlElements(xmlDocument)) {
            element.appendChild(xmlElement);
        }

        appendPropertyList(xmlDocument, element);
        appendValueTypeList(xmlDocument, element);

        return element;
    }

    /**
     * Matching entries are collected first, so an empty result returns before any element is
     * created; otherwise each property's elements go, in list order, into one rdf:Seq wrapped in
     * pdfaSchema:property.
     */
    private void appendPropertyList(XmlDocument xmlDocument, XmlNode element) {
        final GenericList<SchemaProperty> properties = new GenericList<SchemaProperty>();
        for (SchemaEntry entry : items) {
            if (entry instanceof SchemaProperty) {
                properties.addItem((SchemaProperty) entry);
            }
        }

        if (properties.size() == 0) {
            return;
        }

        final XmlElement propertyElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaSchema", ":property"}), "http://www.aiim.org/pdfa/ns/schema#");
        final XmlElement seqElement = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":Seq"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        for (SchemaProperty schemaProperty : properties) {
            for (XmlElement xmlElement : schemaProperty.toXml(xmlDocument)) {
                seqElement.appendChild(xmlElement);
            }
        }

        propertyElement.appendChild(seqElement);
        element.appendChild(propertyElement);
    }

    /**
     * Same shape as appendPropertyList, applied to PdfAValueType entries under
     * pdfaSchema:valueType; each value type contributes its own rdf:li.
     */
    private void appendValueTypeList(XmlDocument xmlDocument, XmlNode element) {
        final GenericList<PdfAValueType> valueTypes = new GenericList<PdfAValueType>();
        for (SchemaEntry entry : items) {
            if (entry instanceof PdfAValueType) {
                valueTypes.addItem((PdfAValueType) entry);
            }
        }

        if (valueTypes.size() == 0) {
            return;
        }

        final XmlElement valueTypeElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaSchema", ":valueType"}), "http://www.aiim.org/pdfa/ns/schema#");
        final XmlElement seqElement = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":Seq"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        for (PdfAValueType valueType : valueTypes) {
            for (XmlElement xmlElement : valueType.toXmlElements(xmlDocument)) {
                seqElement.appendChild(xmlElement);
            }
        }

        valueTypeElement.appendChild(seqElement);
        element.appendChild(valueTypeElement);
    }

    /**
     * Both arguments must be non-null. For every entry, an xmlns attribute for the schema prefix
     * is appended; properties also add a child element carrying their value. Example: prefix "wm"
     * and property "id" with value "7" yield xmlns:wm plus a wm:id element with text 7.
     */
    public void appendNamespaceDeclarations(XmlDocument xmlDocument, XmlElement rootElement) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        if (rootElement == null) {
            throw new ArgumentNullException("rootElement");
        }

        for (SchemaEntry item : items) {
            final XmlAttribute namespaceAttribute = xmlDocument.createAttribute(Strings.concat(new String[]{"xmlns:", schema.getPrefix()}));
            namespaceAttribute.setValue(schema.getNamespaceURI());

            rootElement.getAttributes().append(namespaceAttribute);

            // Only properties carry a value that is written as an element of the schema's namespace
            final SchemaProperty schemaProperty = TypeConverter.tryCast(item, SchemaProperty.class);
            if (schemaProperty == null) {
                continue;
            }

            // Qualified as prefix, colon and property name in the schema namespace, which matches
            // the xmlns attribute appended above.
            final XmlElement xmlPsemaProperty = xmlDocument.createElement(
                    Strings.concat(new String[]{schema.getPrefix(), ":", schemaProperty.getName()}),
                    schema.getNamespaceURI());
            xmlPsemaProperty.setInnerText(schemaProperty.getValue());
            rootElement.appendChild(xmlPsemaProperty);
        }
    }

    /**
     * Returns true only for the five listed names, compared case-sensitively; null or empty input
     * returns false.
     */
    public static boolean isPdfAExtensionPrefix(String localName) {
        if (Strings.isNullOrEmpty(localName)) {
            return false;
        }

        return "pdfaExtension".equals(localName) || "pdfaSchema".equals(localName) ||
                "pdfaProperty".equals(localName) || "pdfaType".equals(localName) ||
                "pdfaField".equals(localName);
    }

    /**
     * Returns null rather than an empty dictionary when bagNode has no children; otherwise each
     * parsed schema is stored under its descriptor's prefix.
     */
    public static GenericDictionary<String, PdfAExtensionSchema> parseSchemas(XmlNode bagNode) {
        final GenericDictionary<String, PdfAExtensionSchema> schemas = new GenericDictionary<String, PdfAExtensionSchema>();

        XmlNode firstChild = bagNode.getFirstChild();
        if (firstChild == null) {
            return null;
        }

        // Only children whose local name is "li" are parsed; every other child is skipped.
        for (XmlNode node : (Iterable<XmlNode>) firstChild.getChildNodes()) {
            if ("li".equals(node.getLocalName())) {
                final PdfAExtensionSchema schema = parseSchema(node);
                if (schema != null) {
                    schemas.addItem(schema.getSchema().getPrefix(), schema);
                }
            }
        }

        return schemas;
    }

    /**
     * Only the first property whose name equals the node's local name is updated, taking the
     * node's inner text; value types fail the cast, and a node with no match changes nothing.
     */
    public static void setPropertyValue(XmlNode propertyNode, PdfAExtensionSchema schema) {
        for (SchemaEntry item : schema.getItems()) {
            SchemaProperty schemaitem = TypeConverter.tryCast(item, SchemaProperty.class);
            if (schemaitem != null && Strings.equals(schemaitem.getName(), propertyNode.getLocalName())) {
                schemaitem.setValue(propertyNode.getInnerText());
                return;
            }
        }
    }

    /**
     * The descriptor comes from the li's leading children. Entries come only from the first child
     * whose qualified name is exactly "pdfaSchema:property", so later such children, or the same
     * element under another prefix, are not read.
     */
    private static PdfAExtensionSchema parseSchema(XmlNode bagNode) {
        final SchemaDescriptor schemaDescriptor = SchemaDescriptor.parseDescriptor(bagNode);
        if (schemaDescriptor != null) {
            final PdfAExtensionSchema schema = new PdfAExtensionSchema(schemaDescriptor);
            for (XmlNode node : (Iterable<XmlNode>) bagNode.getChildNodes()) {
                if (!"pdfaSchema:property".equals(node.getName())) {
                    continue;
                }
                for (final SchemaEntry schemaEntry : SchemaProperty.parseProperties(node)) {
                    schema.add(schemaEntry);
                }
                break;
            }
            return schema;
        }

        return null;
    }

    /**
     * Returns an rdf:Description with an rdf:about attribute on which no value is set; unlike the
     * rest of the file, it uses the createElement overload that takes prefix, local name and
     * namespace.
     */
    public static XmlElement createDescription(XmlDocument xmlDocument) {
        final XmlElement rdfChildElement = xmlDocument.createElement("rdf", "Description", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        final XmlAttribute rdfAboutAttribute = xmlDocument.createAttribute("rdf", "about", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        rdfChildElement.getAttributes().append(rdfAboutAttribute);
        return rdfChildElement;
    }
}
