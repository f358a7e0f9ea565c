/*
 * Represents an element whose single val attribute holds a cross-type enumeration value, read by
 * parseContent and written back by writeElement. Attributes are read first and every child element
 * is skipped. The value parsed from "cross" is the default, and writeElement leaves that default
 * out, so val appears only when the value differs from it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class CrossesElement extends XmlElementBase {
    private int value;
    /**
     * The table knows only val, at index 0. It is used for attributes; child elements never reach
     * a case other than default, so all of them are skipped.
     */
    private static final NameTable valAttrNames = new NameTable("val");

    public static final int CROSS_VALUE = CrossTypeEnum.parse("cross");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }

        // A skipped child has already moved the reader, so it is not advanced again.
        boolean isEmpty = false;
        // After a skip, the left side keeps the loop on the current node without calling hasNext,
        // unless that node ends an element. Otherwise hasNext decides whether another node
        // follows.
        while (isEmpty && !reader.isEndOfElement() || reader.hasNext()) {
            isEmpty = false;
            // Stops only at an end tag whose name equals the one saved on entry, so end tags of
            // differently named children do not stop the loop.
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
            // Namespace declarations are ignored. If no val attribute is present, value is left as
            // it was.
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (valAttrNames.indexOf(this.readLocalName(reader))) {
                    case 0:
                        this.value = CrossTypeEnum.parse(reader.getValue());
                        break;
                    default:
                        break;
                }
            }
        }

        // Returns the reader from its last attribute to the element node, so that isEmpty and the
        // child loop examine the element itself.
        reader.moveToElement();
    }

    public CrossesElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public CrossesElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.value = CROSS_VALUE;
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
        // Example: with value equal to CROSS_VALUE the output is an empty element with no
        // attributes; any other value is formatted back to its text.
        if (this.value != CROSS_VALUE) {
            writer.writeAttribute("val",
            CrossTypeEnum.format(this.value));
        }

        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public abstract static class Factory extends Delegate {
        public abstract CrossesElement create();
    }

    public abstract static class Reader extends Delegate {
    }
}
