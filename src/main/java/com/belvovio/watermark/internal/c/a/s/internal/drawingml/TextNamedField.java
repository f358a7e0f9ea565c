/*
 * Maps a named-field element to fields and back: a field name, a display mode code, a data style
 * name and the element's character content. Parsing fills these from the attributes, gathers text,
 * and skips every child element until the element's own end tag. writeElement writes the name
 * unconditionally, writes the other attributes only when set, and then writes the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextNamedField extends XmlElementBase
{
    private String name;
    /**
     * An int code from FieldValueMode.parse, where 0 is treated as unset both in initDefaults and
     * in writeElement.
     */
    private int numberFormat;
    private String dataStyleName;
    private String text;
    
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:name", "text:display", "style:data-style-name"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // Stored before the attributes are read, so this element's own end tag can be recognised.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 3 text, 13/14 whitespace, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the node the reader stopped on is processed without another read();
        // otherwise read() advances, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // With only a default branch, every child element is skipped whole, so text inside
                // children is not collected.
                switch (TextNamedField.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Character data is appended in document order. text stays null if the element has
                // no character content, and writeElement then writes no content.
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
            else {
                // Other node types are ignored. Only this element's end tag stops the loop.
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
            // The lookup uses the prefixed name, so the text: and style: prefixes must appear
            // exactly as written. Unknown attributes are ignored, and a repeated one keeps its
            // last value.
            switch (TextNamedField.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.name = reader.getValue();
                    continue;
                }
                case 1: {
                    // The display text is converted to an int code here and back to text with
                    // FieldValueMode.format when written.
                    this.numberFormat = FieldValueMode.parse(reader.getValue());
                    continue;
                }
                case 2:
                    this.dataStyleName = reader.getValue();
                    continue;
            }
        }
        // The reader moves back to the element so that isEmptyElement refers to it and not to the
        // last attribute.
        reader.moveToElement();
    }
    
    public TextNamedField(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public TextNamedField() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.numberFormat = 0;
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
        // The name is written without a null check, unlike the optional attributes that follow.
        writer.writeAttributeString("text:name", this.name);
        if (this.numberFormat != 0) {
            // The mode is written only for a nonzero code, so a code of 0 from parsing is also
            // omitted.
            writer.writeAttributeString("text:display", FieldValueMode.format(this.numberFormat));
        }
        if (this.dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
    
}
