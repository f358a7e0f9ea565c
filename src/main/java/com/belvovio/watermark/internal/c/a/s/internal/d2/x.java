package com.belvovio.watermark.internal.c.a.s.internal.d2;

/** The target of a hyperlink: a URI, or a destination of the document ("#name") where local. */
public class x {
    private final String target;
    private final boolean local;

    public x(String target, boolean local) {
        this.target = target;
        this.local = local;
    }

    /** Whether the target is in the document. */
    public boolean if__2() {
        return local;
    }

    /** The target. */
    public String for_() {
        return target;
    }
}
