package com.belvovio.watermark.internal.chart.layout;

/**
 * The box of a point's data label that a leader line joins to its point (c:leaderLines of the
 * series' c:dLbls, ECMA-376 Part 1, 21.2.2): the label's legend key and text as a data label
 * layout, made for the point's own layout, which gives the place the line starts from.
 */
class LeaderLineHolder extends DataLabelLegendLayout
{
    private final LabelBase owner;

    LeaderLineHolder(LabelBase owner)
    {
        super(owner.getDataPoint(), new PointLabelText(owner.getDataPoint()));
        this.owner = owner;
    }

    /**
     * The layout of the point whose label this is.
     */
    final LabelBase getOwner()
    {
        return owner;
    }
}
