package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a group shape (RTF 1.9.1 \shpgrp: the structure handler's destination 102) as the
 * structure handler reads content.
 */
final class ShapeGroupHandler extends RtfStructureHandler {
    /**
     * The group shape being read.
     */
    private final ShapeElement group;
    /**
     * Whether the group stands in the text, not in another group.
     */
    private final boolean topLevel;

    ShapeGroupHandler(RangeContext context, ShapeElement group, boolean topLevel) {
        super(context);
        this.group = group;
        this.topLevel = topLevel;
    }
}
