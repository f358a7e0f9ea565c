/*
 * Holds a single relationship id, read from and written to the id attribute of the relationships
 * namespace. Parsing first walks the attributes and keeps id only when its namespace matches, then
 * skips every child element. Writing always uses prefix c and the chart namespace. It declares the
 * r prefix when the writer has none bound for the relationships namespace, and then adds r:id.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A reference to a relationship part, stored in the r:id attribute.
 */
public class RelationshipIdElement extends XmlElementBase {
    /**
     * Abstract creator for this element type; subclasses supply create().
     */
    public abstract static class RelationshipIdElementFactory extends Delegate {
        public abstract RelationshipIdElement create();
    }

    /**
     * Stays null unless the parse finds a matching id attribute or setRelationshipId is called.
     */
    private String relationshipId;

    public final String getRelationshipId() {
        return relationshipId;
    }

    public final void setRelationshipId(String value) {
        relationshipId = value;
    }


    private static final NameTable attributeKeys = 
        new NameTable("id");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();

        // Done before the empty-element check so attributes are still read from a self-closing
        // element.
        readRelationshipAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
        // There is nothing to read.
        {
            return;
        }

        boolean _isFinished = false;

        // A skipped element already leaves the reader on the next node, so only advance otherwise.
        while (_isFinished && !xmlReader.isEof() || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                break;
            }

            _isFinished = false;

            switch (xmlReader.getNodeType()) {
                case 1:
                {
                    // Only a default branch exists, so each child element is skipped whatever its
                    // name.
                    switch (attributeKeys.indexOf(xmlReader.getLocalName())) {

                        default:
                            xmlReader.skipElement();
                            _isFinished = true;
                            break;
                    }
                }
                break;
            }
        }

    }

    @Override
    public void writeElement(String parentNameSpace, XmlWriter xmlWriter, String elementName) {
        // Prefix and namespace are fixed here: the element is always c:elementName in the chart
        // namespace, whatever prefix the caller passes.
        xmlWriter.writeStartElement("c", elementName, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        // Declares xmlns:r only when no prefix is bound yet to the relationships namespace, so a
        // declaration already in scope is not repeated.
        if (xmlWriter.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            xmlWriter.writeAttribute(
            "xmlns",
            "r",
            null,
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        xmlWriter.writeAttributeValue("r:id", relationshipId);

        xmlWriter.writeEndElement();
    }

    private void readRelationshipAttributes(XmlReader xmlReader) {

        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations such as xmlns:r arrive as attributes and are passed over.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }

            switch (attributeKeys.indexOf(xmlReader.getLocalName())) {
                case 0:
                    // An id in any other namespace, or in none, is ignored and leaves
                    // relationshipId as it was; for example, r:id="rId3" sets it to rId3, while a
                    // plain id="rId3" does not.
                    if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships".equals(xmlReader.getAttributeNamespace())) {
                        relationshipId = xmlReader.getAttributeValue();
                    }
                    break;
            }
        }

        xmlReader.finishAttributes();

    }

    public RelationshipIdElement(final XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public RelationshipIdElement() {
        initEmpty();
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

}
