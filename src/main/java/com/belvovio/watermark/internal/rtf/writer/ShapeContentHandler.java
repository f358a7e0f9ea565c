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

    /**
     * The shape's hyperlink (RTF 1.9.1 \hl, with its \hlloc, \hlsrc and \hlfr: destinations 95
     * to 98) is read by the hyperlink handler into the shape; other groups as the structure
     * handler reads them.
     */
    @Override
    DestinationHandler createHandler(RangeNodeType type) throws Exception {
        if (type.getType() == 95) {
            return new HyperlinkFieldHandler(context, shape);
        }
        return super.createHandler(type);
    }
}
