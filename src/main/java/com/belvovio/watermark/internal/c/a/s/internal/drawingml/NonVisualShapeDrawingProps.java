/*
 * Reads a shape's non-visual drawing properties: the txBox attribute from the start tag, then the
 * optional spLocks and extLst children, matched by local name. Other children are skipped and
 * dropped. A single NAMES table serves both steps: positions 0 and 1 are only acted on as
 * elements, position 2 only as an attribute. writeElement writes txBox only when true, then the
 * non-null children under prefix a.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Non-visual shape drawing properties (cNvSpPr): optional spLocks and extLst, and the txBox
 * attribute (false by default) telling that the shape is a text box.
 */
public class NonVisualShapeDrawingProps extends XmlElementBase {
    /**
     * False unless the attribute says otherwise; a false value is never written, so txBox="0" read
     * in comes out with no attribute.
     */
    private boolean txBox;
    private ShapeLocking spLocks;
    private ExtensionList3 extLst;
    /**
     * Indices 0 and 1 are child elements, index 2 the only attribute.
     */
    private static final NameTable NAMES = new NameTable("spLocks", "extLst", "txBox");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        // Attributes are read before the empty check, so a self-closing cNvSpPr still gets txBox.
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        boolean skipped = false;
        // When a skip has just happened, hasMore() is called only if wasSkipped() is true;
        // otherwise hasMore() drives the loop.
        while ((skipped && !reader.wasSkipped()) || reader.hasMore()) {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            skipped = false;
            // 1: element node
            if (reader.getNodeType() != 1) {
                continue;
            }
            // A child element named txBox gets index 2, which has no case here, so it is skipped.
            switch (NAMES.getIndex(reader.getLocalName())) {
                case 0:
                    spLocks = new ShapeLocking(reader);
                    break;
                case 1:
                    extLst = new ExtensionList3(reader);
                    break;
                default:
                    reader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // An attribute named spLocks or extLst gets index 0 or 1, which has no case here, so it is
        // ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (NAMES.getIndex(readLocalName(reader))) {
                case 2:
                    // The value is parsed by LongConverter.parseBoolean.
                    txBox = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public NonVisualShapeDrawingProps(XmlReader reader) {
        initFromReader(reader);
    }

    public NonVisualShapeDrawingProps() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Matches the unset state that writeElement leaves out.
        txBox = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // True is written as "1", so an input of "true" is written back as "1".
        if (txBox)
            writer.writeAttributeString("txBox", "1");
        // spLocks is written before extLst, whatever order they were read in.
        if (spLocks != null)
            spLocks.writeElement("a", writer, "spLocks");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final boolean getTxBox() {
        return txBox;
    }

    public final void setTxBox(boolean value) {
        txBox = value;
    }

    public final ShapeLocking getSpLocks() {
        return spLocks;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
