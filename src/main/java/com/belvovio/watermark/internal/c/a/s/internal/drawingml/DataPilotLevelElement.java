package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A level of an ODF data pilot field (table:data-pilot-level): its table:show-empty attribute and
 * its subtotals, members, display, sort and layout info children, kept whole.
 */
public class DataPilotLevelElement extends AttributesElement {

    public DataPilotLevelElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPilotLevelElement() {
        initEmpty();
    }

    public final boolean isShowEmpty() {
        return getBoolean("table:show-empty", false);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
