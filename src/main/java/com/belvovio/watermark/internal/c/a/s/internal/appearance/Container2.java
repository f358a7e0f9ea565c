package com.belvovio.watermark.internal.c.a.s.internal.appearance;

/**
 * An element placed in a quadrilateral (text or an image laid on four corners).
 */
public class Container2 extends Element {

    private QuadTransform quad = new QuadTransform();

    public final QuadTransform getQuad() {
        return quad;
    }

    public final void setQuad(QuadTransform value) {
        quad = value;
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
    }
}
