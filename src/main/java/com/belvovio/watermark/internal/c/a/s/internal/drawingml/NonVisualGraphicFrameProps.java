/*
 * Reads and writes the non-visual properties of a graphic frame, which consist of two children:
 * drawing properties (cNvPr) and frame properties (cNvGraphicFramePr). parseContent builds each of
 * them from the reader and skips any other child. A no-argument instance gets empty children from
 * initEmptyState, and writeElement emits both in a fixed order under the cdr prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NonVisualGraphicFrameProps extends NonVisualPropsBase {

    private NonVisualDrawingProps nonVisualDrawingProps;
    private NonVisualFrameProps nonVisualFrameProps;

    @Override
    protected void parseContent(XmlReader reader) {
        String wrapperTag = reader.getName();
        boolean tailPresent = false;

        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end; after a skipped
        // element the reader already stands on the next node
        while ((tailPresent && !reader.isEof() || reader.hasNextNode()) &&
                (reader.getNodeType() != 15
                        || !(StringHelper.equals(reader.getName(), wrapperTag)))) {
            tailPresent = false;

            if (reader.getNodeType() == 1) {

                // A repeated child replaces the earlier one.
                switch (elementNames.indexOf(reader.getLocalName())) {

                    case 0:
                        nonVisualDrawingProps = new NonVisualDrawingProps(reader);
                        break;
                    case 1:
                        nonVisualFrameProps = new NonVisualFrameProps(reader);
                        break;
                    default:
                        tailPresent = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }

    /**
     * No attributes are read for this element.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public NonVisualGraphicFrameProps(XmlReader reader) {
        initFromReader(reader);
    }

    public NonVisualGraphicFrameProps() {
        initEmpty();
    }

    private static final NameTable elementNames = new NameTable(
            "cNvPr", 
            "cNvGraphicFramePr");

    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // writeElement uses both children without null checks, and these empty defaults give a new
        // instance something to write.
        nonVisualDrawingProps = new NonVisualDrawingProps();

        nonVisualFrameProps = new NonVisualFrameProps();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Written in the fixed order cNvPr then cNvGraphicFramePr, whatever their order was in the
        // input.
        nonVisualDrawingProps.writeElement("cdr", writer, "cNvPr");

        nonVisualFrameProps.writeElement("cdr", writer, "cNvGraphicFramePr");

        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps getCNvPr() {
        return nonVisualDrawingProps;
    }

    @Override
    public NonVisualFrameProps getCNvGraphicFramePr() {
        return nonVisualFrameProps;
    }
}
