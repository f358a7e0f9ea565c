/*
 * Holds the two non-visual children of a chart-drawing shape, cNvPr and cNvSpPr, and reads them
 * from XML and writes them back. Parsing builds each child from the reader when its tag is met and
 * skips any other child. Writing emits both children with the cdr prefix in a fixed order. An
 * instance made with the no-argument constructor gets empty children from initEmptyState, so it
 * can be written straight away.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NvShapeProps extends NonVisualBase {
    private NonVisualDrawingProps cNvPr;
    private NonVisualShapeDrawingProps cNvSpPr;
    private static final NameTable CHILD_NAMES = new NameTable("cNvPr", "cNvSpPr");

    @Override
    protected void parseContent(XmlReader reader) {
        // This name is kept so the loop stops at the end tag that matches this element.
        String target = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextNode = false;
        // Reads child elements (node type 1) until the end tag (node type 15) of this element.
        while (readNextNode && !reader.isEndReached() || reader.hasPendingNode()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), target)) {
                break;
            }
            readNextNode = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // The child's constructor consumes its own element from the reader; a second
                    // cNvPr in the input replaces the first.
                    this.cNvPr = new NonVisualDrawingProps(reader);
                    break;
                }
                case 1: {
                    this.cNvSpPr = new NonVisualShapeDrawingProps(reader);
                    break;
                }
                default: {
                    // Unknown children are skipped whole, and readNextNode lets the loop continue
                    // while the reader has not reached its end.
                    reader.skip();
                    readNextNode = true;
                }
            }
        }
    }

    /**
     * This element reads no attributes.
     */
    private void readAttributes(XmlReader reader) {
    }

    public NvShapeProps(XmlReader reader) {
        this.initFromReader(reader);
    }

    public NvShapeProps() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        this.cNvPr = new NonVisualDrawingProps();
        this.cNvSpPr = new NonVisualShapeDrawingProps();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The outer element takes the caller's prefix and a null namespace argument, while the
        // children below are always written as cdr.
        writer.writeStartElement(prefix, elementName, null);
        // Children are written in this order whatever order they were read in.
        this.cNvPr.writeElement("cdr", writer, "cNvPr");
        this.cNvSpPr.writeElement("cdr", writer, "cNvSpPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCNvPr() {
        return this.cNvPr;
    }

    @Override
    public NonVisualShapeDrawingProps getCNvSpPr() {
        return this.cNvSpPr;
    }
}
