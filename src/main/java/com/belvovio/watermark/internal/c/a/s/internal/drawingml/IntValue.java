/*
 * Holds one integer val attribute, read through IntCodec.parse and written back through
 * IntCodec.format, with a getter and setter for code that builds or edits the element. Child
 * elements carry no data and are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class IntValue extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    public abstract static class IntValueBase extends com.belvovio.watermark.internal.system.Delegate {

    }

    public abstract static class IntValueExtBase extends com.belvovio.watermark.internal.system.Delegate {

    }

    /**
     * Starts at 0 from initDefaults. An element read without val keeps 0, and writeElement emits
     * that 0, because there is no rule here for leaving out a default.
     */
    private int value;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isSkipContents = false;
        while ((isSkipContents && !reader.isEndOfElement()) || reader.moveNextContent()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isSkipContents = false;

            // node type 1: element
            if (reader.getNodeType() != 1) {
                continue;
            }

            // There is only a default branch, so every child element is skipped whatever its name.
            switch (attributeNames.indexOf(reader.getName())) {

                default:
                    reader.skipElement();
                    isSkipContents = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(reader))) {

                case 0:
                    // Conversion is left to IntCodec; its parse here and its format in
                    // writeElement are the pair that a read-then-write round trip depends on.
                    value = IntCodec.parse(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public IntValue(XmlReader reader) {
        initFromReader(reader);
    }

    public IntValue() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        value = 0;
    }

    @Override
    protected void initDelegates() {
        return;
    }

    @Override
    protected void initEmptyState() {
        return;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written unconditionally, so the output always carries val, even at 0.
        writer.writeAttribute("val", IntCodec.format(value));
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable("val");

    public final int getValue() {
        return value;
    }

    /**
     * No range check is made; any int is accepted and is written as given.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
