/*
 * Draws a data label as a filled circle. It takes all offered space when measured and reports that
 * size as both its minimum and legend size. On resize it draws its ellipse inside a shading
 * bounded by its parent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

class FilledLabel extends LabelBase
{
    public FilledLabel(DataLabel value)
    {
        super(value);
    }

    @Override
    protected void measureLabel(SizeValue availableSpace)
    {
        this.setWidth(availableSpace.getWidth());
        this.setHeight(availableSpace.getHeight());
    }

    @Override
    protected void placeLabel(SizeValue availableSpace)
    {
    }

    @Override
    protected void arrangeLabel(SizeValue availableSpace)
    {
    }

    /** The size of the label's box. */
    private SizeValue getSizeValue()
    {
        return new SizeValue(getWidth(), getHeight());
    }

    @Override
    FloatPoint getMinimumSize()
    {
        return new FloatPoint(getSizeValue().getWidth(), getSizeValue().getHeight());
    }

    @Override
    FloatPoint getLegendSize(DataLabelLegendLayout parent)
    {
        return new FloatPoint(getSizeValue().getWidth(), getSizeValue().getHeight());
    }

    @Override
    protected void onResize()
    {
        // Nothing is drawn for hidden points or when the series fill type is 0.
        if (getDataPoint().isHidden() || getDataPoint().getSeries().getLineFormat().getFillFormat().getFillType() == 0)
            return;
        // The shading is bounded by the parent's box, while the ellipse uses this label's own box.
        final FloatRectangle bounds = new FloatRectangle(getParent().getLeft(), getParent().getTop(), getParent().getWidth(), getParent().getHeight());
        Shading shading = new Shading(getDataPoint().getChart().getChartArea());
        shading.setBounds(bounds.copy());
        GraphicsPath path = new GraphicsPath();
        path.addEllipse(new FloatRectangle(getLeft(), getTop(), getWidth(), getHeight()));
        // A positive value draws the data point into the ellipse path. A zero or negative value
        // instead renders, through the chart area's renderer, an ellipse at the origin sized like
        // the label, with a width-0 default pen and a default fill.
        if (getDataPoint().getValue() > 0)
        {
            getDataPoint().drawTo(path);
        }
        else
        {
            getDataPoint().getChart().getChartArea().getRenderer().renderClipped(new FloatRectangle(0, 0, this.getWidth(), this.getHeight()), new Brush2(Color2.DEFAULT.getColor(), 0), new ShapeFill(Color2.getDefault().getColor()));
        }
        // The shading renders after the path has been prepared.
        shading.render();
    }
}
