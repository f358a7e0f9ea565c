/*
 * Reads and writes one XML element for a named number-sequence field, storing its five known
 * attributes in fields and its direct text in content. Parsing handles attributes first, then runs
 * a loop that skips every child element and appends the values of node types 3, 13 and 14 until it
 * meets a type 15 node bearing the element's own name. writeElement emits the same attributes and
 * text back and leaves out those still at their unset value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NumberSequenceField extends XmlElementBase {
    private String name;
    private String formula;
    private String numFormat;
    /**
     * Three-state flag: -1 from initDefaults means the attribute was absent and is not written, 1
     * is written as "true", and any other value is written as "false".
     */
    private byte numLetterSync;
    private String refName;
    private String content;
    /**
     * Positions 0 to 4 in this table are the case labels in parseAttributes, so adding a name
     * means adding a matching case there.
     */
    private static final NameTable attributeNames = new NameTable("text:name", "text:formula", "style:num-format", "style:num-letter-sync", "text:ref-name");
    
    @Override
    protected void parseContent(final XmlReader xmlReader) {
        // Captured before parseAttributes moves the reader onto attributes, where getName returns
        // attribute names, so the loop below can recognise this element's own end node.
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
                // The switch has no cases, so every child element, even one whose name appears in
                // the table, is skipped whole together with any text inside it.
                switch (NumberSequenceField.attributeNames.indexOf(xmlReader.getName())) {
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
            // Runs are appended in document order, so text split around a skipped child is joined
            // without that child's text.
            this.content = StringHelper.concat(this.content, xmlReader.getValue());
        }
    }
    
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes named "xmlns" are passed over before the lookup; names missing from the
            // table fall through the switch and are ignored.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            switch (NumberSequenceField.attributeNames.indexOf(xmlReader.getName())) {
                case 0: {
                    this.name = xmlReader.getValue();
                    break;
                }
                case 1: {
                    this.formula = xmlReader.getValue();
                    break;
                }
                case 2: {
                    this.numFormat = xmlReader.getValue();
                    break;
                }
                case 3: {
                    // parseBoolean from the base class supplies the byte, which writeElement later
                    // reads as -1, 1 or another value.
                    this.numLetterSync = parseBoolean(xmlReader.getValue());
                    break;
                }
                case 4: {
                    this.refName = xmlReader.getValue();
                    break;
                }
            }
        }
        // Runs once all attributes have been visited, before parseContent tests isEmptyElement and
        // walks the content.
        xmlReader.finishAttributes();
    }
    
    public NumberSequenceField(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }
    
    public NumberSequenceField() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.numLetterSync = -1;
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
        // text:name is written unconditionally, while each later attribute is guarded by a null or
        // -1 check.
        xmlWriter.writeAttributeString("text:name", this.name);
        if (this.formula != null) {
            xmlWriter.writeAttributeString("text:formula", this.formula);
        }
        if (this.numFormat != null) {
            xmlWriter.writeAttributeString("style:num-format", this.numFormat);
        }
        if (this.numLetterSync != -1) {
            xmlWriter.writeAttributeString("style:num-letter-sync", (this.numLetterSync == 1) ? "true" : "false");
        }
        if (this.refName != null) {
            xmlWriter.writeAttributeString("text:ref-name", this.refName);
        }
        // Text follows all attributes and comes before the end tag.
        if (content != null){
        	xmlWriter.writeString(content);
        }
        xmlWriter.writeEndElement();
    }
}
