/*
 * Lays out one pie series. The constructor turns data points into slices whose sweeps are
 * proportional to absolute values, and builds a data label and a label state for each visible
 * label on a positive slice. arrange fits the slices into a square sized from the available width,
 * shrunk for explosion. performLayout then moves exploded slices, places labels by fixed position
 * or by search, spreads crowded labels around the pie in overlap groups, and finally decides which
 * labels keep leader lines. labels and labelStates are parallel arrays indexed together
 * throughout.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Comparator;
import java.util.Iterator;

class PieSeriesLayout2 extends SliceCollection {
    /**
     * Series-wide explosion percentage. It shrinks the radius in arrange and is the baseline
     * subtracted from each slice's own explosion in positionSlices.
     */
    private final int explosion;
    private final PieSlice2[] slices;
    /**
     * Holds only the labels that passed the visibility test, so its indices are not data-point
     * indices. labelStates has the same length and order.
     */
    private final PieDataLabel[] labels;
    private final LabelState[] labelStates;

    @Override
    protected PieSliceBase[] getSlices() {
        return this.slices;
    }

    public final PieSlice2[] getSlices2() {
        return this.slices;
    }

    public PieSeriesLayout2(double startAngle, int explosion, DataLabel[] dataPoints) {
        this.explosion = explosion;
        // If the total is zero or negative, every array stays empty and no slice or label is
        // created.
        double total = sumValues(ArrayUtil.toList(dataPoints));

        if (total > 0.0D) {
            this.slices = new PieSlice2[dataPoints.length];

            for (int i = 0; i < dataPoints.length; i++) {
                DataLabel dataPoint = dataPoints[i];
                // Worked example: values 1 and -3 with a total of 4 give proportions 0.25 and 0.75
                // and sweeps of 90 and 270 degrees. With a start angle of 0, the slices then start
                // at 0 and at 90.
                double proportion = MathUtils.abs(dataPoint.getValue()) /
                    total;
                double sweepAngle = proportion * 360.0D;

                this.slices[i] = new PieSlice2(dataPoint, startAngle, sweepAngle, proportion);

                // Each slice starts where the previous one ended, so the slices tile the circle in
                // data order.
                startAngle += sweepAngle;
            }

            setTotal(total);

            ResizableList<PieDataLabel> labels = new ResizableList<PieDataLabel>();
            ResizableList<LabelState> leaderLines = new ResizableList<LabelState>();

            for (int j = 0; j < dataPoints.length; j++) {
                DataLabel dataPoint = dataPoints[j];
                PieSlice2 slice2 = this.slices[j];

                // A label and its state are added together or not at all, which keeps labels[i]
                // and labelStates[i] describing the same point.
                if ((dataPoint.getFormat() != null) && dataPoint.getFormat().getDataLabels().isVisible() &&
                    slice2.getValue() > 0.0D) {
                    labels.addItem(new PieDataLabel(slice2, dataPoint));
                    leaderLines.addItem(new LabelState(dataPoint));
                }
            }

            this.labels = labels.toArray(new PieDataLabel[0]);
            this.labelStates = leaderLines.toArray(new LabelState[0]);
        } else {
            this.labels = new PieDataLabel[0];
            this.slices = new PieSlice2[0];
            this.labelStates = new LabelState[0];
        }

        // Slices are registered first, then label states, then labels.
        for (PieSlice2 slice : this.slices) {
            addElement(slice);
        }

        for (LabelState labelState : this.labelStates) {
            addElement(labelState);
        }

        for (PieDataLabel pieDataLabel : this.labels) {
            addElement(pieDataLabel);
        }
    }

    /**
     * Only the width of the available area sets the radius, and the resulting square is centred
     * within the area.
     */
    @Override
    protected void arrange(SizeValue availableArea) {
        Rect bounds = (Rect) availableArea;
        float radius = bounds.getWidth() / 2.0F;

        if (this.explosion > 0) {
            // Leaves room for the explosion offset. With a width of 200 and an explosion of 25,
            // the radius becomes 100 / 1.25 = 80 and the square is 160 wide.
            radius /= 1.0F + this.explosion / 100.0F;
        }

        float diameter = 2.0F * radius;
        bounds = bounds.centerWithin(diameter, diameter);

        for (PieSlice2 slice : this.slices) {
            slice.applyBounds(bounds);
        }

        // Labels are sized to their own label size, and label states get the whole available area
        // rather than the shrunken square.
        for (PieDataLabel pieDataLabel : this.labels) {
            pieDataLabel.applyBounds(pieDataLabel.getLabelSize());
        }

        for (LabelState labelState : this.labelStates) {
            labelState.applyBounds(availableArea);
        }
    }

    @Override
    protected void performLayout(SizeValue slot) {
        Rect bounds = (Rect) slot;

        // The order matters: labels read slice centres and points, and adjustLeaderLines reads the
        // leader flags and label positions that positionLabels sets.
        positionSlices(bounds);
        positionLabels(bounds);
        adjustLeaderLines();
    }

    @Override
    protected void drawLeaderLines() {
        // Draws only when isEmpty() is true. It uses a copy of the label container path with a
        // newly created pen and solid brush.
        if (isEmpty()) {
            getPlotArea().getGraphics().getCanvas().drawPath(getLabelContainer().copy(), createPen(), createSolidBrush());
        }
    }

    private void positionSlices(Rect plotArea) {
        for (PieSlice2 slice : this.slices) {
            // Moves the slice so its centre lies on a polar point at the slice end angle, measured
            // from the plot-area centre.
            if (this.explosion > 0) {

                FloatPoint target;

                FloatPoint center = new FloatPoint(plotArea.getWidth() / 2.0F, plotArea.getHeight() / 2.0F);
                float maxOffset = plotArea.getWidth() / 2.0F;
                // With a plot width of 200 and a half width of 80, the slice moves 20 units
                // outward from the centre.
                double availableOffset = maxOffset - slice.getHalfWidth();
                FloatPoint directionVector = PointMath.polarPoint(slice.getEndAngle(), availableOffset, FloatPoint.origin.copy()).copy();

                target = PointMath.offsetPoint(center.copy(), directionVector.getX(), directionVector.getY()).copy();
                FloatPoint labelCenterOffset = new FloatPoint(slice.getWidth() / 2.0F, slice.getHeight() / 2.0F);

                slice.setX(target.getX() - labelCenterOffset.getX());
                slice.setY(target.getY() - labelCenterOffset.getY());
            }
            // A slice-level explosion is applied relative to the series explosion. A slice value
            // of 40 against a series value of 25 gives 0.15, so hitTest receives 0.15 × halfWidth
            // as the distance.
            if (slice.getExplosion2() >= 0) {
                double explosion = (slice.getExplosion2() - this.explosion) / 100.0D;

                FloatPoint dragOffset = slice.hitTest(slice.getHalfWidth() * explosion, plotArea).copy();
                slice.setX(slice.getX() + dragOffset.getX());
                slice.setY(slice.getY() + dragOffset.getY());
            }
            // Commits each slice whether or not it was moved.
            slice.commitLayout();
        }
    }

    private void positionLabels(Rect plotArea) {
        ResizableList<PieDataLabel> needsExtendedPull = new ResizableList<PieDataLabel>();
        ResizableList<RotatedRegion> occupiedRegions = new ResizableList<RotatedRegion>();

        // The rectangle starts at minus the plot centre and spans the whole layout size, and it is
        // the area that label positions are adjusted against.
        FloatRectangle adjustmentBounds = new FloatRectangle(-plotArea.getCenterX(), -plotArea.getCenterY(), getLayoutSize().getWidth(), getLayoutSize().getHeight());

        for (int i = 0; i < this.labels.length; i++) {
            PieDataLabel pieDataLabel = this.labels[i];
            PieSlice2 slice = pieDataLabel.getSeriesDataLabels();
            FloatPoint initialCenter = new FloatPoint();

            // Positions 2, 4 and 6 are taken from the slice geometry; other positions are searched for.
            switch (pieDataLabel.getPosition()) {
                case 2:
                    // Position 2 centres the label halfway between the slice centre and its rim.
                    slice.getPointAt(0.5D * slice.getHalfWidth()).copyTo(initialCenter);
                    break;
                case 4:
                    // Position 4 uses 0.96 of the half width, just inside the rim, and position 6
                    // uses 1.04, just outside it.
                    slice.getBoundsPath(pieDataLabel.getLabelContainer().getSize().copy(), 0.96D * slice
                        .getHalfWidth()).copyTo(initialCenter);
                    break;
                case 6:
                    slice.computeOffset(pieDataLabel.getLabelContainer().getSize().copy(), 1.04D * slice
                        .getHalfWidth()).copyTo(initialCenter);
                    break;
                default: {
                    // A one-element array acts as an out-parameter, and its result is copied back
                    // into initialCenter.
                    FloatPoint[] placeHolder = { initialCenter };
                    // A label that does not fit inside its slice gets a leader line and is queued
                    // for the group placement in placeLabels.
                    boolean tooCrowded = !tryPlaceLabel(pieDataLabel, placeHolder);
                    placeHolder[0].copyTo(initialCenter);
                    if (tooCrowded) {
                        needsExtendedPull.addItem(pieDataLabel);
                        this.labelStates[i].setNeedsLeaderLine(true);
                    }
                    break;
                }
            }

            initialCenter = pieDataLabel.computeLabelPosition(initialCenter.copy(), adjustmentBounds.copy()).copy();
            pieDataLabel.setX(initialCenter.getX());
            pieDataLabel.setY(initialCenter.getY());
            pieDataLabel.commitLayout();

            // Any nonzero label offset also needs a leader line.
            if (pieDataLabel.getOffsetX() != 0.0F || pieDataLabel.getOffsetY() != 0.0F) {
                this.labelStates[i].setNeedsLeaderLine(true);
            }

            // Only position-6 labels are recorded as occupied at this point. Queued labels add
            // their own regions as placeLabel places them, so later ones avoid earlier ones.
            if (pieDataLabel.getPosition() == 6) {
                occupiedRegions.addItem(pieDataLabel.getRegion());
            }
        }

        placeLabels(needsExtendedPull, occupiedRegions, adjustmentBounds.copy());
    }

    /**
     * Visits every label state and commits each one, but routes a leader only for states flagged
     * in positionLabels.
     */
    private void adjustLeaderLines() {
        for (int i = 0; i < this.labelStates.length; i++) {
            LabelState stateHelper = this.labelStates[i];
            if (stateHelper.needsLeaderLine()) {
                PieDataLabel pieDataLabel = this.labels[i];

                PieSlice2 slice = pieDataLabel.getSeriesDataLabels();
                // Roots the leader half a unit beyond the slice rim along the slice's reference
                // point.
                FloatPoint[] leaderLineRoot = { slice.getPointAt(slice.getHalfWidth() + 0.5D) };
                FloatPoint dragOffset = new FloatPoint();
                FloatPoint absoluteRoot = new FloatPoint();
                FloatPoint[] dragOffsetHolder = { dragOffset };
                FloatPoint[] absoluteRootHolder = { absoluteRoot };

                // routeLeader fills both holders; their contents are copied back into dragOffset
                // and absoluteRoot before use.
                boolean wasAdjusted = stateHelper.routeLeader(pieDataLabel
                    .getLabelContainer().copy(), leaderLineRoot, pieDataLabel.getCalloutPoints(), true, dragOffsetHolder, absoluteRootHolder);

                dragOffsetHolder[0].copyTo(dragOffset);
                absoluteRootHolder[0].copyTo(absoluteRoot);

                if (wasAdjusted) {
                    FloatPoint center = slice.getCenter().copy();
                    // After routing, the leader is kept only if withinRadius reports false against
                    // the slice centre and half width. A route that made no adjustment drops the
                    // leader.
                    boolean inSlice = PointMath.withinRadius(dragOffset.copy(), absoluteRoot.copy(), center.copy(), slice.getHalfWidth());

                    stateHelper.setNeedsLeaderLine(!inSlice);
                } else {
                    stateHelper.setNeedsLeaderLine(false);
                }
            }

            stateHelper.commitLayout();
        }
    }

    /**
     * Returns true with the found centre in labelPlaceHolder[0] when the label fits in an arc at
     * 0.98 or 1.0 of the slice. Otherwise it stores an outside position from searchLabelPosition
     * and returns false.
     */
    private static boolean tryPlaceLabel(PieDataLabel pieDataLabel, FloatPoint[] labelPlaceHolder) {
        PieSlice2 pieSlice = pieDataLabel.getSeriesDataLabels();
        RotatedRegion bounds = pieDataLabel.getRegion();
        RotatedRegion candidate = pieSlice.buildDefaultArc(0.98D, 0.98D);
        if (!tryFitLabel(bounds, pieSlice, candidate, labelPlaceHolder)) {
            candidate = pieDataLabel.getSeriesDataLabels().buildDefaultArc(1.0D, 1.0D);
            if (!tryFitLabel(bounds, pieSlice, candidate, labelPlaceHolder)) {
                candidate = pieDataLabel.getSeriesDataLabels().buildDefaultArc(1.02D, 1.0D);
                searchLabelPosition(pieDataLabel, bounds, pieSlice, candidate).copyTo(labelPlaceHolder[0]);
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the holder to the origin first. On failure, both the holder and rr are left at the
     * last candidate tried.
     */
    private static boolean tryFitLabel(RotatedRegion rr, PieSlice2 slice, RotatedRegion layoutRegion, FloatPoint[] labelPlaceHolder) {
        FloatPoint.origin.copyTo(labelPlaceHolder[0]);
        FloatSize bounds = new FloatSize(rr.getWidth(), rr.getHeight());
        FloatPoint center = slice.getCenter().copy();
        double radiusStep = 0.01D;

        // Angles step by one degree up to, but not including, half the sweep. A 30-degree slice
        // tries offsets 0 through 14, and each is tried on both sides of the end angle except 0.
        for (double angle = 0.0D; angle < slice.getSweep() / 2.0D; angle++) {

            double radiusFactor;
            // The radius shrinks from 0.99 of the half width in 0.01 steps while it stays above
            // 0.2, about 79 radii per angle. The first position inside layoutRegion wins.
            for (radiusFactor = 0.99D; radiusFactor > 0.2D; radiusFactor -= radiusStep) {

                double radius = slice.getHalfWidth() * radiusFactor;
                FloatPoint endAnglePoint = rotatePoint(center.copy(), slice.getEndAngle() + angle, radius, bounds.copy());
                endAnglePoint.copyTo(labelPlaceHolder[0]);
                rr.moveCenterTo(labelPlaceHolder[0].copy());
                if (rr.isInside(layoutRegion)) {
                    return true;
                }

                if (angle > 0.0D) {
                    FloatPoint startAnglePoint = rotatePoint(center.copy(), slice.getEndAngle() - angle, radius, bounds
                        .copy());
                    startAnglePoint.copyTo(labelPlaceHolder[0]);
                    rr.moveCenterTo(labelPlaceHolder[0].copy());
                    if (rr.isInside(layoutRegion)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Walks outward along the end angle from 1.02 of the half width on the right side, or 1.04
     * otherwise, and stops at the first position disjoint from layoutRegion. If none is found, the
     * last position tried, near 1.49, is returned and rr stays there.
     */
    private static FloatPoint searchLabelPosition(PieDataLabel pieDataLabel, RotatedRegion rr, PieSlice2 slice, RotatedRegion layoutRegion) {
        FloatPoint result = FloatPoint.origin.copy();
        FloatSize bounds = new FloatSize(rr.getWidth(), rr.getHeight());
        FloatPoint center = slice.getCenter().copy();
        double radiusStep = 0.01D;

        double radiusFactor;
        for (radiusFactor = pieDataLabel.isRightSide() ? 1.02D : 1.04D; radiusFactor < 1.5D; radiusFactor += radiusStep) {

            rotatePoint(center.copy(), slice.getEndAngle(), slice
                .getHalfWidth() * radiusFactor, bounds.copy()).copyTo(result);

            rr.moveCenterTo(result.copy());
            if (rr.isDisjoint(layoutRegion)) {
                break;
            }
        }

        return result;
    }

    /**
     * Pushes the point outward by half the label's size along the same direction, so a label's
     * near edge rather than its centre sits on the radius. At angle 0 with a width of 40, dx is 20
     * and dy is 0.
     */
    private static FloatPoint rotatePoint(FloatPoint center, double angle, double radius, FloatSize moveToCenter) {
        FloatPoint radiusPoint = PointMath.polarPoint(angle, radius, center.copy()).copy();

        // Degrees to radians.
        double piFactor = 0.017453292519943295D;
        double dx = MathUtils.cos(angle * 0.017453292519943295D) * moveToCenter.getWidth() / 2.0D;
        double dy = MathUtils.sin(angle * 0.017453292519943295D) * moveToCenter.getHeight() / 2.0D;

        return PointMath.offsetPoint(radiusPoint.copy(), (float) dx, (float) dy);
    }

    /**
     * Groups that do not overlap are placed independently, but they share occupiedRegions, so
     * every placed label is avoided by all later ones.
     */
    private static void placeLabels(ResizableList<PieDataLabel> labels, ResizableList<RotatedRegion> occupiedRegions, FloatRectangle safeRegion) {
        if (labels.size() > 0) {
            ResizableList<ResizableList<PieDataLabel>> overlappingLabels = groupByOverlap(labels);
            Iterator<ResizableList<PieDataLabel>> iterator = overlappingLabels.iterator();
            try {
                while (iterator.hasNext()) {
                    ResizableList<PieDataLabel> overlap = iterator.next();
                    // Start in the middle of the group, walk back to the first label, then forward past the middle.
                    int pos = overlap.size() / 2;
                    // Worked order for a group of 5: pos is 2, and labels are visited as 2, 1, 0,
                    // 3, 4. A group of 2 visits 1 then 0, and a group of 1 visits only 0.
                    int i = pos;
                    // Labels up to and including the middle search angles backwards, and labels
                    // after the middle search forwards.
                    boolean goForward = false;
                    for (int b = 0; b < overlap.size(); b++) {
                        PieDataLabel pieDataLabel = overlap.get_Item(i);
                        placeLabel(pieDataLabel, occupiedRegions, safeRegion.copy(), goForward);
                        if (i == 0) {
                            i = pos;
                            goForward = true;
                        }
                        i += goForward ? 1 : -1;
                    }
                }
            } finally {
                // Disposes the iterator only when it implements Disposable, even if placement
                // throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Each label joins the first group that already holds a region it intersects (with the 2.0F
     * argument), or else starts a new group. Groups are never merged afterwards.
     */
    private static ResizableList<ResizableList<PieDataLabel>> groupByOverlap(ResizableList<PieDataLabel> labels) {
        ResizableList<ResizableList<PieDataLabel>> overlappingLabels = new ResizableList<ResizableList<PieDataLabel>>();
        ResizableList<ResizableList<RotatedRegion>> overlappingRegions = new ResizableList<ResizableList<RotatedRegion>>();

        Iterator<PieDataLabel> iterator = labels.iterator();
        try {
            while (iterator.hasNext()) {
                PieDataLabel pieDataLabel = iterator.next();

                RotatedRegion region = pieDataLabel.getRegion();

                int groupIndex = -1;
                for (int b1 = 0; b1 < overlappingLabels.size(); b1++) {
                    if (region.intersectsAny(overlappingRegions.get_Item(b1), 2.0F)) {
                        groupIndex = b1;
                        break;
                    }
                }
                if (groupIndex == -1) {
                    groupIndex = overlappingLabels.size();
                    overlappingLabels.addItem(new ResizableList<PieDataLabel>());
                    overlappingRegions.addItem(new ResizableList<RotatedRegion>());
                }

                overlappingLabels.get_Item(groupIndex).addItem(pieDataLabel);
                overlappingRegions.get_Item(groupIndex).addItem(region);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Sort each group so that it starts opposite the middle of the largest angular gap between its labels.
        for (int k = 0; k < overlappingLabels.size(); k++) {
            ResizableList<PieDataLabel> labelList = overlappingLabels.get_Item(k);

            // Single-label groups need no ordering.
            if (labelList.size() > 1) {
                // The first sort is by raw end angle, because a NaN reference makes angleOf return
                // the end angle itself.
                labelList.sort(new AngleComparator(Double.NaN));
                // The starting gap is the wrap-around span from the last angle back to the first.
                // For angles 30, 100 and 300 it is 30 - 300 + 360 = 90, with its midpoint at 300 +
                // 45 = 345.
                double maximumGap = labelList.get_Item(0).getSeriesDataLabels().getEndAngle() - labelList.get_Item(labelList.size() - 1).getSeriesDataLabels().getEndAngle();

                if (maximumGap < 0.0D) {
                    maximumGap += 360.0D;
                } else {
                    maximumGap = 0.0D;
                }
                double current = labelList.get_Item(0).getSeriesDataLabels().getEndAngle();
                double maximumGapMidpoint = labelList.get_Item(labelList.size() - 1).getSeriesDataLabels().getEndAngle() + maximumGap / 2.0D;

                // Continuing the example: 100 - 30 = 70 does not beat 90, but 300 - 100 = 200
                // does, so the midpoint becomes 200. The reference angle is then 20, and the
                // sorted order is 300, 30, 100.
                for (int m = 1; m < labelList.size(); m++) {
                    double end = labelList.get_Item(m).getSeriesDataLabels().getEndAngle() % 360.0D;
                    double gap = end - current;
                    if (gap > maximumGap) {
                        maximumGap = gap;
                        maximumGapMidpoint = current + gap / 2.0D;
                    }
                    current = end;
                }
                labelList.sort(new AngleComparator((maximumGapMidpoint + 180.0D) % 360.0D));
            }
        }

        return overlappingLabels;
    }

    /**
     * Moves the label only when its region collides with an occupied region or reaches into the
     * circle of 1.01 half widths. Otherwise the label keeps its position.
     */
    private static void placeLabel(PieDataLabel pieDataLabel, ResizableList<RotatedRegion> occupiedRegions, FloatRectangle safeRegion, boolean goForward) {
        PieSlice2 pieSlice = pieDataLabel.getSeriesDataLabels();
        FloatPoint center = pieSlice.getCenter().copy();
        double safeRadius = 1.01D * pieSlice.getHalfWidth();

        RotatedRegion region = pieDataLabel.getRegion();

        boolean placed = false;

        if (region.intersectsAny(occupiedRegions, 2.0F) || overlapsAny(region, center.copy(), safeRadius)) {
            double startAngle = pieSlice.getEndAngle();
            // Candidates start at 1.15 of the half width, outside the forbidden circle.
            double radius = 1.15D * pieSlice.getHalfWidth();

            int maxAttempts = 10;
            double angleDelta = 0.0D;
            double radiusDelta = 1.0D;

            // Each of up to 10 attempts widens the search. Attempt 1 tries radius additions below
            // 0.2 × radius and angle offsets of 0 to 9 degrees, while the last attempt reaches
            // about 2 × radius and 90 degrees. Later attempts re-test the earlier candidates.
            for (int b = 0; b < maxAttempts && !placed; b++) {

                angleDelta += 0.1D;
                // At each added radius, the slice end angle is tried first and then offsets in one
                // direction only, chosen by goForward.
                for (double r = 0.0D; r < 2.0D * radius * angleDelta && !placed; r += radiusDelta) {

                    if (tryCandidate(region, occupiedRegions, startAngle, radius + r, safeRegion.copy(), center.copy(), safeRadius)) {
                        placed = true;
                        break;
                    }

                    for (int b1 = 0; b1 < 90.0D * angleDelta && !placed; b1++) {
                        double a = startAngle + (goForward ? b1 : -b1);
                        if (tryCandidate(region, occupiedRegions, a, radius + r, safeRegion.copy(), center.copy(), safeRadius)) {
                            placed = true;
                            break;
                        }
                    }
                }
            }

            // The region's top-left is passed through rotatePointIn with safeRegion before being
            // written to the label.
            if (placed) {
                FloatPoint leftTop = new FloatPoint(region.getX(), region.getY());
                PointMath.rotatePointIn(leftTop.copy(), pieDataLabel.getWidth(), pieDataLabel.getHeight(), safeRegion.copy()).copyTo(leftTop);
                pieDataLabel.setX(leftTop.getX());
                pieDataLabel.setY(leftTop.getY());
            }
        }

        // The region is recorded even when no free spot was found. In that case it is the unmoved
        // original, because tryCandidate restores each rejected move.
        occupiedRegions.addItem(region);
    }

    /**
     * Mutates reg. On success it stays at the new centre; on failure it is moved back to its old
     * centre.
     */
    private static boolean tryCandidate(RotatedRegion reg, ResizableList<RotatedRegion> occupied, double angle, double radius, FloatRectangle bounds, FloatPoint center, double safeRadius) {
        FloatPoint oldCenter = reg.getCenter().copy();
        FloatPoint newCenter = PointMath.polarPoint(angle, radius, center.copy()).copy();
        // The polar point is treated as the region's centre, shifted to the top-left for
        // rotatePointIn and then shifted back to a centre.
        newCenter = PointMath.offsetPoint(newCenter.copy(), -reg.getWidth() / 2.0F, -reg.getHeight() / 2.0F).copy();
        newCenter = PointMath.rotatePointIn(newCenter.copy(), reg.getWidth(), reg.getHeight(), bounds.copy()).copy();

        reg.moveCenterTo(PointMath.offsetPoint(newCenter.copy(), reg.getWidth() / 2.0F, reg.getHeight() / 2.0F).copy());
        if (reg.intersectsAny(occupied, 2.0F) || overlapsAny(reg, center.copy(), safeRadius)) {
            reg.moveCenterTo(oldCenter.copy());
            return false;
        }
        return true;
    }

    /**
     * Tests only the region's points, and reports a hit when any of them lies strictly inside the
     * circle. Comparing squared distances avoids a square root.
     */
    private static boolean overlapsAny(RotatedRegion reg, FloatPoint center, double radius) {
        for (FloatPoint point : reg.getPoints()) {
            double dx = center.getX() - point.getX();
            double dy = center.getY() - point.getY();
            double distanceSq = dx * dx + dy * dy;

            if (distanceSq < radius * radius) {
                return true;
            }
        }
        return false;
    }

    private static class AngleComparator implements Comparator {
        /**
         * Reference angle in degrees. NaN means "sort by raw end angle".
         */
        private final double angle;

        public AngleComparator(double angle) {
            this.angle = angle;
        }

        public final int compareLabels(PieDataLabel d1, PieDataLabel d2) {
            double a1 = angleOf(d1);
            double a2 = angleOf(d2);

            if (a1 > a2) {
                return 1;
            }
            if (a1 < a2) {
                return -1;
            }
            return 0;
        }

        private double angleOf(PieDataLabel pieDataLabel) {
            if (DoubleHelper.isNaN(this.angle)) {
                return pieDataLabel.getSeriesDataLabels().getEndAngle();
            }

            // Signed difference folded into the range -180 to 180 and negated. With a reference of
            // 20, end angles 300, 30 and 100 give -80, 10 and 80.
            double d = this.angle - pieDataLabel.getSeriesDataLabels().getEndAngle();

            if (d > 180.0D) {
                d -= 360.0D;
            }
            if (d < -180.0D) {
                d += 360.0D;
            }

            return -d;
        }

        /**
         * Raw Comparator, so any element that is not a PieDataLabel fails with a
         * ClassCastException.
         */
        @Override
        public int compare(Object a, Object b) {
            return compareLabels((PieDataLabel) a, (PieDataLabel) b);
        }
    }
}
