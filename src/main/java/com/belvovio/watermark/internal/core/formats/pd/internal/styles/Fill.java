package com.belvovio.watermark.internal.core.formats.pd.internal.styles;

import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeVisitor;

/**
 * A paint node of the shape tree: the shapes before it in its group are filled, in the fill
 * style in force, and outlined in the stroke style.
 */
public class Fill extends ShapeItem {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
    }
}
