package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An index range of a text animation target (charRg, pRg): the start index st and the end index
 * end, both unsigned integers counted from 0.
 */
public class Bounds extends AttributesElement {

    public Bounds(XmlReader reader) {
        initFromReader(reader);
    }

    public Bounds() {
        initEmpty();
    }

    public final long getStart() {
        return getLong("st", 0);
    }

    public final void setStart(long value) {
        setAttribute("st", Long.toString(value));
    }

    public final long getEnd() {
        return getLong("end", 0);
    }

    public final void setEnd(long value) {
        setAttribute("end", Long.toString(value));
    }
}
