/*
 * Reads and writes a picture's non-visual drawing properties. readAttributes takes
 * preferRelativeResize. parseContent then keeps the picLocks and extLst children and skips any
 * other element up to this element's own end tag. writeElement emits the attribute only when it is
 * false and writes whichever children are present under the a prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Non-visual picture drawing properties (cNvPicPr): optional picLocks and extLst, and the
 * preferRelativeResize attribute (true by default).
 */
public class PicturePropsElement extends XmlElementBase {
    private boolean preferRelativeResize;
    private PictureLocksData picLocks;
    private ExtensionList3 extLst;
    /**
     * Indices 0 and 1 are child elements, index 2 the only attribute.
     */
    private static final NameTable NAMES = new NameTable("picLocks", "extLst", "preferRelativeResize");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept to match this element's end tag, which stops the loop.
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        boolean skipped = false;
        // skipped is set after skipElement, which has already moved the reader past the skipped
        // element, so that the next pass can test the node the reader now stands on.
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
            switch (NAMES.getIndex(reader.getLocalName())) {
                case 0:
                    // A later picLocks or extLst replaces an earlier one, so only the last is
                    // kept.
                    picLocks = new PictureLocksData(reader);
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
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only index 2 is an attribute. Child names used as attributes, and unknown names, are
            // ignored.
            switch (NAMES.getIndex(readLocalName(reader))) {
                case 2:
                    preferRelativeResize = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public PicturePropsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PicturePropsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Set to the schema's default of true, the value that writeElement leaves out.
        preferRelativeResize = true;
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
        // Written only when it differs from the schema's default.
        if (!preferRelativeResize)
            writer.writeAttributeString("preferRelativeResize", "0");
        // Children are written in schema order, picLocks before extLst, and each only when
        // present.
        if (picLocks != null)
            picLocks.writeElement("a", writer, "picLocks");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final boolean getPreferRelativeResize() {
        return preferRelativeResize;
    }

    public final void setPreferRelativeResize(boolean value) {
        preferRelativeResize = value;
    }

    /**
     * Null when the element had no picLocks child or was made empty; this class has no setter that
     * adds one.
     */
    public final PictureLocksData getPicLocks() {
        return picLocks;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
