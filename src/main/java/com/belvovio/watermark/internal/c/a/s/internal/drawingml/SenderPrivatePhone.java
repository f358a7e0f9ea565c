/*
 * Reads and writes a text element made of a three-state "fixed" flag and its text content. Every
 * child element is skipped during parsing, and text and whitespace events are joined into one
 * string. On output the flag appears only when it was set, and the text only when it is non-null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class SenderPrivatePhone extends XmlElementBase {
    /**
     * -1 means unset; 1 is written as "true" and any other value as "false".
     */
    private byte fixed;

    /**
     * Null until the first text or whitespace piece arrives; later pieces are appended in order.
     */
    private String text;

    /**
     * Its one entry is looked up for attributes; the child switch below has no case that uses it.
     */
    private static final NameTable fixedElementName = new NameTable(new String[]{
            /* 0 */"text:fixed"
    });

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved first, because reading attributes changes what getName returns.
        final String startName = reader.getName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean needRead = false;
        // Because && binds before ||, after a skipped child the loop continues without calling
        // hasMoreContent unless the reader is at end of file.
        while (needRead && !reader.isEndOfFile() || reader.hasMoreContent()) {
            // 15: end of an element; stop at the end tag of this element
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }

            needRead = false;

            // 1: start of a child element; none are expected here
            if (reader.getEventType() == 1) {
                // With only a default branch, any child element is skipped along with all its
                // content.
                switch (fixedElementName.indexOf(reader.getName())) {
                    default: {
                        reader.skipElement();
                        needRead = true;
                        continue;
                    }
                }
            }

            // accumulate text and whitespace content
            if (reader.getEventType() == 3 || reader.getEventType() == 13 || reader.getEventType() == 14) {
                // Example: the pieces "12", " ", "34" are joined into "12 34".
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Only the full name "text:fixed" sets the flag; other attributes are ignored.
            switch (fixedElementName.indexOf(reader.getName())) {
                case 0: {
                    fixed = parseBoolean(reader.getValue());
                }
                continue;
            }

        }

        reader.finishAttributes();
    }


    public SenderPrivatePhone(XmlReader reader) {
        initFromReader(reader);
    }

    public SenderPrivatePhone() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1: "fixed" attribute not set
        fixed = -1;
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

        // -1 from initDefaults suppresses the attribute, so an element read without it is written
        // back without it.
        if (fixed != -1) {
            writer.writeAttribute("text:fixed",
                    (fixed == 1 ? "true" : "false"));
        }

        // A self-closing input element leaves text null, so no text is written.
        if (text != null) {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }
}
