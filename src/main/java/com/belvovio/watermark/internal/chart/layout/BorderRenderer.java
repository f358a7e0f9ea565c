/*
 * Draws a chart series marker inside its layout area. The constructor takes size and symbol from
 * the marker's own format, falling back to the series' marker source. setTextBoundsArea then fixes
 * lineWidth and bandWidth from the space it is given, and drawBorders picks a shape from
 * getDashStyle. Each shape builder fills a GraphicsPath from the area's bounds, centre and
 * lineWidth. strokeBorderPath strokes and fills that path through ShapeRenderer, with pen widths
 * capped at bandWidth. bandWidth stays 0 until setTextBoundsArea runs, so drawing before it caps
 * every pen width to 0.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

class BorderRenderer extends LayoutArea2
{
    /**
     * The series being marked; it supplies fallback marker settings, default formats, colour and
     * the chart area drawn on.
     */
    private final ChartSeries shape;
    private BulletInterface lineFormat;
    /**
     * Upper limit for pen widths in prepareBorderStroke and strokeBorderPath, set in
     * setTextBoundsArea.
     */
    private float bandWidth;
    /**
     * Marker side length in pixels; it sizes each shape and is capped to the available area.
     */
    private int lineWidth;
    /**
     * Shape code that selects the drawing branch; -1 means unset and falls back to mapSymbolIndex.
     */
    private int dashStyle;

    @Override
    public int getSymbolKind()
    {
        // Returns 5 only for a marker that is not tied to a single point, with a series present,
        // whose series line fill type is 0; all other cases defer to the target.
        if (!TypeUtils.isInstance(this.getTarget(), ChartSeriesPoint.class) && this.shape != null && (this.shape.getSeriesFormat().getLineFormat().getLine().getFormat().getFillType() == 0))
        {
            return 5;
        }
        else
        {
            return this.getTarget().getSymbolKind();
        }
    }

    /**
     * The element the marker belongs to: the point whose own marker it is (a ChartSeriesPoint),
     * else the series whose default marker it is (the owner of its marker format).
     */
    final Object getTarget()
    {
        // Returns null when the format is not a CellCollection.
        return this.lineFormat instanceof CellCollection ? ((CellCollection) this.lineFormat).getParent() : null;
    }

    @Override
    public boolean isVisible()
    {
        // A symbol of 4 on the marker format hides the marker whatever the base visibility says.
        return this.lineFormat.getSymbol() != 4 && super.isVisible();
    }

    @Override
    public void applyState(boolean flag)
    {
        super.applyState(flag);
    }

    public final boolean isZeroWidth()
    {
        return this.lineWidth == 0;
    }

    public final int getLineWidth()
    {
        return this.lineWidth;
    }

    /**
     * -1 means unset. The series' place among the chart's series is then mapped through
     * mapSymbolIndex (the automatic markers cycle with the series).
     */
    public final int getDashStyle()
    {
        return this.dashStyle != -1 ? this.dashStyle : mapSymbolIndex(this.shape.getIndex());
    }

    public BorderRenderer(BulletInterface border, ChartSeries series)
    {
        super();
        lineFormat = border;
        shape = series;
        // A size of 0 on the marker's own format falls back to the series marker size, and a
        // symbol of -1 falls back to the series marker symbol, which may itself be -1.
        lineWidth = this.lineFormat.getSize() != 0 ? this.lineFormat.getSize() : this.shape.getMarkerSource().getMarker().getSize();
        dashStyle = this.lineFormat.getSymbol() != -1 ? this.lineFormat.getSymbol() : this.shape.getMarkerSource().getMarker().getSymbol();
    }

    @Override
    protected void setTextBoundsArea(SizeValue area)
    {
        // The smaller side of the area, as an int, becomes the ceiling for lineWidth.
        int minSize = TypeUtils.toIntScaled(MathUtils.min(area.getWidth(), area.getHeight()), 13);
        if (this.isZeroWidth())
        {
            // A zero width is rebuilt from the series line width, or from the chart's dpiScale
            // when that width is NaN. It is then doubled and raised by 3, so a width of 1 gives 5.
            double dpiScaleWidth = this.shape.getSeriesFormat().getLineFormat().getLine().getWidth();
            if (DoubleExtensions.isNaN(dpiScaleWidth))
                dpiScaleWidth = ShapeRenderer.dpiScale(this.shape.getSeriesFormat().getChart());

            this.lineWidth = TypeUtils.toIntScaled((dpiScaleWidth * 2.0), 14) + 3;
        }
        // For example a width of 5 in a 4 by 6 area is cut to 4.
        this.lineWidth = MathUtils.minInt(this.lineWidth, minSize);
        this.setLineWidth(this.lineWidth);
        this.setDashStyle(this.lineWidth);
        // A point's own marker may use pens up to three quarters of the area height; a series
        // marker gets the fixed 1584.
        if (TypeUtils.isInstance(this.getTarget(), ChartSeriesPoint.class))
            this.bandWidth = this.getHeight() - this.getHeight() / 4.0f;
        else
            this.bandWidth = 1584;
    }

    @Override
    protected void drawBorders()
    {
        // The Shading scope covers the parent area while the shape is drawn and is disposed in the
        // finally block even if drawing throws.
        FloatRectangle innerBounds = new FloatRectangle(this.getParentArea().getLeft(), this.getParentArea().getTop(), this.getParentArea().getWidth(), this.getParentArea().getHeight());
        Shading scope = new Shading(this.shape.getChartArea());
        scope.setBounds(innerBounds.copy());

        try
        {
            LineFormat2 format = (LineFormat2) this.lineFormat.getFormat().getLine();
            DocumentHost format2 = (DocumentHost) this.lineFormat.getFormat().getFill();
            // A fill type of -1 on either the line or the fill of the marker format falls back to
            // the series default marker's format, each one separately.
            if (format.getFormat().getFillType() == -1)
                format = (LineFormat2) this.shape.getSeriesFormat().getDefaultMarker().getFormat().getLine();

            if (format2.getFillType() == -1)
                format2 = (DocumentHost) this.shape.getSeriesFormat().getDefaultMarker().getFormat().getFill();

            // Codes 5 and 7 draw the same frame; code 4 or any code not listed draws nothing.
            switch (this.getDashStyle())
            {
                case 0:
                    this.drawSimpleBorder(format2, format);
                    break;
                case 1:
                    this.drawArcBorder(format2, format);
                    break;
                case 2:
                    this.drawSlantedBorder(format2, format);
                    break;
                case 3:
                    this.drawCurvedBorder(format2, format);
                    break;
                case 5:
                    this.drawFrameBorder(format2, format);
                    break;
                case 6:
                    this.drawBlockEdges(format2, format);
                    break;
                case 7:
                    this.drawFrameBorder(format2, format);
                    break;
                case 8:
                    this.drawTripleEdges(format2, format);
                    break;
                case 9:
                    this.drawFlippedBorder(format2, format);
                    break;
                case 10:
                    this.drawDoubleLineBorder(format2, format);
                    break;
            }
        }
        finally
        {
            scope.dispose();
        }
    }

    private void drawSlantedBorder(DocumentHost border, LineFormat2 pen)
    {
        GraphicsPath path = new GraphicsPath();
        // Four points go round left mid-height, top mid-width, lineWidth right of left at
        // mid-height, and lineWidth below top at mid-width, then close back to the first.
        FloatPoint[] pts = { new FloatPoint((float) this.getLeft(), (float) this.getCenter().getY()), new FloatPoint((float) this.getCenter().getX(), (float) this.getTop()), new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) this.getCenter().getY()), new FloatPoint((float) this.getCenter().getX(), (float) (this.getTop() + this.lineWidth)) };
        connectPathLoop(path, pts);
        strokeBorderPath(border, pen, path);
    }

    private void drawFlippedBorder(DocumentHost border, LineFormat2 pen)
    {
        GraphicsPath path = new GraphicsPath();
        // Three points form a closed triangle from the top centre down to the bottom corners of
        // the lineWidth square.
        FloatPoint[] points = { new FloatPoint((float) this.getCenter().getX(), (float) this.getTop()), new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) (this.getTop() + this.lineWidth)), new FloatPoint((float) this.getLeft(), (float) (this.getTop() + this.lineWidth)) };
        connectPathLoop(path, points);
        strokeBorderPath(border, pen, path);
    }

    private void drawFrameBorder(DocumentHost border, LineFormat2 pen)
    {
        GraphicsPath path = new GraphicsPath();
        // The four corners of the lineWidth square at the top-left, starting at its top-right and
        // closed back there.
        FloatPoint[] points = { new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) this.getTop()), new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) (this.getTop() + this.lineWidth)), new FloatPoint((float) this.getLeft(), (float) (this.getTop() + this.lineWidth)), new FloatPoint((float) this.getLeft(), (float) this.getTop()) };
        connectPathLoop(path, points);
        strokeBorderPath(border, pen, path);
    }

    private void drawSimpleBorder(DocumentHost border, LineFormat2 pen)
    {
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(this.getBounds().copy());
        strokeBorderPath(border, pen, path);
    }

    private void drawDoubleLineBorder(DocumentHost border, LineFormat2 pen)
    {
        // An outline over the whole bounds is drawn first, then the two diagonals of the lineWidth
        // square.
        this.prepareBorderStroke(border, pen);
        GraphicsPath path = new GraphicsPath();
        path.addLine(new FloatPoint((float) this.getLeft(), (float) this.getTop()), new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) (this.getTop() + this.lineWidth)));
        // Starts a new figure so the second diagonal is not joined to the end of the first.
        path.closeFigure();
        path.addLine(new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) this.getTop()), new FloatPoint((float) this.getLeft(), (float) (this.getTop() + this.lineWidth)));
        this.strokeBorderPath(border, pen, path);
    }

    private void drawBlockEdges(DocumentHost border, LineFormat2 pen)
    {
        this.prepareBorderStroke(border, pen);
        GraphicsPath path = new GraphicsPath();
        // A vertical segment at the centre x and a horizontal one at the centre y, each lineWidth
        // long, kept as separate figures.
        path.addLine(new FloatPoint((float) this.getCenter().getX(), (float) this.getTop()), new FloatPoint((float) this.getCenter().getX(), (float) (this.getTop() + this.lineWidth)));
        path.closeFigure();
        path.addLine(new FloatPoint((float) this.getLeft(), (float) this.getCenter().getY()), new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) this.getCenter().getY()));
        strokeBorderPath(border, pen, path);
    }

    private void drawArcBorder(DocumentHost border, LineFormat2 pen)
    {
        GraphicsPath path = new GraphicsPath();
        // Shrinks the bounds by height/2.5 at the top and at the bottom, so a 10-high area leaves
        // a centred band 2 high.
        FloatRectangle rect = FloatRectangle.inflated(this.getBounds().copy(), 0.0f, -this.getBounds().getHeight() / 2.5f);
        path.addRectangle(rect.copy());
        strokeBorderPath(border, pen, path);
    }

    private void drawCurvedBorder(DocumentHost border, LineFormat2 pen)
    {
        GraphicsPath path = new GraphicsPath();
        FloatRectangle rect = FloatRectangle.inflated(this.getBounds().copy(), 0.0f, -this.getBounds().getHeight() / 2.5f).copy();
        // The same band is cut to its right half by starting at the centre x with half the width.
        rect.setX((float) this.getCenter().getX());
        rect.setWidth(this.getWidth() / 2.0f);
        path.addRectangle(rect.copy());
        strokeBorderPath(border, pen, path);
    }

    private void drawTripleEdges(DocumentHost border, LineFormat2 pen)
    {
        this.prepareBorderStroke(border, pen);
        GraphicsPath path = new GraphicsPath();
        // Three separate strokes: the square's diagonal, a line from the area's top-right down to
        // the left at lineWidth, and the centre vertical.
        path.addLine(new FloatPoint((float) this.getLeft(), (float) this.getTop()), new FloatPoint((float) (this.getLeft() + this.lineWidth), (float) (this.getTop() + this.lineWidth)));
        path.closeFigure();
        path.addLine(new FloatPoint((float) (this.getLeft() + this.getWidth()), (float) this.getTop()), new FloatPoint((float) this.getLeft(), (float) (this.getTop() + this.lineWidth)));
        path.closeFigure();
        path.addLine(new FloatPoint((float) this.getCenter().getX(), (float) this.getTop()), new FloatPoint((float) this.getCenter().getX(), (float) (this.getTop() + this.lineWidth)));
        strokeBorderPath(border, pen, path);
    }

    private void prepareBorderStroke(DocumentHost border, LineFormat2 pen)
    {
        // Cap and join are set on the pen passed in, so the later strokeBorderPath call with the
        // same pen draws with them too.
        pen.setCapStyle((byte) 2);
        pen.setJoinStyle((byte) 0);
        LineFormat2 pen2 = new LineFormat2(pen);
        Color color = Color.EMPTY.copy();
        // The outline pen takes the source format width, capped at bandWidth.
        pen2.setWidth(pen.getSourceFormat().getWidth());
        if (pen2.getWidth() > this.bandWidth)
            pen2.setWidth(this.bandWidth);

        // Only fill type 3 supplies an outline colour; otherwise the colour stays empty.
        if (border.getFillType() == 3)
            color = ((ColorFormat) border.getFillFormat().getFill()).getColorValue().toNative();

        ShapeRenderer.drawOutline(color.copy(), Color.EMPTY.copy(), this.shape.getChartArea(), new FloatRectangle((float) this.getLeft(), (float) this.getTop(), (float) this.getWidth(), (float) this.getHeight()), pen2, border);
    }

    private void strokeBorderPath(DocumentHost border, LineFormat2 pen, GraphicsPath path)
    {
        // The pen brush is built at the source line width and carries a shape brush made over this
        // same path.
        Brush2 penBrush = ShapeRenderer.createBrush(this.shape.getSeriesFormat().getColor().copy(), pen, this.shape.getChartArea(), (float) pen.getSourceFormat().getWidth());
        penBrush.path = ShapeRenderer.createShapeBrush(this.shape.getSeriesFormat().getColor().copy(), (DocumentHost)pen.getFormat(), this.shape.getChartArea(), 1f, path);
        // Caps the stroke at bandWidth, which for a point marker is three quarters of the area
        // height.
        if (penBrush.getWidth() > this.bandWidth)
            penBrush.setWidth(this.bandWidth);

        // The path is drawn with the capped pen and filled with a brush from the marker's fill
        // format, both in the series colour on the series chart area.
        ShapeFill brush = ShapeRenderer.createFillBrush(this.shape.getSeriesFormat().getColor().copy(), border, this.shape.getChartArea(), 1f, path);
        this.shape.getChartArea().getRenderer().draw(path, penBrush, brush);
    }

    private static void connectPathLoop(GraphicsPath path, FloatPoint[] points)
    {
        FloatPoint previous = points[0].copy(); // connect each point to the next and the last back to the first
        for (int i = 1; i < (points.length) + 1; i++)
        {
            // Index points.length wraps to the first point, so n points give n segments; for 3
            // points these are 0-1, 1-2 and 2-0.
            FloatPoint current = (i == points.length ? points[0].copy() : points[i].copy());
            path.addLine(previous.copy(), current.copy());
            // previous is a private copy, so overwriting it in place never changes points[0].
            current.copyTo(previous);
        }
    }

    static int mapSymbolIndex(long value)
    {
        // The index is taken as an unsigned 32-bit value, reduced modulo 9 and shifted by 2, so it
        // always lands in 2 to 10. Index 0 maps to 2, index 1 to 7, and index 9 repeats index 0.
        value &= 0xFFFFffffL;
        value = value % 9 & 0xFFFFffffL;
        value &= 0xFFFFffffL;
        value += 2;
        value &= 0xFFFFffffL;
        switch ((int)value)
        {
            case 2: return 2;
            case 3: return 7;
            case 4: return 9;
            case 5: return 10;
            case 6: return 8;
            case 7: return 0;
            case 8: return 10;
            case 9: return 3 ;
            case 10: return 1;
            default: return 4;
        }
    }

    /** Shows or hides the marker with the point it belongs to. */
    final void setLineEnabled(boolean enabled) {
        this.setVisible(enabled);
    }
}
