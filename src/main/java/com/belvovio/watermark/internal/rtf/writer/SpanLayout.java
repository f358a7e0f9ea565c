package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span of a laid-out line, as a renderer visits it: the span, then the piece it draws, as an
 * entity of its kind: a tab, spaces, a hyphen, a picture or shape, the result of a page number
 * field, the break that ends the line, or text; the invisible marks that only steer the text's
 * direction draw nothing.
 */
final class SpanLayout extends LayoutEntity {
    SpanLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitSpanStart(this);
        if (element != null) {
            LayoutEntity piece = createPiece(element.getKind());
            if (piece != null) {
                piece.accept(visitor);
            }
        }
        visitor.visitSpanEnd(this);
    }

    private LayoutEntity createPiece(int kind) {
        if (kind == NodeKinds.Tab) {
            return new TabLayout(element);
        }
        if (NodeKinds.isSpaceKind(kind)) {
            return new WhitespaceLayout(element);
        }
        if (kind == 11799 || kind == NodeKinds.NonBreakingHyphen) {
            return new HyphenLayout(element);
        }
        if (kind == 25604 || NodeKinds.isShapeKind(kind)) {
            return new ImageLayout(element);
        }
        if (NodeKinds.isPageRefKind(kind)) {
            return new FieldLayout(element);
        }
        if (NodeKinds.isRunBreakKind(kind) || NodeKinds.isParagraphKind(kind) || NodeKinds.isCellKind(kind)
                || NodeKinds.isRowKind(kind) || NodeKinds.isSectionKind(kind) || NodeKinds.isStoryEndKind(kind)) {
            return new LineBreakLayout(element);
        }
        if (NodeKinds.isMarkerKind(kind)) {
            return null;
        }
        return new TextLayout(element);
    }
}
