/*
 * Reads and writes a time field element with an optional text:fixed flag, a data style name, a
 * time value, a time adjustment duration and the element's text. readAttributes matches the four
 * attributes by qualified name. parseContent joins the text and whitespace nodes and skips every
 * child element. writeElement writes each attribute only when it is set or, for the adjustment,
 * when it differs from defaultTimeAdjust. The instance owns its timeAdjust object, which is filled
 * by copying from either the default or the parsed duration.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

public class TimeFieldElement2 extends XmlElementBase {
    // -1 means the attribute is not set
    private byte fixed;
    /**
     * Both strings are kept exactly as read, without parsing, and each is written only when
     * non-null.
     */
    private String styleDataStyleName;
    private String timeValue;
    /**
     * Created here because initDefaults and readAttributes both copy into this object instead of
     * assigning a new one.
     */
    private TimeSpan timeAdjust = new TimeSpan();
    /**
     * Null until text is read; later text and whitespace nodes are appended in order.
     */
    private String text;

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        } else {
            boolean needRead = false;
            do {
                // node type 15: end element, 1: start element, 3/13/14: text and whitespace
                if (((!needRead || reader.isEOF()) && !reader.read())
                        || reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)) {
                    return;
                }

                needRead = false;
                if (reader.getNodeType() == 1) {
                    // Every child element is skipped, and needRead keeps the node after the
                    // skipped child from being passed over.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            needRead = true;
                            continue;
                    }
                }

                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // For example, 10:30<x/> PM gives "10:30 PM", because the text before and
                    // after the skipped child is joined.
                    this.text = StringHelper.concat(this.text, reader.getValue());
                }
            } while (true);
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Matched by the qualified name from getName, so each attribute is found only under
            // its exact prefix.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    // The parsed result is stored as given; writeElement then writes 1 as "true"
                    // and any other value except -1 as "false".
                    this.fixed = parseBoolean(reader.getValue());
                    break;
                case 1:
                    this.styleDataStyleName = reader.getValue();
                    break;
                case 2:
                    this.timeValue = reader.getValue();
                    break;
                case 3:
                    // Copied into this instance's own TimeSpan rather than keeping the parsed
                    // object.
                    parseDuration(reader.getValue()).copyTo(this.timeAdjust);
                    break;
            }
        }

        // Moves the reader back from the attributes to the element before the empty-element check.
        reader.moveToElement();
    }

    public TimeFieldElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public TimeFieldElement2() {
        initEmpty();
    }

    /**
     * A zero duration. A timeAdjust equal to it is left out on write, so an explicit zero
     * adjustment read from the input is not written back.
     */
    public static final TimeSpan defaultTimeAdjust = TimeSpan.ZERO.copy();

    @Override
    protected void initDefaults() {
        // -1 marks the flag as unset so that writeElement omits it.
        this.fixed = -1;
        // Copies the default into this instance's field, so instances do not share the static
        // TimeSpan.
        defaultTimeAdjust.copyTo(this.timeAdjust);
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
        if (this.fixed != -1) {
            writer.writeAttributeString("text:fixed", (this.fixed == 1 ? "true" : "false"));
        }

        if (this.styleDataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", this.styleDataStyleName);
        }

        if (this.timeValue != null) {
            writer.writeAttributeString("text:time-value", this.timeValue);
        }

        // Compared by value through TimeSpan.notEquals. formatDuration receives a copy rather than
        // the field itself.
        if (TimeSpan.notEquals(this.timeAdjust, TimeFieldElement2.defaultTimeAdjust)) {
            writer.writeAttributeString("text:time-adjust", formatDuration(this.timeAdjust.copy()));
        }

        if (this.text != null) {
            // The text is written after all attributes, so it becomes the element's content.
            writer.writeString(this.text);
        }

        writer.writeEndElement();
    }

    /**
     * Indices 0 to 3 map to the fixed, data-style-name, time-value and time-adjust cases in
     * readAttributes, in that order.
     */
    private static final NameTable attributeNames = new NameTable(
            "text:fixed",
            "style:data-style-name",
            "text:time-value",
            "text:time-adjust"
    );
}
