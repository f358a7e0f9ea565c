/*
 * Reads a connector's non-visual properties from an XML reader into two child objects and writes
 * them back under the cdr prefix. parseContent matches each child by its local name through
 * CHILD_NAMES. The empty constructor fills both children with fresh objects instead, and
 * writeElement expects both to be set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Non-visual part of a chart drawing connector (cdr:nvCxnSpPr): holds one cNvPr and one
 * cNvCxnSpPr child and writes them back in that order.
 */
public class ConnectorNonVisual extends XmlElementBase {
    private NonVisualDrawingProps cNvPr;
    private NonVisualConnectorProps cNvCxnSpPr;
    /**
     * Maps a child's local name to its case number in parseContent: cNvPr is 0, cNvCxnSpPr is 1,
     * and any other name falls to default.
     */
    private static final NameTable CHILD_NAMES = new NameTable("cNvPr", "cNvCxnSpPr");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise this element's own end tag and stop there.
        String target = reader.getName();
        this.readAttributes(reader);
        // A self-closing element has no children to read, so parsing stops after its attributes.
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
            // A repeated cNvPr or cNvCxnSpPr replaces the one read before it, so only the last
            // occurrence is kept and written.
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    this.cNvPr = new NonVisualDrawingProps(reader);
                    break;
                }
                case 1: {
                    this.cNvCxnSpPr = new NonVisualConnectorProps(reader);
                    break;
                }
                default: {
                    // An unknown child is skipped whole, and readNextNode then lets the loop test
                    // the current node without calling hasPendingNode first.
                    reader.skip();
                    readNextNode = true;
                }
            }
        }
    }

    /**
     * Nothing is taken from the element's attributes, so any that are present are neither kept nor
     * written back.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ConnectorNonVisual(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ConnectorNonVisual() {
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
        // Both children are created here because writeElement calls them without null checks.
        this.cNvPr = new NonVisualDrawingProps();
        this.cNvCxnSpPr = new NonVisualConnectorProps();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        this.cNvPr.writeElement("cdr", writer, "cNvPr");
        this.cNvCxnSpPr.writeElement("cdr", writer, "cNvCxnSpPr");
        writer.writeEndElement();
    }

    public NonVisualDrawingProps getCNvPr() {
        return this.cNvPr;
    }

    public NonVisualConnectorProps getCNvCxnSpPr() {
        return this.cNvCxnSpPr;
    }
}
