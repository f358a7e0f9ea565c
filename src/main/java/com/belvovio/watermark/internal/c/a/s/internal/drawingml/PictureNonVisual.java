/*
 * Holds the non-visual part of a picture in a chart drawing: the cNvPr drawing properties and the
 * cNvPicPr picture properties. Parsing builds each child from the reader when its tag is met and
 * skips any other element until this element's end tag. Writing emits both children with the cdr
 * prefix, cNvPr first. The no-argument constructor fills both children through initEmptyState, so
 * a new instance can be written without further setup.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PictureNonVisual extends NonVisualPropsBase2 {
    private NonVisualDrawingProps cNvPr;
    private PicturePropsElement cNvPicPr;
    private static final NameTable CHILD_NAMES = new NameTable("cNvPr", "cNvPicPr");

    @Override
    protected void parseContent(XmlReader reader) {
        // This name is kept so the loop ends at the matching end tag and not earlier.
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
                    this.cNvPr = new NonVisualDrawingProps(reader);
                    break;
                }
                case 1: {
                    // The constructor consumes the cNvPicPr element. If the input repeats it, the
                    // later one replaces the earlier.
                    this.cNvPicPr = new PicturePropsElement(reader);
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

    public PictureNonVisual(XmlReader reader) {
        this.initFromReader(reader);
    }

    public PictureNonVisual() {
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
        // Both children are created here because writeElement writes them without a null check.
        this.cNvPr = new NonVisualDrawingProps();
        this.cNvPicPr = new PicturePropsElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The outer element uses the caller's prefix, while its children are written with cdr.
        writer.writeStartElement(prefix, elementName, null);
        // cNvPr is always written before cNvPicPr, whatever order the input used.
        this.cNvPr.writeElement("cdr", writer, "cNvPr");
        this.cNvPicPr.writeElement("cdr", writer, "cNvPicPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCNvPr() {
        return this.cNvPr;
    }

    /**
     * This form (the chart drawing's cdr:nvPicPr) has no nvPr, so always null.
     */
    @Override
    public NonVisualDrawingPropsParser getNvPr() {
        return null;
    }

    @Override
    public PicturePropsElement getCNvPicPr() {
        return this.cNvPicPr;
    }
}
