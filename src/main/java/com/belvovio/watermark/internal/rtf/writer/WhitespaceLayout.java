package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run of spaces of a laid-out line, as a renderer visits it.
 */
final class WhitespaceLayout extends LayoutEntity {
    WhitespaceLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitWhitespace(this);
    }
}
