/*
 * Holds a direction attribute and a text value. parseContent reads the dir attribute, then, when
 * the element is not empty, moves to the first child node and stores its value as the text.
 * writeElement writes dir only when it differs from the default parsed from "col", then writes the
 * text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Orientation extends XmlElementBase {
    private int direction;
    private String value;

    /**
     * Parsed once at class load; initDefaults uses it, so writing back an element read without
     * dir, or with dir="col", omits the attribute.
     */
    public static final int DEFAULT_DIRECTION = DirectionCodec.parse("col");

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("dir");

    @Override
    protected void parseContent(XmlReader reader) {
        reader.getName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Only the first child node's value is read; no loop over further children follows.
        reader.moveToNextChild();

        value = reader.readValue();
    }


    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // dir is the only recognised attribute; all others are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    direction = DirectionCodec.parse(reader.readValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public Orientation(XmlReader reader) {
        initFromReader(reader);
    }

    public Orientation() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        direction = DEFAULT_DIRECTION;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Compares the stored code with the default, so a direction left at or read as "col" is
        // not written.
        if (direction != DEFAULT_DIRECTION) {
            writer.writeAttribute("dir", DirectionCodec.format(direction));
        }

        writer.writeText(value);

        writer.writeEndElement();
    }

    public abstract static class SetAccessor extends Delegate {
    }

    public abstract static class AddAccessor extends Delegate {
    }
}
