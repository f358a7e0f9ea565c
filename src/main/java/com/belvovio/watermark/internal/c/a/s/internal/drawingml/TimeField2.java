/*
 * Reads and writes a time field element, the counterpart of DateField with text:time-value in
 * place of text:date-value. The fixed flag and data style name come from attributes and are
 * written only when set. The time is parsed with the invariant culture into one DateTime instance
 * and written only when it differs from defaultTime. Text nodes are joined into content; child
 * elements are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TimeField2 extends XmlElementBase {
    /**
     * -1 marks the attribute as absent. When written, 1 gives true and any other value false.
     */
    private byte fixed;
    private String dataStyleName;
    /**
     * Always the same object; parseAttributes and initDefaults copy new values into it with
     * copyTo.
     */
    private DateTime timeValue = new DateTime();
    private String content;
    /**
     * A copy of DateTime.MIN_VALUE, used as the "no time" marker that writeElement compares
     * against.
     */
    public static final DateTime defaultTime = DateTime.MIN_VALUE.copy();
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:fixed", "style:data-style-name",
            "text:time-value");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept before the attributes are read. The loop stops at the end element with this name.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After skipping an element the reader already stands on the next node
        boolean skipRead = false;
        // Node type 15 is the end element
        while ((skipRead && !reader.isFinished() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // Reset every pass. It was true only when the previous pass skipped an element, in
            // which case the condition did not call hasNext.
            skipRead = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        // Each child element is skipped entirely, so nested markup and its text
                        // never reach content.
                        reader.skipElement();
                        skipRead = true;
                        continue;
                }
            }
            // Node types 3, 13 and 14 are text, whitespace and significant whitespace
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // Text, whitespace and significant-whitespace nodes are concatenated in document
            // order.
            content = StringHelper.concat(content, reader.getValue());
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Lookup uses the full prefixed attribute name. For example, text:time-value maps to 2
            // and is parsed as a date-time.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    break;
                case 1:
                    dataStyleName = reader.getValue();
                    break;
                case 2:
                    DateTime d;
                    // 16: adjust the parsed value to universal time
                    d = DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16);
                    d.copyTo(timeValue);
                    break;
                default:
                    continue;
            }
        }

        // Returns from the attribute to the element before parseContent checks isEmptyElement.
        reader.moveToElement();
    }

    public TimeField2(XmlReader reader) {
        initFromReader(reader);
    }

    public TimeField2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        fixed = -1;
        // Resets timeValue to the sentinel by copying into it. A field without text:time-value
        // then writes no such attribute.
        defaultTime.copyTo(timeValue);
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(nsPrefix, elementLocalName, null);
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }
        if (dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }
        // Written in the fixed pattern shown, independent of dataStyleName. A parsed value equal
        // to the sentinel is also left out.
        if (DateTime.notEqual(timeValue, defaultTime)) {
            writer.writeAttribute("text:time-value", LongConverter.format(timeValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (content != null) {
            writer.writeText(content);
        }

        writer.writeEndElement();
    }

}
