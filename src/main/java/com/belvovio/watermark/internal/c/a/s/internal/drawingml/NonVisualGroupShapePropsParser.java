/*
 * Reads and writes a group's non-visual properties. These are two child elements: drawing
 * properties (cNvPr) and group drawing properties (cNvGrpSpPr). parseContent assigns each field
 * from its child element, and writeElement always emits both, in that order, under the "dsp"
 * prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NonVisualGroupShapePropsParser extends NonVisualGroupBase {

    private NonVisualDrawingProps cNvPr;
    private NonVisualGroupDrawingProps cNvGrpSpPr;
    /**
     * Index 0 fills cNvPr and index 1 fills cNvGrpSpPr. Any other child element is skipped.
     */
    private static final NameTable names = new NameTable(
        "cNvPr",
        "cNvGrpSpPr"
    );

    private void readAttributes(XmlReader reader) {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read so that only this element's own end tag stops
        // the loop.
        String localName = reader.getName();

        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean bFailed = false;

        while ((bFailed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
            bFailed = false;
            // node type 15 is an end element
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), localName)) break;
                continue;
            }

            // node type 1 is an element
            if (reader.getNodeType() != 1) continue;
            switch (names.getIndex(reader.getLocalName())) {
                case 0:
                    // If a child appears twice, the later one replaces the earlier. A child
                    // missing from the input is not assigned here.
                    this.cNvPr = new NonVisualDrawingProps(reader);
                    break;
                case 1:
                    this.cNvGrpSpPr = new NonVisualGroupDrawingProps(reader);
                    break;
                default:
                    // The skip sets bFailed, so the next pass tests isAtElementEnd before calling
                    // hasNextNode.
                    reader.skipElement();
                    bFailed = true;
                    break;
            }
        }
    }

    public NonVisualGroupShapePropsParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public NonVisualGroupShapePropsParser() {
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
        // Both are created because writeElement calls writeElement on each without a null check.
        this.cNvPr = new NonVisualDrawingProps();
        this.cNvGrpSpPr = new NonVisualGroupDrawingProps();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // The children use the fixed "dsp" prefix even when this element was written with another
        // one.
        this.cNvPr.writeElement("dsp", writer, "cNvPr");
        this.cNvGrpSpPr.writeElement("dsp", writer, "cNvGrpSpPr");

        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCNvPr() {
        return this.cNvPr;
    }

    @Override
    public NonVisualGroupDrawingProps getCNvGrpSpPr() {
        return this.cNvGrpSpPr;
    }

}
