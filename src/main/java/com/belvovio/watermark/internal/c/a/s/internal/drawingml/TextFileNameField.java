/*
 * Reads and writes one XML element that holds an optional text:fixed flag and the element's direct
 * text. parseAttributes fills the flag, parseContent skips every child element and concatenates
 * the values of node types 3, 13 and 14 until a type 15 node with the element's own name, and
 * writeElement emits the flag only when it is set, then the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextFileNameField extends XmlElementBase {
    /**
     * Three-state flag: -1 from initDefaults means absent, 1 is written as "true", and any other
     * value is written as "false".
     */
    private byte fixed;
    private String content;
    private static final NameTable attributeNames = new NameTable("text:fixed");
    
    @Override
    protected void parseContent(final XmlReader xmlReader) {
        // Read before attribute traversal so the end-node test compares against the element's own
        // name.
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
                // No cases, so each child element is skipped whole and its text never reaches
                // content.
                switch (TextFileNameField.attributeNames.indexOf(xmlReader.getName())) {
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
            // Runs are joined in the order they are read.
            this.content = StringHelper.concat(this.content, xmlReader.getValue());
        }
    }
    
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes named "xmlns" and names other than text:fixed are ignored.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            switch (TextFileNameField.attributeNames.indexOf(xmlReader.getName())) {
                case 0: {
                    this.fixed = parseBoolean(xmlReader.getValue());
                    break;
                }
            }
        }
        // Runs after the last attribute and before the content loop.
        xmlReader.finishAttributes();
    }
    
    public TextFileNameField(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }
    
    public TextFileNameField() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.fixed = -1;
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) {
            xmlWriter.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        // The text comes after the optional attribute and before the end tag.
        if (content != null){
        	xmlWriter.writeString(content);
        }
        xmlWriter.writeEndElement();
    }
}
