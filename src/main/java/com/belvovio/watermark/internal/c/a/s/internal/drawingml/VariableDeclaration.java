/*
 * Maps a variable-declaration element to fields and back: a name, a description, a value type, a
 * display mode code, a data style name and character content. Parsing stores the attributes,
 * appends text nodes, and skips every child element until the matching end tag. writeElement
 * writes the name and value type unconditionally, writes the other attributes only when set, and
 * then writes the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class VariableDeclaration extends XmlElementBase
{
    private String name;
    private String description;
    /**
     * Kept as the raw attribute text without conversion, and written back exactly as read.
     */
    private String valueType;
    /**
     * An int code from ValueOrNone.parse, where 0 is treated as unset.
     */
    private int displayFormat;
    private String dataStyleName;
    private String text;
    
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:name", "text:description", "office:value-type", "text:display", "style:data-style-name"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // Saved before readAttributes moves the reader, for recognising this element's closing
        // tag.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 3 text, 13/14 whitespace, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the current node is examined without calling read(); otherwise read()
        // advances, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // Every child element, whatever its name, goes to default and is skipped with its
                // subtree.
                switch (VariableDeclaration.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Text and whitespace values are joined in document order. text is assigned only
                // here and stays null without character content.
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
            else {
                // Only this element's own end tag ends parsing; other nodes are passed over.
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
            // Matching uses the full prefixed name. Attributes not in the table are ignored, and a
            // repeated attribute keeps its last value.
            switch (VariableDeclaration.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.name = reader.getValue();
                    continue;
                }
                case 1: {
                    this.description = reader.getValue();
                    continue;
                }
                case 2: {
                    // No conversion is applied here, so any string is accepted as the value type.
                    this.valueType = reader.getValue();
                    continue;
                }
                case 3: {
                    // The display text becomes an int code, which is turned back to text with
                    // ValueOrNone.format when written.
                    this.displayFormat = ValueOrNone.parse(reader.getValue());
                    continue;
                }
                case 4:
                    this.dataStyleName = reader.getValue();
                    continue;
            }
        }
        // The reader is returned to the element node before parseContent checks isEmptyElement.
        reader.moveToElement();
    }
    
    public VariableDeclaration(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public VariableDeclaration() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.displayFormat = 0;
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
        // The name has no null check and is written whether or not it was parsed.
        writer.writeAttributeString("text:name", this.name);
        if (this.description != null) {
            writer.writeAttributeString("text:description", this.description);
        }
        // The value type is also written without a check, even when the attribute was absent from
        // the input.
        writer.writeAttributeString("office:value-type", this.valueType);
        // A code of 0 means no display attribute, whether it was never set or came from parsing.
        if (this.displayFormat != 0) {
            writer.writeAttributeString("text:display", ValueOrNone.format(this.displayFormat));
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
