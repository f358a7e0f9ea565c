package com.belvovio.watermark.internal.rtf.writer;

/**
 * The anchor of a floating object or a bookmark in a laid-out line, as a renderer visits it.
 */
final class AnchorLayout extends LayoutEntity {
    AnchorLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitAnchor(this);
    }
}
