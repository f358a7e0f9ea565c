package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/// <summary>
/// A label element used by radar chart, containing 
/// special properties.
/// </summary>
class RadarLabelElement extends LabelBase
{

    private BorderRenderer labelView;

    final BorderRenderer getLabelView()
    {
        return labelView;
    }

    final void setLabelView(BorderRenderer value)
    {
        labelView = value;
    }

    /// <summary>
    /// Initializes a new instance of the 
    /// <see cref="RadarLabelElement"/>class.
    /// </summary>
    /// <param name="parent">The data label this element belongs to.</param>
    public RadarLabelElement(DataLabel parent)
    {
        super(parent);
        // The view uses the data label's text format and series. It is added as a child so it is
        // laid out with this element.
        setLabelView(new BorderRenderer(parent.getDataPoint().getMarker(), parent.getSeries()));
        addChild(getLabelView());
    }

    /// <summary>
    /// Returns the anchor point to be used for this label.
    /// </summary>
    /// <returns>The location of this label.</returns>
    @Override
    FloatPoint getAnchorPoint()
    {
        // Both the anchor and the drawing point are this element's own location. A new point is
        // returned on each call, and the parent layout is ignored.
        return new FloatPoint(getLocation().getX(), getLocation().getY());
    }

    /// <summary>
    /// Returns the position for this label's drawing.
    /// </summary>
    /// <param name="parentLabelLayout">The parent layout used for this label.</param>
    /// <returns>The location of this label.</returns>
    @Override
    FloatPoint computePoint(DataLabelLegendLayout parentLabelLayout)
    {
        return new FloatPoint(getLocation().getX(), getLocation().getY());
    }

    @Override
    protected void measure(SizeValue plotSize)
    {
        getLabelView().measureElement(plotSize);
        // The view is always measured first. For type 72 this element takes no space and the view
        // is hidden.
        if (getBaseLabel().getSeries().getSeriesFormat().getType() == 72)
        {
            setWidth(0);
            setHeight(0);

            // Hide the label view.
            getLabelView().setVisible(false);
        }
        else
        {
            setWidth(getLabelView().getWidth());
            setHeight(getLabelView().getHeight());
        }
    }

    @Override
    protected void reset(SizeValue plotSize)
    {
        // Nothing to do
    }

    @Override
    protected void arrange(SizeValue plotSize)
    {
        getLabelView().arrangeElement();
    }
}
