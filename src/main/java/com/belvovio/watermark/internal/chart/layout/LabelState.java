package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * The leader line of a data label (c:leaderLines, ECMA-376 Part 1, 21.2.2.92) as an item of the
 * series layout: the line from the point of the label's box nearest to the data point to the
 * data point, shown where the label stands off the point.
 */
class LabelState extends ChartLayout3
{
    private final DataLabel label;
    private final FloatPoint start = new FloatPoint();
    private final FloatPoint end = new FloatPoint();

    LabelState(DataLabel label)
    {
        this.label = label;
    }

    final boolean needsLeaderLine()
    {
        return isVisible();
    }

    final void setNeedsLeaderLine(boolean value)
    {
        setVisible(value);
    }

    /**
     * Runs the line from the label's box to the point: false where the point lies in the box (no
     * line is drawn), else the line starts at the connection point of the box nearest to the point.
     */
    final boolean checkIntersection(FloatRectangle labelBounds, FloatPoint[] anchors, FloatPoint[] connectionPoints)
    {
        FloatPoint anchor = anchors[0];
        if (labelBounds.contains(anchor.getX(), anchor.getY()) || connectionPoints == null || connectionPoints.length == 0)
            return false;
        nearest(connectionPoints, anchor).copyTo(start);
        anchor.copyTo(end);
        return true;
    }

    /**
     * As checkIntersection, with the corners of the label's box and the middles of its sides as
     * the connection points; false where the label's options turn leader lines off
     * (c:showLeaderLines).
     */
    final boolean connect(FloatRectangle labelBounds, FloatPoint[] anchors, Object options)
    {
        if (options instanceof DataLabelFormat && !((DataLabelFormat) options).getShowLeaderLines())
            return false;
        return checkIntersection(labelBounds, anchors, connectionPointsOf(labelBounds));
    }

    /**
     * Routes the line from the root to the label's box: dragOffset[0] is the connection point
     * taken (from the callout points, else from the box), absoluteRoot[0] the root; false where
     * the root lies in the box.
     */
    final boolean routeLeader(FloatRectangle container, FloatPoint[] root, FloatPoint[] calloutPoints, boolean useCallout,
            FloatPoint[] dragOffset, FloatPoint[] absoluteRoot)
    {
        FloatPoint[] candidates = useCallout && calloutPoints != null && calloutPoints.length > 0 ? calloutPoints
                : connectionPointsOf(container);
        if (!checkIntersection(container, root, candidates))
            return false;
        dragOffset[0] = start.copy();
        absoluteRoot[0] = end.copy();
        return true;
    }

    /** Gives the label the line where it is shown. */
    @Override
    public void refresh()
    {
        if (isVisible())
            label.setLine(start.copy(), end.copy());
    }

    final void applyChanges()
    {
        refresh();
    }

    /** Takes the area it is drawn in and gives the label the line. */
    final void applyArea(SizeValue area)
    {
        setSize(area);
        refresh();
    }

    final void applyBounds(SizeValue area)
    {
        setSize(area);
    }

    /** The corners of the box and the middles of its sides. */
    private static FloatPoint[] connectionPointsOf(FloatRectangle box)
    {
        float left = box.getX();
        float top = box.getY();
        float right = box.getX() + box.getWidth();
        float bottom = box.getY() + box.getHeight();
        float midX = left + box.getWidth() / 2f;
        float midY = top + box.getHeight() / 2f;
        return new FloatPoint[] { new FloatPoint(left, top), new FloatPoint(midX, top), new FloatPoint(right, top),
                new FloatPoint(right, midY), new FloatPoint(right, bottom), new FloatPoint(midX, bottom),
                new FloatPoint(left, bottom), new FloatPoint(left, midY) };
    }

    private static FloatPoint nearest(FloatPoint[] points, FloatPoint target)
    {
        FloatPoint best = points[0];
        double bestDistance = Double.MAX_VALUE;
        for (FloatPoint p : points)
        {
            double dx = p.getX() - target.getX();
            double dy = p.getY() - target.getY();
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    /** Shows or hides the state with the point it belongs to. */
    final void setEffectEnabled(boolean enabled)
    {
        setVisible(enabled);
    }
}
