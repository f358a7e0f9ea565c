/*
 * Holds one integer taken from the val attribute of its element and writes it back. Parsing reads
 * the attributes first, returns at once for a self-closing tag, and otherwise skips every child
 * element up to the matching end tag. Writing always emits val, so a value never read or set comes
 * out as 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AxIdElement extends XmlElementBase {
    /**
     * initDefaults does not set this field, so a new or empty element keeps Java's default of 0
     * until val is read or setValue is called.
     */
    private int value;
    /**
     * This one-entry table ("val" at index 0) is used for attribute lookup and also for child
     * names in parseContent. There no index has its own case, so each child start element falls to
     * default and is skipped.
     */
    private static final NameTable attrNames;
    @Override
    protected void parseContent(final XmlReader reader) {
        final String elementLocalName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skip = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while (((skip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), elementLocalName))) {
            skip = false;
            if (reader.getNodeType() == 1) {
                switch (AxIdElement.attrNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        skip = true;
                    }
                }
            }
        }
    }

    /**
     * Walks all attributes and ignores namespace declarations with the xmlns prefix. moveToElement
     * at the end puts the reader back on the element node, so the isEmptyElement check and read
     * loop in parseContent start from the element rather than from its last attribute.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (AxIdElement.attrNames.indexOf(readLocalName(reader))) {
                case 0: {
                    // LongConverter.toInt parses the attribute text, so val="3" leaves the field
                    // at 3.
                    this.value = LongConverter.toInt(reader.getValue());
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public AxIdElement(final XmlReader reader) {
        super();
        this.initFromReader(reader);
    }

    public AxIdElement() {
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
    public void writeElement(final String ns, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(ns, elementName, null);
        writer.writeAttributeString("val", LongConverter.intToString(this.value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }

    /**
     * Base and Factory are delegate types; a Factory subclass implements create to supply new
     * instances.
     */
    public abstract static class Base extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract AxIdElement create();
    }
    static {
        attrNames= new NameTable("val");
    }
}
