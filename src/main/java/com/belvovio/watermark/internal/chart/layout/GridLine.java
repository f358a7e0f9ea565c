/*
 * Represents one grid line of an axis, which GridLines creates, places and refreshes.
 * layoutContent sizes the line: a full-length strip one unit thick for an ordinary axis, or, on a
 * radar chart, a square whose side is twice the position, the position acting as the ring's
 * radius. layoutGridLine then draws the line either straight or as a polygon. Major lines use the
 * renderer's drawLine and minor lines use drawAlternateLine.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class GridLine extends ChartLayout3 {
    private boolean major;
    private float position;
    private ChartAxis2 chart;

    public GridLine(ChartAxis2 axis, boolean isMajor, float linePosition) {
        this.chart = axis;
        this.major = isMajor;
        this.position = linePosition;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    public final float getPosition() {
        return position;
    }

    @Override
    protected void layoutContent(SizeValue parentArea) {
        if (!isRadarChart()) {
            if (chart.isHorizontal()) {
                setWidth(parentArea.getWidth());
                setHeight(1.0f);
            } else {
                setWidth(1.0f);
                setHeight(parentArea.getHeight());
            }
        } else {
            // Example: position 40 gives an 80 by 80 box, which GridLines later centers in the
            // axis area.
            setWidth(getPosition() * 2.0f);
            setHeight(getPosition() * 2.0f);
        }
    }

    @Override
    protected void measureContent(SizeValue parentArea) {
    }

    @Override
    protected void layoutGridLine() {
        if (!isRadarChart())
            drawLinearGrid();
        else
            drawRadarGrid();
    }

    // Draws a polygon with one vertex per category, starting at the top and going clockwise
    private void drawRadarGrid() {
        // The vertex count is the number of major lines held by the axis's GridLines, for minor
        // rings too. For example, four major lines give a 90 degree step, with vertices at top,
        // right, bottom and left, because the angle decreases while Y is subtracted.
        double angleStep = 6.283185307179586 / chart.getGridLines().majorLines.size();
        double center_x = (double) getWidth() / 2.0f;
        double center_y = (double) getHeight() / 2.0f;
        double currentAngle = 1.5707963267948966;
        // The radius is half the box width, which layoutContent set to twice the position.
        double currentRadius = (double) getWidth() / 2.0f;

        FloatPoint previousPoint = FloatPoint.origin.copy();
        for (int i = 0; i < chart.getGridLines().majorLines.size(); i++) {
            double currentX = center_x + currentRadius * MathUtils.cos(currentAngle);
            double currentY = center_y - currentRadius * MathUtils.sin(currentAngle);

            FloatPoint currentPoint = new FloatPoint((float) currentX, (float) currentY);
            // The first vertex's predecessor is taken one step back, which is the last vertex the
            // loop reaches, so the first segment closes the polygon.
            if (i == 0) {
                double previousX = center_x + currentRadius * MathUtils.cos(currentAngle + angleStep);
                double previousY = center_y - currentRadius * MathUtils.sin(currentAngle + angleStep);
                previousPoint = new FloatPoint((float) previousX, (float) previousY);
            }

            // An edge is drawn only when the vertices differ by more than one unit in X or Y.
            // Otherwise previousPoint is kept, so the next edge starts from the last drawn vertex
            // and very short edges merge.
            if (MathUtils.absFloat(currentPoint.getX() - previousPoint.getX()) > 1.0f ||
                    MathUtils.absFloat(currentPoint.getY() - previousPoint.getY()) > 1.0f) {
                if (major)
                    chart.getRenderer().drawLine(
                            getLeft() + (float) currentX,
                            getTop() + (float) currentY,
                            getLeft() + previousPoint.getX(),
                            getTop() + previousPoint.getY());
                else
                    chart.getRenderer().drawAlternateLine(
                            getLeft() + (float) currentX,
                            getTop() + (float) currentY,
                            getLeft() + previousPoint.getX(),
                            getTop() + previousPoint.getY());

                currentPoint.copyTo(previousPoint);
            }

            currentAngle -= angleStep;
        }
    }

    private void drawLinearGrid() {
        if (chart.isHorizontal()) {
            if (major)
                chart.getRenderer().drawLine(
                        getLeft(), getTop(),
                        getLeft() + getWidth(), getTop());
            else
                chart.getRenderer().drawAlternateLine(
                        getLeft(), getTop(),
                        getLeft() + getWidth(), getTop());
        } else {
            if (major)
                chart.getRenderer().drawLine(
                        getLeft(), getTop(),
                        getLeft(), getTop() + getHeight());
            else
                chart.getRenderer().drawAlternateLine(
                        getLeft(), getTop(),
                        getLeft(), getTop() + getHeight());
        }
    }

    private boolean isRadarChart() {
        // Uses the type of the first series, so the axis must hold at least one series.
        return ChartTypes.isChartTypeRadar(chart.seriesList
                .get_Item(0).getChartTypeInfo().getType());
    }
}
