package com.belvovio.watermark.internal.rtf.writer;

/**
 * A piece of text of a laid-out line, as a renderer visits it.
 */
final class TextLayout extends LayoutEntity {
    TextLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitText(this);
    }
}
