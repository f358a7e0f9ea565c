/*
 * Holds a single direction code read from the "dir" attribute. The default is the code
 * Direction.parse gives for "out", set in initDefaults. writeElement writes "dir" only when the
 * code differs from that default, so a default instance writes a bare element. Child elements are
 * always skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextDirection extends XmlElementBase {
    private int direction;

    /**
     * Computed once when the class loads. initDefaults and writeElement share this value.
     */
    public static final int DEFAULT_DIRECTION = Direction.parse("out");

    @Override
    protected void parseContent(XmlReader reader) {
        String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean successfullyParsed = false;
        // After a skip that did not reach the end of the stream, isReadable is not called.
        // Otherwise it reads the next node.
        while ((successfullyParsed && !reader.isEndOfStream()) || reader.isReadable()) {
            successfullyParsed = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), entryName)) {
                break;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Only a default branch exists, so every child element is skipped whole.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    successfullyParsed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Local-name lookup. Only index 0, "dir", is handled.
            switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
                case 0: {
                    // Direction.parse gives the int code that writeElement later passes to
                    // Direction.nameOf.
                    this.direction = Direction.parse(reader.getAttributeValue());
                    break;
                }

                default:
                    break;
            }
        }
        reader.closeAttributes();
    }

    public TextDirection(XmlReader reader) {
        initFromReader(reader);
    }

    public TextDirection() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.direction = DEFAULT_DIRECTION;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // For example, a direction equal to DEFAULT_DIRECTION writes no attribute, and any other
        // code is written by name.
        if (this.direction != DEFAULT_DIRECTION) {
            writer.writeAttribute("dir", Direction.nameOf(this.direction));
        }
        writer.writeEndElement();
    }

    public final int getDirection() {
        return this.direction;
    }

    public final void setDirection(int tempDirection) {
        // The code is stored as given. It is turned into a name only when written.
        direction = tempDirection;
    }

    private static final NameTable ATTRIBUTE_NAMES = new NameTable("dir");
}
