package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.PageNode;

/**
 * The span of a shape or picture in a line of text (node kind 25604): the shape, the drawing laid
 * out for it, and the line break it makes where it stands on a line of its own (a picture bullet,
 * a shape that breaks the line).
 */
class BreakRun extends Span {
    private final ShapeElement shape;
    private LineBreakInfo breakInfo = LineBreakInfo.ALLOWED;

    BreakRun(ShapeElement shape) {
        this.shape = shape;
    }

    @Override
    final int getKind() {
        return 25604;
    }

    @Override
    final int getNodeType() {
        return 25604;
    }

    @Override
    Span copyNode() throws Exception {
        BreakRun copy = new BreakRun(shape);
        copy.breakInfo = breakInfo;
        copyPropertiesTo(copy);
        return copy;
    }

    final ShapeElement getShape() {
        return shape;
    }

    /**
     * The drawing laid out for the shape; null until it is laid out.
     */
    final PageNode getLayoutNode() throws Exception {
        return layout();
    }

    final LineBreakInfo getBreakInfo() {
        return breakInfo;
    }

    @Override
    LineBreakInfo getLineBreak() {
        return breakInfo;
    }

    @Override
    void setLineBreak(LineBreakInfo value) {
        breakInfo = value == null ? LineBreakInfo.NONE : value;
    }
}
