package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A SpreadsheetML cell border (border): the diagonalUp, diagonalDown and outline flags, and its
 * side children (start, end, left, right, top, bottom, diagonal, vertical, horizontal), kept whole.
 */
public class BorderElement extends AttributesElement {

    public BorderElement(XmlReader reader) {
        initFromReader(reader);
    }

    public BorderElement() {
        initEmpty();
    }

    public final boolean isDiagonalUp() {
        return getBoolean("diagonalUp", false);
    }

    public final boolean isDiagonalDown() {
        return getBoolean("diagonalDown", false);
    }

    public final boolean isOutline() {
        return getBoolean("outline", true);
    }

    public abstract static class Factory extends Delegate {
    }

    public abstract static class Setter extends Delegate {
    }
}
