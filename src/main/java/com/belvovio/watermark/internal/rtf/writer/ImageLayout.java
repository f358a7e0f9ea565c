package com.belvovio.watermark.internal.rtf.writer;

/**
 * An inline picture or object of a laid-out line, as a renderer visits it.
 */
final class ImageLayout extends LayoutEntity {
    ImageLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitImage(this);
    }
}
