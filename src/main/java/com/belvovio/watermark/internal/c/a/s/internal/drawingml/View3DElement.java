package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The c:view3D element of a chart (CT_View3D): the 3-D view settings rotX, hPercent, rotY,
 * depthPercent, rAngAx and perspective, each a child with a single val attribute, and extLst.
 * The val texts are kept as read and written back unchanged, in the schema order; a child that was
 * absent (null) is not written, and one read without val is written without val. Unknown children
 * are skipped and not kept.
 */
public class View3DElement extends XmlElementBase {

    /**
     * Positions in this table are the indexes of vals and the case labels in parseContent. The
     * order is the schema order, which writeElement follows.
     */
    private static final String[] CHILD_NAME_LIST = {
            "rotX", "hPercent", "rotY", "depthPercent", "rAngAx", "perspective", "extLst"};

    private static final NameTable CHILD_NAMES = new NameTable(CHILD_NAME_LIST);

    private static final int VAL_CHILD_COUNT = 6;

    /**
     * One entry per val child; null marks an absent child.
     */
    private String[] vals;

    /**
     * Marks a child that was present; its val is then the val text, or null when it had none.
     */
    private boolean[] present;

    private ExtensionList4 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;

        // Node type 1 is an element start, 15 an end element; a skipped child has already moved
        // the reader.
        boolean exit = false;
        while ((exit && !reader.isEof()) || reader.read()) {
            exit = false;
            if (reader.getNodeType() == 1) {
                int index = CHILD_NAMES.indexOf(reader.getLocalName());
                if (index >= 0 && index < VAL_CHILD_COUNT) {
                    // A repeated child replaces the earlier one.
                    present[index] = true;
                    vals[index] = reader.getAttribute("val");
                    reader.skip();
                    exit = true;
                } else if (index == VAL_CHILD_COUNT) {
                    extLst = new ExtensionList4(reader);
                } else {
                    reader.skip();
                    exit = true;
                }
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), elementName))
                return;
        }
    }

    public View3DElement(XmlReader reader) {
        initFromReader(reader);
    }

    public View3DElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        vals = new String[VAL_CHILD_COUNT];
        present = new boolean[VAL_CHILD_COUNT];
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
        for (int i = 0; i < VAL_CHILD_COUNT; i++) {
            if (!present[i])
                continue;
            writer.writeStartElement("c", CHILD_NAME_LIST[i], null);
            if (vals[i] != null)
                writer.writeAttributeString("val", vals[i]);
            writer.writeEndElement();
        }
        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    public abstract static class Factory extends Delegate {
        public abstract View3DElement create();
    }

    public abstract static class Setter extends Delegate {
    }
}
