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

    /**
     * The address the shape links to (its href, or the MS-ODRAW pihlShape 898 it was read with);
     * null where it links nowhere.
     */
    final String getHyperlinkAddress() {
        if (shape.getHRef() != null) {
            return shape.getHRef();
        }
        Object value = shape.getShapeAttributes().get(898);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The drawing properties the shape sets itself.
     */
    final ShapeAttributes2 getShapeAttributes() {
        return shape.getShapeAttributes();
    }

    /**
     * The span's format, whose placement says whether the shape floats.
     */
    final CharacterFormat getShapeLayout() {
        return getFrame();
    }

    private ShapeFormatBuilder shapeFormat;

    /**
     * The drawing format the span's shape was given where it was made for the layout (a picture
     * bullet); null where the shape's own applies.
     */
    final ShapeFormatBuilder getShapeFormat() {
        return shapeFormat;
    }

    final void setShapeFormat(ShapeFormatBuilder value) {
        shapeFormat = value;
    }
}
