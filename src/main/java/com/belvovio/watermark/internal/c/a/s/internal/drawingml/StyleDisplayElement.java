/*
 * Holds a text:style-name attribute and a text:display value, which NumberingStyle2 converts
 * between text and int. Parsing reads both attributes and skips every child element. writeElement
 * writes the style name when present, and writes the display value only when it differs from
 * NUMBER, the default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class StyleDisplayElement extends XmlElementBase {
    private String styleName;
    private int display;
    /**
     * Computed once when the class loads, by parsing the word number through NumberingStyle2, so
     * it equals whatever code that parser gives for it.
     */
    public static final int NUMBER = NumberingStyle2.parse("number");
    private static final NameTable attributeNames = new NameTable("text:style-name", "text:display");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child nodes until the matching end element (node type 15); 1 is a start element
        boolean isRead = false;
        // isRead is true only right after skip(), which leaves the reader on the next node
        // already. The condition then inspects that node without another read().
        while ((isRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elemName))) {
            isRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // With only a default branch, every child start element is skipped along with its
            // subtree.
            switch (attributeNames.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    isRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ((("xmlns").equals(reader.getPrefix()))) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    styleName = reader.getValue();
                    break;
                case 1:
                    // An input display of number parses to NUMBER, so writeElement later leaves
                    // the attribute out; the default gives back the same value.
                    display = NumberingStyle2.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public StyleDisplayElement(XmlReader reader) {
        initFromReader(reader);
    }

    public StyleDisplayElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Using NUMBER as the default means an element with no text:display attribute writes none
        // either.
        display = NUMBER;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        // Omitting the default value keeps output minimal: only displays other than number are
        // written.
        if (display != NUMBER) {
            writer.writeAttribute("text:display", NumberingStyle2.format(display));
        }
        writer.endElement();
    }
}
