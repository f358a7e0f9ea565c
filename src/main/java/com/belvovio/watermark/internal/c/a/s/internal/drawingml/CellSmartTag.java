package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A smart tag on a cell (cellSmartTag): the index type of its smart tag type, the deleted and
 * xmlBased flags, and its cellSmartTagPr key and value children.
 */
public class CellSmartTag extends AttributesElement {

    public CellSmartTag(XmlReader reader) {
        initFromReader(reader);
    }

    public CellSmartTag() {
        initEmpty();
    }

    public final long getType() {
        return getLong("type", 0);
    }

    public final boolean isDeleted() {
        return getBoolean("deleted", false);
    }

    public final boolean isXmlBased() {
        return getBoolean("xmlBased", false);
    }

    public abstract static class Handler extends Delegate {
    }

    public abstract static class Visitor extends Delegate {
    }
}
