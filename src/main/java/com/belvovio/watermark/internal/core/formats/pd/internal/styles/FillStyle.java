package com.belvovio.watermark.internal.core.formats.pd.internal.styles;

import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A style node of the shape tree: the colour the shapes after it in its group are filled with.
 */
public class FillStyle extends ShapeItem {
    private final Color2 color;

    public FillStyle(Color2 color) {
        this.color = color;
    }

    /** The colour the shapes are filled with. */
    public Color2 getColor() {
        return this.color;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
    }
}
