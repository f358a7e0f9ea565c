/*
 * Maps a numbering-style element to fields and back: a number format string, a three-state
 * letter-sync flag and any character content. Parsing reads the two attributes by prefixed name,
 * collects text, and skips every child element until the element's own end tag. writeElement emits
 * each attribute only when it is set, then the collected text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumberingStyle extends XmlElementBase
{
    private String styleNumFormat;
    /**
     * A three-state byte where -1 means unset. When writing, 1 means true and any other value
     * means false.
     */
    private byte numLetterSync;
    private String text;
    
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("style:num-format", "style:num-letter-sync"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // Captured before the attributes are read, for the end-tag comparison below.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 3 text, 13/14 whitespace, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the current node is examined without reading; otherwise read() advances,
        // and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // Every child element falls to default and is skipped whole, so nested markup
                // contributes no text.
                switch (NumberingStyle.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Text and whitespace pieces are joined in document order. This is the only
                // assignment to text, so text stays null if the element has no character content.
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
            else {
                // Only this element's own closing tag ends the loop; comments and similar nodes
                // are ignored.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), currentElementName)) {
                    break;
                }
                continue;
            }
        }
    }
    
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Attributes are matched with their prefix as written. Unknown attributes are ignored,
            // and a repeated one keeps its last value.
            switch (NumberingStyle.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.styleNumFormat = reader.getValue();
                    continue;
                }
                case 1:
                    // Converted by the inherited parseBoolean into the byte form that writeElement
                    // decodes.
                    this.numLetterSync = parseBoolean(reader.getValue());
                    continue;
            }
        }
        // The reader is returned to the element so isEmptyElement in parseContent applies to the
        // element.
        reader.moveToElement();
    }
    
    public NumberingStyle(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public NumberingStyle() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // -1 marks that the attribute was absent, so writeElement leaves it out.
        this.numLetterSync = -1;
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String elementName, final XmlWriter writer, final String parentNamespace) {
        writer.writeStartElement(elementName, parentNamespace, null);
        if (this.styleNumFormat != null) {
            writer.writeAttributeString("style:num-format", this.styleNumFormat);
        }
        if (this.numLetterSync != -1) {
            // For example, a parsed value of 1 writes "true", 0 writes "false", and the default -1
            // never reaches this line.
            writer.writeAttributeString("style:num-letter-sync", (this.numLetterSync == 1) ? "true" : "false");
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
    
}
