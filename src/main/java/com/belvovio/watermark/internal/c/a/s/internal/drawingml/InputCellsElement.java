package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An input cell of a what-if scenario (inputCells): the cell reference r, the value val it takes
 * in the scenario, the deleted and undone flags and an optional number format id.
 */
public class InputCellsElement extends AttributesElement {

    public InputCellsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public InputCellsElement() {
        initEmpty();
    }

    public final String getReference() {
        return getString("r", null);
    }

    public final String getValue() {
        return getString("val", null);
    }

    public final boolean isDeleted() {
        return getBoolean("deleted", false);
    }

    public final boolean isUndone() {
        return getBoolean("undone", false);
    }

    public final String getNumFmtId() {
        return getString("numFmtId", null);
    }

    public abstract static class InputCellsAddDelegate extends Delegate {
    }

    public abstract static class InputCellsAppendDelegate extends Delegate {
    }
}
