/*
 * Holds one int read from an element's val attribute and writes it back, leaving val out when the
 * value equals the default. The default is AutoValueConverter.parse("auto"), computed once at
 * class load. initDefaults copies it into value, readAttributes replaces it when val is present,
 * and writeElement compares against it. parseContent handles attributes first, then skips every
 * child element until it reaches the matching end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AutoValueElement extends XmlElementBase {

    /**
     * Set to defaultValue by initDefaults and changed only by readAttributes or setValue.
     */
    private int value;

    /**
     * Converted form of the text "auto". writeElement leaves val out for this value, and a missing
     * val reads back as this value, so the two directions agree.
     */
    public static final int defaultValue;

    static {
        defaultValue = AutoValueConverter.parse("auto");
    }

    /**
     * Holds the single name "val" at index 0. It is used both for attributes and for child names,
     * and no child name has a case.
     */
    private static final NameTable nameTable = new NameTable(
            "val");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Reads on unless a skipped child already moved the reader; stops at this element's end tag
        // (node type 1 is an element start, 15 an end element).
        boolean exit = false;
        while ((exit && !reader.isEof()) || reader.read()) {
            exit = false;
            if (reader.getNodeType() == 1) {
                // No case branches exist, so each child element is skipped.
                switch (nameTable.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        exit = true;
                        break;
                }
            } else if (reader
                    .getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), elementName))
                return;
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Skips namespace declarations, which share the attribute list with data attributes.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Only val, at index 0, is stored. Other attributes are dropped.
            switch (nameTable.indexOf(readLocalName(reader))) {
                case 0:
                    value = AutoValueConverter.parse(reader.getValue());
                    break;
            }
        }
        // Returns the reader to the element node, so the empty-element check that follows refers
        // to the element and not to an attribute.
        reader.moveToElement();
    }

    public AutoValueElement(XmlReader reader) {
       initFromReader(reader);
    }

    public AutoValueElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        value = defaultValue;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String formatPrefix, XmlWriter writer,
                                   String elementName) {
        writer.writeStartElement(formatPrefix, elementName, null);
        // Example: a value set to defaultValue writes no val. Any other value is written as val in
        // the form AutoValueConverter.format gives.
        if (value != defaultValue)
            writer.writeAttributeString("val", AutoValueConverter.format(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public abstract static class Descriptor extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        abstract public AutoValueElement createInstance();
    }
}
