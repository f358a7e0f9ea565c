/*
 * A base visitor with empty visit and leave hooks for each shape kind; subclasses override only
 * the hooks they need, and any hook left alone does nothing. Leave hooks exist only for
 * ShapeBlock, AttributeIndex, ShapeBuilder and Layer; the other kinds get visit alone.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

public class ShapeVisitor {
    public ShapeVisitor() {
    }

    public void visit(ShapeBlock element) {
    }

    public void leave(ShapeBlock element) {
    }

    public void visit(AttributeIndex element) {
    }

    public void leave(AttributeIndex element) {
    }

    public void visit(Slot element) {
    }

    public void visit(ShapeBuilder element) {
    }

    public void leave(ShapeBuilder element) {
    }

    public void visit(Layer element) {
    }

    public void leave(Layer element) {
    }

    public void visit(ShapeGroup element) {
    }

    public void visit(ShapeTransform element) {
    }

    public void visit(Border2 element) {
    }

    public void visit(com.belvovio.watermark.internal.core.formats.pd.internal.styles.FillStyle element) {
    }

    public void visit(com.belvovio.watermark.internal.core.formats.pd.internal.styles.StrokeStyle element) {
    }

    public void visit(com.belvovio.watermark.internal.core.formats.pd.internal.styles.Fill element) {
    }

    public void visit(com.belvovio.watermark.internal.core.api.pd.internal.shapes.TextElement element) {
    }
}
