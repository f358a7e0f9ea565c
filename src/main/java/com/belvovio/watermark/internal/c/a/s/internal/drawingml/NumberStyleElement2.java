/*
 * Maps an XML element with a single number:style attribute onto an int field and back, skipping
 * any child elements. The style defaults to the parsed value of short and is written only when it
 * differs, so short round-trips as an absent attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NumberStyleElement2 extends XmlElementBase {
    /**
     * Shared by initDefaults and writeElement; both must use this same constant for the omission
     * rule to hold.
     */
    public static final int SHORT_STYLE = NumberStyleCodec.parseStyle("short");
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("number:style");
    private int numberStyle;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowNextRead = false;
        String startTag = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // After a skipped node the reader already stands on the next node, so no further read is needed
        while ((allowNextRead && !reader.isClosed() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startTag))) {
            allowNextRead = false;
            if (reader.getNodeType() == 1) {
                // With only a default branch, every child element is skipped.
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    default:
                        reader.skipNode();
                        allowNextRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    case 0:
                        // The text value becomes an int through NumberStyleCodec.parseStyle; when
                        // the attribute is absent, this line never runs and the field is left
                        // unchanged.
                        numberStyle = NumberStyleCodec.parseStyle(reader.getAttributeValue());
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public NumberStyleElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberStyleElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.numberStyle = SHORT_STYLE;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // For example, a style parsed from short matches SHORT_STYLE and no attribute is written;
        // any other style is formatted back to text.
        if (this.numberStyle != SHORT_STYLE) {
            writer.writeAttribute("number:style", NumberStyleCodec.formatStyle(this.numberStyle));
        }
        writer.endElement();
    }
}
