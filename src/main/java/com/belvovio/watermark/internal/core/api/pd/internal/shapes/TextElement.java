/*
 * Holds one text run of the shape tree; everything but the transform is fixed when the element is
 * built. The transform, of type Fill, starts as a fresh Fill and can be replaced later through
 * setTransform. accept hands the element to a ShapeVisitor, which reads the run back through the
 * getters.
 */
package com.belvovio.watermark.internal.core.api.pd.internal.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeVisitor;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.core.api.pd.internal.graphics.Fill;
import com.belvovio.watermark.internal.core.api.pd.internal.graphics.FontEntry;

/**
 * A run of text of the shape tree: its font, fill and outline colours, baseline origin, text, the
 * box it is fitted into (none: 0 by 0) and rotation in degrees, under its transform.
 */
public class TextElement extends ShapeItem {
    private final FontEntry font;
    private final Color fillColor;
    private final Color strokeColor;
    private final PageSize position;
    private final String text;
    private final PaperSize size;
    private final float angle;
    /**
     * The only mutable field; each element gets its own initial Fill, so two elements share one
     * only when setTransform is given the same object.
     */
    private Fill transform = new Fill();

    /**
     * Stores every argument as given, with no null or range checks; the transform keeps its
     * default until setTransform is called.
     */
    public TextElement(FontEntry font, Color fillColor, Color strokeColor, PageSize position, String text,
            PaperSize size, float angle) {
        this.font = font;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.position = position;
        this.text = text;
        this.size = size;
        this.angle = angle;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        // visit(this) picks the visitor overload for TextElement at compile time, so a visitor
        // gets the concrete type without a cast.
        visitor.visit(this);
    }

    public FontEntry getFont() {
        return font;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public PageSize getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public PaperSize getSize() {
        return size;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Returns the stored object itself, so changes made to it show in this element.
     */
    public Fill getTransform() {
        return transform;
    }

    public void setTransform(Fill value) {
        transform = value;
    }
}
