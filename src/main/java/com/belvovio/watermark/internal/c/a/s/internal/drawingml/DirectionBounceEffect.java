/*
 * Reads and writes an XML element carrying two attributes: a Direction code under "dir" and a
 * boolean under "hasBounce". parseContent first reads the attributes through readAttributes, then
 * skips every child element until it reaches the end tag that matches the start. writeElement
 * writes each attribute only when it differs from the value set in initDefaults. The two fields
 * hold all of the element's state, and callers can reach them through the getters and setters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The bounce effect for the elements as they enter, exit, center, etc.
 */
public class DirectionBounceEffect extends XmlElementBase {
    /**
     * This is the code for "in", computed once when the class loads. It serves both as the default
     * direction and as the value writeElement leaves out.
     */
    public static final int inDirection = Direction.parse("in");
    private static final NameTable keys = new NameTable("dir", "hasBounce");

    private int direction;
    private boolean bounce;

    @Override
    protected void parseContent(XmlReader reader) {
        // The local name is captured while the reader is still on the element, because the loop
        // uses it to find the matching end tag.
        String endName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // After a skip the reader already stands on the next node; 15 is an end element
        boolean skip = false;
        // After a skip that did not reach EOF, read() is not called and the current node is tested
        // directly. In every other case read() advances first.
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), endName))) {
            skip = false;
            // 1 is an element
            if (reader.getNodeType() == 1)
                switch (keys.indexOf(reader.getLocalName())) {
                    default:
                        // No child element is recognised, so each one is skipped in full and the
                        // flag stops the next pass from reading past the node the skip left
                        // behind.
                        reader.skip();
                        skip = true;
                }
        }
    }

    private void readAttributes(XmlReader reader) {
        for (; reader.moveToNextAttribute(); ) {
            // Namespace declarations also appear as attributes, so they are passed over before any
            // name matching.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // The case numbers follow the order of names in keys: 0 is "dir" and 1 is "hasBounce".
            // Any other attribute is ignored.
            switch (keys.indexOf(readLocalName(reader))) {
                case 0:
                    direction = Direction.parse(reader.getValue());
                    break;

                case 1:
                    bounce = LongConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        // Returns the reader from the last attribute to the element, so that isEmptyElement and
        // the child loop start from the element node.
        reader.moveToElement();
    }

    public DirectionBounceEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public DirectionBounceEffect() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        direction = inDirection;
        bounce = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String tagName) {
        writer.writeStartElement(ns, tagName, null);

        // An attribute equal to its default is not written, so a fresh instance writes a bare
        // element.
        if (direction != inDirection)
            writer.writeAttributeString("dir", Direction.nameOf(direction));
        if (bounce)
            writer.writeAttributeString("hasBounce", bounce ? "1" : "0");

        writer.writeEndElement();
    }

    public final int getDirection() {
        return direction;
    }

    public final void setDirection(int value) {
        direction = value;
    }

    public final boolean getBounce() {
        return bounce;
    }

    public final void setBounce(boolean value) {
        bounce = value;
    }
}
