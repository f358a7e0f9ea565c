package com.belvovio.watermark.internal.pdf.internal.nodes;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Copies the node an XML reader is on to a writer, without its children (as the shallow copy of
 * .NET XmlWriter.WriteNode): an element with its attributes (ended at once where it is empty), an
 * end tag, text, white space, CDATA, a comment, a processing instruction or the XML declaration.
 * Namespace declarations are not copied: the writer declares the namespaces of the names it writes.
 */
public final class ObjectProperties {
    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

    private ObjectProperties() {
    }

    public static void copyNode(XmlReader reader, XmlWriter writer) {
        switch (reader.getNodeType()) {
            case 1: {
                writer.writeStartElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
                boolean empty = reader.isEmptyElement();
                while (reader.moveToNextAttribute()) {
                    String prefix = reader.getPrefix();
                    String name = reader.getLocalName();
                    // namespace declarations are written by the writer for the names that use them
                    if (!"xmlns".equals(prefix) && !("xmlns".equals(name) && (prefix == null || prefix.isEmpty()))
                            && !XMLNS.equals(reader.getNamespaceUri())) {
                        String ns = reader.getNamespaceUri();
                        if (ns == null || ns.isEmpty()) {
                            writer.writeAttributeString(name, reader.getValue());
                        } else {
                            writer.writeAttributeString(prefix, name, ns, reader.getValue());
                        }
                    }
                }
                reader.moveToElement();
                if (empty) {
                    writer.writeEndElement();
                }
                break;
            }
            case 3:
            case 13:
            case 14:
                writer.writeString(reader.getValue());
                break;
            case 4:
                writer.writeRaw("<![CDATA[" + reader.getValue() + "]]>");
                break;
            case 7:
                writer.writeRaw("<?" + reader.getName() + " " + reader.getValue() + "?>");
                break;
            case 8:
                writer.writeRaw("<!--" + reader.getValue() + "-->");
                break;
            case 15:
                writer.writeEndElement();
                break;
            case 17:
                writer.writeRaw("<?xml " + reader.getValue() + "?>");
                break;
            default:
                break;
        }
    }
}
