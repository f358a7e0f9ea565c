/*
 * Represents an element whose val attribute holds a time-unit enumeration value, parsed from XML
 * and written back out. Attributes are read first and child elements are all skipped. The value
 * parsed from "days" is the default and is omitted on output, so a written val always means a
 * different unit.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DaysElement extends XmlElementBase {
    private int value;
    /**
     * Only val, at index 0, is listed, so the child loop can only reach its default case and skip
     * the child.
     */
    private static final NameTable valAttrNames = new NameTable("val");

    public static final int DAYS_VALUE = TimeUnit.parse("days");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }

        // A skipped child has already moved the reader, so it is not advanced again.
        boolean isEmpty = false;
        // After a skip, the first condition keeps the loop on the current node without calling
        // hasNext, unless that node is an element end. Otherwise hasNext controls whether looping
        // continues.
        while (isEmpty && !reader.isEndOfElement() || reader.hasNext()) {
            isEmpty = false;
            // The name saved on entry identifies this element's own end tag, which ends the loop.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), nodeName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (valAttrNames.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        isEmpty = true;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations and are passed over.
            // When no val is found, value stays unchanged.
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (valAttrNames.indexOf(this.readLocalName(reader))) {
                    case 0:
                        this.value = TimeUnit.parse(reader.getValue());
                        break;
                    default:
                        break;
                }
            }
        }

        // Moves back from the attributes to the element so the following isEmpty check reads the
        // element node.
        reader.moveToElement();
    }

    public DaysElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public DaysElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.value = DAYS_VALUE;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Example: a value equal to DAYS_VALUE gives an attribute-free element, and any other
        // value is written through TimeUnit.nameOf.
        if (this.value != DAYS_VALUE) {
            writer.writeAttribute("val", TimeUnit.nameOf(this.value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public abstract static class Reader extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract DaysElement create();
    }
}
