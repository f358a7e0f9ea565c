package com.belvovio.watermark.internal.rtf.writer;

/**
 * The span of an optional hyphen (node kind 11799; ECMA-376 17.3.3.29 softHyphen): it takes no
 * room within a line, and a hyphen's width where the line breaks at it.
 */
class SpaceRun extends Span {
    @Override
    final int getKind() {
        return 11799;
    }

    @Override
    final int getNodeType() {
        return 11799;
    }

    @Override
    final int getLength() {
        return 1;
    }

    @Override
    final String getText() {
        return "\u00AD";
    }

    /**
     * The width of the hyphen shown where the line breaks at the span.
     */
    final int getSpaceWidth() throws Exception {
        CharacterContext context = getContext();
        return context == null ? 0 : computeWidth(context.getMetrics().getCharWidth('-'), 1);
    }

    @Override
    Span copyNode() throws Exception {
        SpaceRun copy = new SpaceRun();
        copyPropertiesTo(copy);
        return copy;
    }
}
