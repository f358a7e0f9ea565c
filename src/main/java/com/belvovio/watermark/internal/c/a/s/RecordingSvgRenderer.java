/*
 * Renderer that records text instead of drawing it. drawString turns each string into an outline
 * path and appends the path, its adjusted bounds and the render context to three lists at the same
 * index. Callers read these lists through the getters after rendering. drawPath and drawShape
 * throw NotImplementedException.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.MatrixUtils;

class RecordingSvgRenderer extends SvgRenderBase
{
    /**
     * The three lists stay parallel: entry i of each belongs to the same drawString call.
     */
    private ResizableList<com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath> paths = new ResizableList<>();
    private ResizableList<com.belvovio.watermark.internal.drawing.FloatRectangle> bounds = new ResizableList<>();
    private ResizableList<RenderContext> contexts = new ResizableList<>();

    public RecordingSvgRenderer(int width, int height, float pixelsPerEm, float centimeterPerEm)
    {
        super(width, height, pixelsPerEm, centimeterPerEm);
    }

    @Override
    public void drawPath(com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath path, LineFormat3 line, ShapeFill fill)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }

    @Override
    public void drawString(String text, com.belvovio.watermark.internal.drawing.FloatRectangle bound, RenderContext context)
    {
        com.belvovio.watermark.internal.drawing.TextFont font = context.getFontHolder().getFont();
        int selector = font.getStyle();
        com.belvovio.watermark.internal.drawing.FontFamily family = font.getFamily();
        float scaler = context.getSpacing();
        // The box moves up by the font's ascent share of its height plus a spacing offset. With
        // ascent 1854, line spacing 2355 and height 20, shiftY is about 15.75, and a spacing of 12
        // at 30 percent adds 3.6.
        float shiftY = (float)family.getAscent2(selector) / family.getLineSpacing(selector) * font.getHeightFor(this.fontMetrics);
        bound.setY(bound.getY() - (shiftY + scaler * context.getSpacingPercent() / 100.0F));
        // A non-zero spacing percentage draws the text at 66 percent of the spacing value, so 12
        // becomes 7.92.
        float size = context.getSpacingPercent() != 0 ? scaler * 0.66F : scaler;
        com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath path = new com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath();
        path.addString(text, font.getFamily(), selector, size, bound.getLocation().toPointF(), this.stringFormat);
        // With a transform set, both the path and the bound are transformed so the recorded bound
        // matches the path.
        if (this.transform != null)
        {
            path.transform(MatrixUtils.toElements(this.transform));
            this.transform.transformBounds(bound.copy()).copyTo(bound);
        }

        this.paths.addItem(path);

        // The shifted and transformed bound is also the caller's rectangle, changed in place,
        // while the list keeps a copy.
        this.bounds.addItem(bound.copy()) ;
        this.contexts.addItem(context);
    }

    @Override
    public void drawShape(Picture shape, com.belvovio.watermark.internal.drawing.FloatRectangle location, com.belvovio.watermark.internal.drawing.FloatRectangle child, ShapeOptions options)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
    }

    public ResizableList<com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath> getPaths()
    {
        return this.paths;
    }

    public ResizableList<com.belvovio.watermark.internal.drawing.FloatRectangle> getBounds()
    {
        return this.bounds;
    }

    @Override
    com.belvovio.watermark.internal.drawing.FloatRectangle createBounds()
    {
        return new com.belvovio.watermark.internal.drawing.FloatRectangle();
    }

    @Override
    void resetBounds(com.belvovio.watermark.internal.drawing.FloatRectangle rectangle)
    {
    }

    public ResizableList<RenderContext> getContexts() {
        return contexts;
    }
}
