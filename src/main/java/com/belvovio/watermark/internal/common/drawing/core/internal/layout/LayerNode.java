package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

/**
 * An EMF+ region node (MS-EMFPLUS 2.2.2.40): its 32-bit node type and the data that type selects.
 */
public class LayerNode {
    private int type;
    private LayerContent child;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final LayerContent getChild() {
        return child;
    }

    public final void setChild(LayerContent value) {
        child = value;
    }
}
