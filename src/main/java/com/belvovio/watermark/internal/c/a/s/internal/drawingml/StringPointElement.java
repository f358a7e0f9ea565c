/*
 * Holds one point: an unsigned idx attribute and the element's text. Parsing reads the attribute
 * first; for a non-empty element it then moves one node forward and takes that node's value as the
 * text. Writing emits the idx attribute followed by the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Element with an idx attribute and a text value.
 */
public class StringPointElement extends XmlElementBase {
    /**
     * Defaults to 0 when the idx attribute is absent.
     */
    private long index;
    /**
     * Text of the element; stays null for a self-closing element.
     */
    private String value;

    private static final NameTable attributeNames = new NameTable("idx");

    @Override
    protected void parseContent(final XmlReader reader) {
        reader.getLocalName();

        this.readAttributes(reader);
        final boolean isElementEmpty = reader.isEmptyElement();
        if (isElementEmpty) {
            return;
        }
        // Only the single node after the start tag is used; for <pt idx="2">abc</pt> that is the
        // text node, whose value is abc.
        reader.read();
        this.value = reader.getValue();
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(this.readLocalName(reader))) {
                case 0:
                    // stored as an unsigned 32-bit value
                    this.index = LongConverter.parse(reader.getValue()) & 0xffffffffL;
                    break;
            }
        }
        reader.moveToElement();
    }

    public StringPointElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public StringPointElement() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttributeString("idx", LongConverter.format(this.index));
        writer.writeString(this.value);
        writer.writeEndElement();
    }

    public abstract static class SetHandler extends Delegate {
    }

    public abstract static class AddHandler extends Delegate {
    }

}
