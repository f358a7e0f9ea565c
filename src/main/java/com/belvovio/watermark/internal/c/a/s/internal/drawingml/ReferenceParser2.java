/*
 * Reads and writes an element that carries optional text:ref-name and text:reference-format
 * attributes and plain text content. parseAttributes stores the name as a string and the format as
 * an int produced by ReferenceOrigin.parse; parseContent skips child elements and concatenates the
 * values of text and whitespace nodes into text; writeElement writes back only the parts that are
 * set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ReferenceParser2 extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    private String refName;
    /**
     * 0 is both the default and the value that suppresses output, so an attribute that parses to 0
     * is not written back.
     */
    private int referenceFormat;
    private String text;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean isEnd = true;
        while ((!isEnd && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            isEnd = true;
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                switch (elementNames.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skipElement();
                        isEnd = false;
                        // continue rather than break: after skipElement the reader already sits on
                        // the next node, and falling through would let the text check below append
                        // that node now and again on the next pass, since hasMore() is not called
                        // then. Example: a skipped child followed by abc adds abc once.
                        continue;
                }
            }
            // text and whitespace nodes are collected as the element's content
            if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
                text = StringHelper.concat(text, (xmlReader.getValue()));
            }
        }

    }

    private void parseAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }

            // Full prefixed names are looked up, so positions 0 and 1 stand for text:ref-name and
            // text:reference-format.
            switch (elementNames.indexOf(xmlReader.getName())) {
                case 0:
                    refName = xmlReader.getValue();
                    break;
                case 1:
                    referenceFormat = ReferenceOrigin.parse((xmlReader.getValue()));
                    break;
                default:
                    break;
            }
        }
        xmlReader.finishAttributes();
    }

    private static final NameTable elementNames = new NameTable("text:ref-name", "text:reference-format");

    public ReferenceParser2(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ReferenceParser2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        referenceFormat = 0;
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
        // Each attribute is written only when set: a null name and a 0 format are both left out.
        if (refName != null) {
            writer.writeAttribute("text:ref-name", refName);
        }
        if (referenceFormat != 0) {
            writer.writeAttribute("text:reference-format", ReferenceOrigin.format(referenceFormat));
        }
        if (text != null) {
            // The content goes out through writeRaw as gathered, including any whitespace nodes
            // that were concatenated into it.
            writer.writeRaw(text);
        }
        writer.writeEndElement();
    }

}
