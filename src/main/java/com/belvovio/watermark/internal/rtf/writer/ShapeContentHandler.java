package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the content of a shape (RTF 1.9.1 \shp and \shppict groups: the structure handler's
 * destinations 89 and 90) as the structure handler reads content.
 */
final class ShapeContentHandler extends RtfStructureHandler {
    /**
     * The shape being read.
     */
    private final ShapeElement shape;
    /**
     * Whether the shape stands in the text, not in a group.
     */
    private final boolean topLevel;

    ShapeContentHandler(RangeContext context, ShapeElement shape, boolean topLevel) {
        super(context);
        this.shape = shape;
        this.topLevel = topLevel;
    }
}
