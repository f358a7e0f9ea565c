/*
 * Holds an element with an integer number:position attribute and character content. parseContent
 * reads the attribute, skips child elements, and appends the value of each node of type 3, 13 or
 * 14 to text. writeElement writes the position unconditionally, then the text if any was
 * collected.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PositionElement extends XmlElementBase {

    /**
     * initDefaults sets nothing, so without the attribute this keeps Java's default of 0.
     * writeElement still writes number:position for it.
     */
    private int position;

    /**
     * Null until character content is read. It stays null for an empty element, and then no text
     * is written.
     */
    private String text;

    // Attribute names, looked up by index
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("number:position");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Walk the child nodes until the end tag of this element, collecting their character data
        for (boolean unknown = false; (unknown && !reader.isEndElement() || reader.isText()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)); ) {
            unknown = false;
            // Element children are skipped, and the continue bypasses the text check below, so
            // only non-element nodes can add to text.
            if (reader.getNodeType() == 1)
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        unknown = true;
                        continue;
                }
            // Each piece is passed to StringHelper.concat together with the text gathered so far,
            // in document order.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = StringHelper.concat(text, reader.readValue());
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    position = LongConverter.parseInt(reader.readValue());
                    continue;
            }
        }
        // Moves back to the element once the position attribute has been read.
        reader.moveToElement();
    }

    public PositionElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PositionElement() {
        initEmpty();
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
    public void writeElement(String elemPrefix, XmlWriter writer, String elemLocalName) {
        writer.writeStartElement(elemPrefix, elemLocalName, null);
        writer.writeAttribute("number:position", LongConverter.format(position));
        if (null != text)
            writer.writeText(text);
        writer.writeEndElement();
    }

    /**
     * Nested abstract Delegate subclasses that add no members of their own.
     */
    public static abstract class PositionChildB extends Delegate {
    }

    public static abstract class PositionChildA extends Delegate {
    }
}
