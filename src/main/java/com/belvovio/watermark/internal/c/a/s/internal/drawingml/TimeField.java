/*
 * Reads and writes an XML element with three optional attributes and text content. The attributes
 * are a tri-state fixed flag, a data style name and a duration. The text is built by joining the
 * values of text-like nodes in document order. writeElement writes each attribute only when it
 * differs from its default, then writes the joined text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

public class TimeField extends XmlElementBase {
    /**
     * -1 means unset, 1 is written as "true", and any other value is written as "false".
     */
    private byte fixed;
    private String dataStyleName;
    /**
     * Each instance owns its own TimeSpan. initDefaults and parseAttributes write into it with
     * assignTo instead of replacing the reference.
     */
    private TimeSpan duration = new TimeSpan();
    private String text;
    /**
     * A shared default that is compared against in writeElement. It is only copied from, never
     * written into, by this class.
     */
    public static final TimeSpan defaultDuration = TimeSpan.ZERO.getValue();

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean succeeded = false;
        // A skipped child sets succeeded, so the next test checks isEof and leaves hasNextNode
        // uncalled.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getName();
                int tableElement = attributeIndex.indexOf(elementName);
                switch (tableElement) {
                    default:
                        reader.skipNode();
                        succeeded = true;
                        continue;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }

    @Override
    protected void initDefaults() {
        fixed = -1;
        // Copies the default into this instance's duration, so a later parse changes only this
        // object and not the shared default.
        defaultDuration.assignTo(duration);
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    private static final NameTable attributeIndex = new NameTable("text:fixed", "style:data-style-name", "text:duration");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    break;
                case 1:
                    dataStyleName = reader.getValue();
                    break;
                case 2:
                    // The parsed span is copied into the existing duration object, so it stays the
                    // one instance per element.
                    parseDuration(reader.getValue()).assignTo(duration);
                    break;
            }
        }

        reader.endAttributes();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (this.fixed != -1) {
            // For example, fixed 1 writes text:fixed="true", fixed 0 writes "false", and -1 writes
            // nothing.
            writer.writeAttribute("text:fixed", this.fixed == 1 ? "true" : "false");

        }
        if (this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);

        }

        // The duration is written only when TimeSpan.differs finds it unequal to defaultDuration,
        // so a duration equal to the default is left out.
        if (TimeSpan.differs(duration, defaultDuration)) {
            writer.writeAttribute("text:duration", formatDuration(duration.getValue()));

        }
        // Text is written after the attributes, as the element's content.
        if (text != null) {
            writer.writeString(text);

        }

        writer.writeEndElement();
    }

    /**
     * @param reader XmlReader to load element from.
     */
    public TimeField(XmlReader reader) {
        initFromReader(reader);
    }

    public TimeField() {
        initEmpty();
    }
}
