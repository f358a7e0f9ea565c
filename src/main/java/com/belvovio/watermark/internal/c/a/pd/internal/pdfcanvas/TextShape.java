package com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A line of text drawn on a page: its font, fill and outline colours, the point its baseline
 * starts at, moved by the offset, and its angle (degrees, counterclockwise about that point).
 */
public class TextShape extends ShapeItem {
    private final FontStyle font;
    private final Color2 fillColor;
    private final Color2 strokeColor;
    private final PageSize origin;
    private final String text;
    private final PaperSize offset;
    private final int angle;

    public TextShape(FontStyle font, Color2 fillColor, Color2 strokeColor, PageSize origin, String text,
                     PaperSize offset, int angle) {
        this.font = font;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.origin = origin;
        this.text = text;
        this.offset = offset;
        this.angle = angle;
    }

    public FontStyle getFont() {
        return this.font;
    }

    public Color2 getFillColor() {
        return this.fillColor;
    }

    public Color2 getStrokeColor() {
        return this.strokeColor;
    }

    public PageSize getOrigin() {
        return this.origin;
    }

    public String getText() {
        return this.text;
    }

    public PaperSize getOffset() {
        return this.offset;
    }

    public int getAngle() {
        return this.angle;
    }

    /**
     * The shape visitor has no member for text: nothing is visited.
     */
    @Override
    public void accept(ShapeVisitor visitor) {
    }
}
