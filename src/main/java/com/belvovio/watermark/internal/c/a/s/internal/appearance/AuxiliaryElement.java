package com.belvovio.watermark.internal.c.a.s.internal.appearance;

/**
 * An element that carries no geometry of its own (a marker in the tree); visitors leave it as it is.
 */
public class AuxiliaryElement extends Element {

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
    }
}
