package com.belvovio.watermark.internal.rtf.writer;

/**
 * A hyphen of a laid-out line, as a renderer visits it: an optional hyphen shows only where the
 * line breaks at it, and elsewhere is laid out with no width.
 */
final class HyphenLayout extends LayoutEntity {
    HyphenLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitHyphen(this);
    }

    /**
     * Whether the hyphen is drawn: it takes room on its line.
     */
    final boolean isVisible() throws Exception {
        return element != null && element.getWidth() > 0;
    }
}
