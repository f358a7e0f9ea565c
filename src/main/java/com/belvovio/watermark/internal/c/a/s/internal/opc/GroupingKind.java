package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The relationship from a slide layout to the slide master it belongs to (ECMA-376 Part 1,
 * 13.3.10): the layouts of a master are grouped by it.
 */
public final class GroupingKind {
    public static final String ANIMATION =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";

    private GroupingKind() {
    }
}
