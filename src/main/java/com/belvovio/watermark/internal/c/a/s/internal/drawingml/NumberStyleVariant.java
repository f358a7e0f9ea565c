/*
 * Reads an XML element's number:style attribute into an int field and writes it back, ignoring
 * child elements. The field starts at the parsed value of short, and output drops the attribute
 * whenever the field still equals that value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class NumberStyleVariant extends XmlElementBase {
    /**
     * Used by initDefaults as the starting style and by writeElement as the value that suppresses
     * the attribute.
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
                // The switch has no case besides default, so each child element is skipped whole.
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
                        // NumberStyleCodec.parseStyle turns the text into the int stored here; a
                        // repeated attribute overwrites the earlier value.
                        numberStyle = NumberStyleCodec.parseStyle(reader.getAttributeValue());
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public NumberStyleVariant(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberStyleVariant() {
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
        // For example, a parsed value of short equals SHORT_STYLE and produces no attribute, while
        // other styles are turned back into text by formatStyle.
        if (this.numberStyle != SHORT_STYLE) {
            writer.writeAttribute("number:style", NumberStyleCodec.formatStyle(this.numberStyle));
        }
        writer.endElement();
    }
}
