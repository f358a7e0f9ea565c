/*
 * Serializes one value type of an extension schema as a single rdf:li of parseType Resource. Its
 * children are pdfaType:type, namespaceURI, prefix and description text elements, followed by a
 * pdfaType:field element that holds an rdf:Seq of each field's XML. Name, namespace and prefix are
 * instance fields, while the description comes from SchemaEntry.
 * PdfAExtensionSchema.appendValueTypeList calls toXmlElements and appends the result into its own
 * sequence.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public final class PdfAValueType extends SchemaEntry {
    private String typeName;
    private String typeNamespaceURI;
    private String typePrefix;
    private GenericList<SchemaField> fields;

    /**
     * Throws ArgumentNullException for a null document; the returned list always holds exactly one
     * rdf:li.
     */
    public GenericList<XmlElement> toXmlElements(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        final GenericList<XmlElement> elements = new GenericList<XmlElement>();

        XmlElement element = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":li"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        XmlAttribute parseType = xmlDocument.createAttribute(Strings.concat(new String[]{"rdf", ":parseType"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        parseType.setValue("Resource");
        element.getAttributes().append(parseType);

        // These children use the pdfaType type namespace, not the pdfaSchema namespace used by the
        // enclosing schema element.
        XmlElement typeElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaType", ":type"}), "http://www.aiim.org/pdfa/ns/type#");
        typeElement.setInnerText(typeName);
        element.appendChild(typeElement);

        XmlElement namespaceURIElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaType", ":namespaceURI"}), "http://www.aiim.org/pdfa/ns/type#");
        namespaceURIElement.setInnerText(typeNamespaceURI);
        element.appendChild(namespaceURIElement);

        XmlElement prefixElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaType", ":prefix"}), "http://www.aiim.org/pdfa/ns/type#");
        prefixElement.setInnerText(typePrefix);
        element.appendChild(prefixElement);

        XmlElement descriptionElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaType", ":description"}), "http://www.aiim.org/pdfa/ns/type#");
        descriptionElement.setInnerText(super.getDescription());
        element.appendChild(descriptionElement);

        // The field wrapper is written even when no field adds an element, in which case it holds
        // an empty rdf:Seq.
        XmlElement fieldElement = xmlDocument.createElement(Strings.concat(new String[]{"pdfaType", ":field"}), "http://www.aiim.org/pdfa/ns/type#");
        XmlElement fieldSeqElement = xmlDocument.createElement(Strings.concat(new String[]{"rdf", ":Seq"}), "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

        // Fields keep their list order, and each field may contribute several elements to the same
        // sequence.
        for (SchemaField schemaField : fields) {
            for (XmlElement schemaElement : schemaField.toXml(xmlDocument)) {
                fieldSeqElement.appendChild(schemaElement);
            }
        }
        fieldElement.appendChild(fieldSeqElement);
        element.appendChild(fieldElement);

        elements.addItem(element);
        return elements;
    }
}
