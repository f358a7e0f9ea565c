/*
 * Lays out a line series. The constructor makes one EffectiveLineFormat for each data point, and
 * can also add a marker border, a leader-line holder and a label state. These go into the
 * inherited lists points, errorBars, lines and markers. resetLayout sizes all of these.
 * applyLayout then turns point data into pixel coordinates and places markers, labels and label
 * states on top of those coordinates. layoutPlot clips drawing to the plot area, splits the
 * visible points into runs, and hands each run to the inherited layoutPoints to be drawn.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.lookup.Collections.Comparer;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class LineChartLayout extends SeriesPathLayout {
    @Override
    public int getRenderPriority() {
        return 4;
    }

    /**
     * Gives the width of one category step. It is the pixels per unit when the category axis is an
     * AxisScaleBase, otherwise the tick spacing. applyLogScale uses it both as the spacing between
     * points and for the half-step shift.
     */
    protected final float applyAxisOffsets() {
        if (TypeUtils.isType(getChartGroup().categoryAxis, AxisScaleBase.class)) {
            return TypeUtils.as(getChartGroup().categoryAxis, RotatedAxisLayout.class).getPixelsPerUnit();
        }
        return TypeUtils.as(getChartGroup().categoryAxis, AxisTickLayout.class).getTickSpacing();
    }

    /**
     * Runs of consecutive drawable points. groupSegments fills this list and layoutPlot reads it.
     */
    private ResizableList<ResizableList<LabelBase>> segments = new ResizableList<ResizableList<LabelBase>>();

    /**
     * Builds one EffectiveLineFormat per data point. A BorderRenderer is added when the marker
     * symbol is not 4, and a LeaderLineHolder when the label's leader line is visible. A
     * LabelState is added only when the label collection or series default shows leader lines.
     * Each object is registered and added to its list.
     */
    LineChartLayout(AxisSeries axisSeries, ChartSeries chartSeries) {
        super(axisSeries, chartSeries);
        Iterator labelIterator = getChart().getDataPoints().getEnumerator();
        try {
            while (labelIterator.hasNext()) {
                DataLabel DataLabel = (DataLabel) labelIterator.next();
                EffectiveLineFormat effectiveLineFormat = new EffectiveLineFormat(DataLabel);
                points.addItem(effectiveLineFormat);
                register(effectiveLineFormat);
                if (DataLabel.getDataPoint().getMarker().getSymbol() != 4) {
                    BorderRenderer border = new BorderRenderer(DataLabel.getDataPoint().getMarker(), DataLabel.getChart());
                    effectiveLineFormat.setLineFormat(border);
                    errorBars.addItem(border);
                    register(border);
                }
                if (DataLabel.getLabel() != null && DataLabel.getLabel().isLeaderLineVisible()) {
                    LeaderLineHolder leaderLine = new LeaderLineHolder(effectiveLineFormat);
                    effectiveLineFormat.setLeaderLine(leaderLine);
                    lines.addItem(leaderLine);
                    register(leaderLine);
                    if (DataLabel.getLabel().getLabelCollection().getDefaultFormat().getShowLeaderLines()
                            || chartSeries.getSeries().getDataLabels().getDefaultLabelFormat().getShowLeaderLines()) {
                        LabelState state = new LabelState(DataLabel);
                        effectiveLineFormat.setLabelState(state);
                        markers.addItem(state);
                        register(state);
                    }
                }
            }
        } finally {
            // Every loop in this class disposes its enumerator in a finally block when it
            // implements Disposable, so the enumerator is released even if the loop throws.
            if (TypeUtils.isInstance(labelIterator, Disposable.class)) {
                ((Disposable)labelIterator).dispose();
            }
        }
    }

    /**
     * Order of work: points get a zero size, leader-line labels get their own label size, and
     * label states get the full rect. After that, the lines, trendlines and marker borders are
     * handled by the helpers.
     */
    @Override
    protected void resetLayout(SizeValue rect) {
        Iterator pointsIterator = points.getEnumerator();
        try {
            while (pointsIterator.hasNext()) {
                ((LabelBase) pointsIterator.next()).layout(new SizeValue(0.0f, 0.0f));
            }
        } finally {
            if (TypeUtils.isInstance(pointsIterator, Disposable.class)) {
                ((Disposable)pointsIterator).dispose();
            }
        }
        Iterator linesIterator = lines.getEnumerator();
        try {
            while (linesIterator.hasNext()) {
                DataLabelLegendLayout line = (DataLabelLegendLayout) linesIterator.next();
                line.layout(line.getLabelSize());
            }
        } finally {
            if (TypeUtils.isInstance(linesIterator, Disposable.class)) {
                ((Disposable)linesIterator).dispose();
            }
        }

        Iterator markersIterator = markers.getEnumerator();
        try {
            while (markersIterator.hasNext()) {
                ((LabelState) markersIterator.next()).layout(rect);
            }
        } finally {
            if (TypeUtils.isInstance(markersIterator, Disposable.class)) {
                ((Disposable)markersIterator).dispose();
            }
        }

        applyToLines(rect);
        applyTrendlines(rect);
        applyPointLabels(rect);
    }

    @Override
    protected void applyLayout(SizeValue rect) {
        applyLogScale();
        updateLabels();
        stackValues();
        applyToTrendlines();
        positionLabels(rect);
        stackAsPercent();
        for (ChartLayout3 l : getChildren()) {
            l.applyChanges();
        }
    }

    /**
     * Computes the pixel position of each point. When the category axis type is 2, points are
     * first sorted by X value, so index i follows X order.
     */
    private void applyLogScale() {
        boolean reversed = getChartGroup().categoryAxis.getAxisData().isBetweenCategories();
        AxisScaleBase2 valueScale = TypeUtils.as(getChartGroup().valueAxis, AxisScaleBase2.class);
        if (getChartGroup().categoryAxis.getAxisData().getAxis().getCategoryAxisType() == 2) {
            points.sortByComparison(new Comparer() {
                public int compareLabels(LabelBase left, LabelBase right) {
                    return DoubleHelper.compare(left.getPointData().getXValue(), right.getPointData().getXValue());
                }

                @Override
                public int compare(Object o, Object o1) {
                    return compareLabels((LabelBase) o, (LabelBase) o1);
                }
            });
        }
        for (int i = 0; i < points.size(); i++) {
            // A point gets no coordinates and is disabled if it is empty, or has a NaN value on a
            // logarithmic value axis, or has a NaN X value when the category axis type is 2.
            if (points.get_Item(i).getPointData().isEmpty()
                    || ((valueScale.getAxisData().getAxis().isLogarithmic() && DoubleHelper.isNaN(points.get_Item(i).getPointData().getValue()))
                        || (getChartGroup().categoryAxis.getAxisData().getAxis().getCategoryAxisType() == 2
                            && DoubleHelper.isNaN(points.get_Item(i).getPointData().getXValue())))) {
                points.get_Item(i).setEnabled(false);
                continue;
            }
            // Worked example: with a step of 40 and i = 3, x starts at 120. An X value that is not
            // NaN replaces this with the axis coordinate. The between-categories setting or a data
            // table adds half a step, giving 140. With the plot order reversed and an axis width
            // of 400, x becomes 400 - 140 = 260.
            double x = applyAxisOffsets() * i;
            if (!DoubleHelper.isNaN(points.get_Item(i).getPointData().getXValue())) {
                x = getChartGroup().categoryAxis.valueToCoordinate(points.get_Item(i).getPointData().getXValue());
            }
            if (reversed || getChart().getContext().getChartModel().hasDataTable()) {
                x += applyAxisOffsets() / 2;
            }
            if (getChartGroup().categoryAxis.getAxisData().getAxis().isPlotOrderReversed()) {
                x = getChartGroup().categoryAxis.getWidth() - x;
            }
            double y = getChartGroup().valueAxis.valueToCoordinate(points.get_Item(i).getPointData().getValue());
            // A point outside the axis area stays disabled through propagateEnabled but still gets
            // its coordinates below. The comparison rounds the value to 14 decimal places and the
            // axis size to 13.
            if (y < 0
                || TypeUtils.round(y, 14) > TypeUtils.round(getChartGroup().valueAxis.getHeight(), 13)
                || x < 0
                || TypeUtils.round(x, 14) > TypeUtils.round(getChartGroup().categoryAxis.getWidth(), 13)) {
                ((EffectiveLineFormat) points.get_Item(i)).propagateEnabled(false);
            }
            points.get_Item(i).setX((float) x);
            points.get_Item(i).setY((float) y);
        }
    }

    /**
     * The gap is 6, or half of the marker size plus 6 when the point has a marker border. For
     * example, a marker 8 wide gives a width gap of 7.
     */
    private void positionLabels(SizeValue rect) {
        final float GAP = 6;
        for (int i = 0; i < lines.size(); i++) {
            float widthGap = GAP;
            float heightGap = GAP;
            EffectiveLineFormat effectiveLineFormat = (EffectiveLineFormat) TypeUtils.as(lines.get_Item(i), LeaderLineHolder.class).getOwner();
            DataLabelLegendLayout label = lines.get_Item(i);
            if (effectiveLineFormat.getLineFormat() != null) {
                widthGap = (effectiveLineFormat.getLineFormat().getWidth() + GAP) / 2f;
                heightGap = (effectiveLineFormat.getLineFormat().getHeight() + GAP) / 2f;
            }
            FloatPoint position = new FloatPoint(effectiveLineFormat.getAnchorX(), effectiveLineFormat.getAnchorY());
            // Worked example: anchor (100, 50), label 40 by 20, no marker. Code 5 gives (100 - 46,
            // 50 - 10) = (54, 40). Code 7 gives (106, 40). Any code not listed leaves the label's
            // corner at the anchor.
            switch (label.getLabelPosition()) {
                case 0:
                    position.setX(position.getX() - (label.getWidth() / 2f));
                    position.setY(position.getY() + heightGap);
                    break;
                case 2:
                    position.setX(position.getX() - (label.getWidth() / 2f));
                    position.setY(position.getY() - (label.getHeight() / 2f));
                    break;
                case 5:
                    position.setX(position.getX() - (label.getWidth() + widthGap));
                    position.setY(position.getY() - label.getHeight() / 2f);
                    break;
                case 7:
                    position.setX(position.getX() + widthGap);
                    position.setY(position.getY() - label.getHeight() / 2f);
                    break;
                case 8:
                    position.setX(position.getX() - label.getWidth() / 2f);
                    position.setY(position.getY() - (label.getHeight() + heightGap));
                    break;
            }
            // rect must be a Rect here. The bounds start at minus its centre and take the chart
            // area's size.
            Rect r = (Rect)rect;
            FloatRectangle bounds = new FloatRectangle(
                    -r.getCenterX(),
                    -r.getCenterY(),
                    getChartArea().getWidth(),
                    getChartArea().getHeight());
            FloatPoint expected = label.transformPoint(position.copy(), bounds.copy()).copy();
            label.setX(expected.getX());
            label.setY(expected.getY());
            label.applyChanges();
        }
    }

    /**
     * Pairs the i-th label state with the i-th entry of lines, so the two lists are read by the
     * same index.
     */
    private void stackAsPercent() {
        for (int i = 0; i < markers.size(); i++) {
            LabelState state = markers.get_Item(i);
            LeaderLineHolder leaderLine = (LeaderLineHolder) lines.get_Item(i);
            FloatPoint pointPos = ((EffectiveLineFormat) leaderLine.getOwner()).createSnapshot(leaderLine).copy();
            // If the point's x lies outside the leader line's horizontal span, the horizontal line
            // points are used; otherwise the vertical ones. For example, x 100 and width 40 with
            // the point at 90 picks the horizontal points.
            FloatPoint[] pointArray = leaderLine.getX() > pointPos.getX() || leaderLine.getX() + leaderLine.getWidth() < pointPos.getX()
                    ? leaderLine.getHorizontalLinePoints()
                    : leaderLine.getVerticalLinePoints();
            // The state is shown only if the intersection check passes and the leader line has a
            // non-zero offset.
            state.setVisible(state.checkIntersection(leaderLine.getBounds().copy(), new FloatPoint[]{pointPos} , pointArray)
                    && (leaderLine.getOffsetX() != 0 || leaderLine.getOffsetY() != 0));
            state.applyChanges();
        }
    }

    /**
     * Centres each visible marker border on its point. For example, point (120, 80) with an 8 by 8
     * border puts the border at (116, 76).
     */
    private void stackValues() {
        for (int i = 0; i < points.size(); i++) {
            BorderRenderer format = ((EffectiveLineFormat) points.get_Item(i)).getLineFormat();
            if (format != null && format.isVisible()) {
                format.setX(points.get_Item(i).getX() - format.getWidth() / 2f);
                format.setY(points.get_Item(i).getY() - format.getHeight() / 2f);
                format.applyChanges();
            }
        }
    }

    /**
     * Lays out the errorBars list, which holds the marker borders made in the constructor.
     */
    protected final void applyPointLabels(SizeValue rect) {
        Iterator errorBarsIterator = errorBars.getEnumerator();
        try {
            while (errorBarsIterator.hasNext()) {
                ((BorderRenderer) errorBarsIterator.next()).layout(rect);
            }
        } finally {
            if (TypeUtils.isInstance(errorBarsIterator, Disposable.class)) {
                ((Disposable)errorBarsIterator).dispose();
            }
        }
    }

    protected final void applyTrendlines(SizeValue rect) {
        Iterator trendlinesIterator = trendlines.getEnumerator();
        try {
            while (trendlinesIterator.hasNext()) {
                ((CurveFitBase) trendlinesIterator.next()).layout(rect);
            }
        } finally {
            if (TypeUtils.isInstance(trendlinesIterator, Disposable.class)) {
                ((Disposable)trendlinesIterator).dispose();
            }
        }
    }

    @Override
    protected void layoutPlot() {
        FloatRectangle bounds = new FloatRectangle(
                getPlotArea().getX(),
                getPlotArea().getY(),
                getPlotArea().getWidth(),
                getPlotArea().getHeight());
        // The clip limits drawing to the plot area. The finally block restores it even if drawing
        // throws.
        Shading shading = new Shading(getChart().getContext());
        shading.setClip(bounds.copy());
        try {
            groupSegments();
            Iterator segmentsIterator = segments.getEnumerator();
            try {
                while (segmentsIterator.hasNext()) {
                    layoutPoints((ResizableList<LabelBase>)segmentsIterator.next());
                }
            } finally {
                if (TypeUtils.isInstance(segmentsIterator, Disposable.class)) {
                    ((Disposable)segmentsIterator).dispose();
                }
            }
        } finally {
            shading.restore();
        }
    }

    /**
     * Starts with one empty run. A point that is not visible starts a new run, unless the series
     * type has drop lines or up-down bars; then the point is just skipped and the line carries on
     * past it. For example, visible A, B, hidden C, visible D gives [A, B] and [D], or [A, B, D]
     * with drop lines.
     */
    private void groupSegments() {
        ResizableList<LabelBase> segment = new ResizableList<LabelBase>();
        segments.addItem(segment);
        Iterator pointsIterator = points.getEnumerator();
        try {
            while (pointsIterator.hasNext()) {
                LabelBase point = (LabelBase) pointsIterator.next();
                if (!point.isVisible()) {
                    if (!ChartTypes.hasDropLines(getChart().getSeries().getType())
                            && !ChartTypes.hasUpDownBars(getChart().getSeries().getType())) {
                        segment = new ResizableList<LabelBase>();
                        segments.addItem(segment);
                    }
                    continue;
                }
                segment.addItem(point);
            }
        } finally {
            if (TypeUtils.isInstance(pointsIterator, Disposable.class)) {
                ((Disposable)pointsIterator).dispose();
            }
        }
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get_Item(i).size() == 0) {
                // Decrementing i after removal makes the loop check the item that moved into this
                // index.
                segments.removeAt(i--);
            }
        }
    }
}
