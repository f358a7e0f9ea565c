/*
 * Holds a placeholder element's object kind and its four svg position and size attributes, reading
 * them from an XML element and writing them back. parseContent first takes the attributes through
 * readAttributes and then skips every child element, because the child lookup has no case of its
 * own. writeElement emits all five attributes in a fixed order with no default check. objectType
 * goes through ObjectTypeConverter in both directions, so parse and format must agree for a value
 * to survive a read and write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;

public class ObjectPlaceholder extends XmlElementBase {
    private int objectType;
    private String x;
    private String y;
    private String width;
    private String height;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // The element's own name is kept before the reader moves, so the loop stops only at the
        // type 15 node with that same name and not at one from a nested child.
        String endElementName = xmlReader.getName();
        readAttributes(xmlReader);

        // An empty element has no content to walk, so only its attributes are read.
        if (xmlReader.isEmptyElement())
            return;

        boolean raiseEvent = false;
        // after a skipped element the reader already stands on the next node
        while ((raiseEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), endElementName))
                return;

            raiseEvent = false;

            // Only nodes of type 1 are dispatched; text and other node types are passed over by
            // the next read().
            if (xmlReader.getNodeType() == 1) {
                switch (attributeNames.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skip();
                        raiseEvent = true;
                        break;
                }
            }
        }
    }

    private static final NameTable attributeNames = new NameTable(
            new String[]{"presentation:object", "svg:x", "svg:y", "svg:width", "svg:height"});

    /**
     * Matches each attribute by its full prefixed name, so the prefix in the document must match
     * the table exactly. Unknown attributes are ignored, and a repeated one keeps its last value.
     */
    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations carry no element data and are passed over.
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(xmlReader.getName())) {
                case 0:
                    objectType = ObjectTypeConverter.parse(xmlReader.getValue());
                    break;

                case 1:
                    x = xmlReader.getValue();
                    break;

                case 2:
                    y = xmlReader.getValue();
                    break;

                case 3:
                    width = xmlReader.getValue();
                    break;

                case 4:
                    height = xmlReader.getValue();
                    break;

                default:
                    break;
            }
        }

        // Returns the reader from the last attribute to the element itself, so the isEmptyElement
        // check and the content loop in parseContent start from the element.
        xmlReader.moveToElement();
    }

    public ObjectPlaceholder(XmlReader xmlReader) {
        super.initFromReader(xmlReader);
    }

    public ObjectPlaceholder() {
        super.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // objectType stays 0 until a presentation:object attribute is read.
        objectType = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String objectName) {
        xmlWriter.writeStartElement(nsPrefix, objectName, null);

        xmlWriter.writeAttributeString("presentation:object", ObjectTypeConverter.format(objectType));
        xmlWriter.writeAttributeString("svg:x", x);
        xmlWriter.writeAttributeString("svg:y", y);
        xmlWriter.writeAttributeString("svg:width", width);
        xmlWriter.writeAttributeString("svg:height", height);
        xmlWriter.writeEndElement();
    }

    public static abstract class SetDelegate extends Delegate {
    }

    public static abstract class AddDelegate extends Delegate {
    }
}
