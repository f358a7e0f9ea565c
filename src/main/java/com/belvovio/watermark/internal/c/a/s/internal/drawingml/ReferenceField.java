/*
 * Reads and writes one XML element that refers to another item by name, with text:ref-name kept as
 * a string and text:reference-format turned into an int by ReferenceTarget.parse and back into
 * text by ReferenceTarget.format. Child elements are skipped, and the values of node types 3, 13
 * and 14 are concatenated into content until a type 15 node with the element's own name.
 * writeElement writes each attribute only when it differs from its unset value, then the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ReferenceField extends XmlElementBase {
    private String refName;
    /**
     * Holds the code returned by ReferenceTarget.parse; 0, the value from initDefaults, counts as
     * unset, so a format that parses to 0 is not written back.
     */
    private int referenceFormat;
    private String content;
    
    private static final NameTable attributeNames = new NameTable("text:ref-name", "text:reference-format");
    
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Taken before attribute traversal changes what getName reports, so the loop can match
        // this element's end node.
        final String name = xmlReader.getName();
        parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skipping a child the reader already stands on the next node, so it is not advanced again
        boolean needMove = false;
        while (((needMove && !xmlReader.isEnd()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getName(), name))) {
            needMove = false;
            if (xmlReader.getNodeType() == 1) {
                // With no cases here, every child element is skipped whole, and text inside it
                // never reaches content.
                switch (ReferenceField.attributeNames.indexOf(xmlReader.getName())) {
                    default: {
                        xmlReader.skipElement();
                        needMove = true;
                        continue;
                    }
                }
            }
            if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13 && xmlReader.getNodeType() != 14) {
                continue;
            }
            // Text runs are joined in the order they are read.
            this.content = StringHelper.concat(this.content, xmlReader.getValue());
        }
    }
    
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes named "xmlns" are ignored, as are names missing from the two-entry table.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            switch (ReferenceField.attributeNames.indexOf(xmlReader.getName())) {
                case 0: {
                    this.refName = xmlReader.getValue();
                    break;
                }
                case 1: {
                    this.referenceFormat = ReferenceTarget.parse(xmlReader.getValue());
                    break;
                }
            }
        }
        // Runs after the last attribute and before the content is walked.
        xmlReader.finishAttributes();
    }
    
    public ReferenceField(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }
    
    public ReferenceField() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.referenceFormat = 0;
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        if (this.refName != null) {
            xmlWriter.writeAttributeString("text:ref-name", this.refName);
        }
        // Compared with 0 rather than checked for null, because the format is stored as an int
        // code.
        if (this.referenceFormat != 0) {
            xmlWriter.writeAttributeString("text:reference-format", ReferenceTarget.format(this.referenceFormat));
        }
        if (content != null){
        	xmlWriter.writeString(content);
        }
        xmlWriter.writeEndElement();
    }
}
