package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Layer Membership section of a shape (MS-VSDX LayerMem): LayerMember, the indexes of the
 * page's layers the shape belongs to, separated by semicolons.
 */
class LayerMem {
    private final StringFormulaValue layerMember = new StringFormulaValue();

    /** LayerMember. */
    StringFormulaValue aAx() {
        return layerMember;
    }
}
