package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.rendering.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.rendering.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.rendering.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class AxisRenderer extends ChartComponent {

    /**
     * Draws the polygonal rings of a radial grid, one per major or minor step and one vertex per
     * category. Spokes start at the top and step clockwise, because the angle decreases while y
     * grows downward.
     */
    static void drawGridLines(ChartAxis axis, IntRectangle rect, int n, ChartCategoryLayout layout) {
        if (MathUtil.isEmpty(rect.copy()))
            return;
        float majorTickSize = scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        float minorTickSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        // full circle (2 * pi) divided into n sectors
        double theta = 6.283185307179586 / n;
        double centerX = rect.getX() + rect.getWidth() / 2d;
        double centerY = rect.getY() + rect.getHeight() / 2d;
        // The radius comes from the width alone; the height only positions the centre.
        double radius = rect.getWidth() / 2;
        // Only the compact layout's primary value axis takes its range from the raw min and max,
        // converted to log scale when logarithmic. Other axes use the pre-scaled range.
        if (layout.isCompact() && axis == layout.getPrimaryValueAxisData()) {
            double unscaledStepSize = 0f;
            double maxValue = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMaxValue()) : axis.getMaxValue();
            double minValue = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMinValue()) : axis.getMinValue();
            double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
            double minorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMinorUnit()) : axis.getMinorUnit();
            // The positive-unit guard keeps a zero or negative step from looping forever. Rings
            // start one unit above the minimum, so no ring is drawn at the centre.
            if (majorUnit > 0)
                for (double val = minValue + majorUnit; val <= maxValue; val = MathUtil.addRounded(val, majorUnit)) {
                    // The ring radius is proportional to the value's distance from the minimum.
                    // With radius 100, range 0 to 50 and value 10, it is 20.
                    double currentRadius = radius * MathUtils.abs(val - minValue) / (maxValue - minValue);
                    // start at the top (pi / 2)
                    double currentUnscaledAngle = 1.5707963267948966;
                    FloatPoint refGridCenter = FloatPoint.Origin.copy();
                    for (int i = 0; i < n; i++) {
                        if (axis.getAxisModel().getShowMajorGridLines()) {
                            double x1 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle);
                            double y1 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle);
                            FloatPoint gridCenter = new FloatPoint((float) x1, (float) y1);
                            // On the first spoke the reference point is the vertex one step back
                            // (angle + theta), which is the ring's last vertex, so the first
                            // segment drawn closes the polygon.
                            if (i == 0) {
                                //get a reference grid center
                                double x2 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle + theta);
                                double y2 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle + theta);
                                refGridCenter = new FloatPoint((float) x2, (float) y2);
                            }
                            // Segments shorter than one pixel in both x and y are skipped, which
                            // happens on rings near the centre. The reference is then left
                            // unchanged, so the next segment starts from the last vertex actually
                            // drawn.
                            if (MathUtils.absFloat(gridCenter.getX() - refGridCenter.getX()) > 1 ||
                                    MathUtils.absFloat(gridCenter.getY() - refGridCenter.getY()) > 1) {
                                axis.drawMinorGridLine((float) x1, (float) y1, refGridCenter.getX(), refGridCenter.getY());
                                gridCenter.copyTo(refGridCenter);
                            }
                        } else {
                            // When major gridlines are off, a tick appears only on a visible axis
                            // whose major tick mark is not 2 and whose minor gridlines are also
                            // off.
                            if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getMajorTickMark() != 2 && !axis.getAxisModel().getShowMinorGridLines()) {
                                //draw the major ticks
                                double minorTickAngle = MathUtils.atan(majorTickSize / currentRadius);
                                double actualMajorRadius = MathUtils.sqrt(MathUtils.pow(currentRadius, 2) + MathUtils.pow(majorTickSize, 2));
                                axis.drawMajorGridLine(
                                        (float)(centerX + actualMajorRadius * MathUtils.cos(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerY - actualMajorRadius * MathUtils.sin(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerX + actualMajorRadius * MathUtils.cos(currentUnscaledAngle - minorTickAngle)),
                                        (float)(centerY - actualMajorRadius * MathUtils.sin(currentUnscaledAngle - minorTickAngle)));
                            }
                        }
                        //update angle
                        currentUnscaledAngle -= theta;
                    }
                }
            if (minorUnit > 0)
                for (double value = minValue + minorUnit; value <= maxValue; value = MathUtil.addRounded(value, minorUnit)) {
                    double currentRadius = radius * MathUtils.abs(value - minValue) / (maxValue - minValue);
                    double currentUnscaledAngle = 1.5707963267948966;
                    FloatPoint refGridCenter = FloatPoint.Origin.copy();
                    for (int i = 0; i < n; i++) {
                        // Minor rings use the same polygon walk as the major rings.
                        if (axis.getAxisModel().getShowMinorGridLines()) {
                            //use our angles
                            double x1 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle);
                            double y1 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle);
                            FloatPoint gridCenter = new FloatPoint((float) x1, (float) y1);
                            if (i == 0) {
                                //get a reference grid center
                                double x2 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle + theta);
                                double y2 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle + theta);
                                refGridCenter = new FloatPoint((float) x2, (float) y2);
                            }
                            //avoid duplicate line
                            if (MathUtils.absFloat(gridCenter.getX() - refGridCenter.getX()) > 1 ||
                                    MathUtils.absFloat(gridCenter.getY() - refGridCenter.getY()) > 1) {
                                axis.drawAxisLine(gridCenter.getX(), gridCenter.getY(), refGridCenter.getX(), refGridCenter.getY());
                                gridCenter.copyTo(refGridCenter);
                            }
                        } else {
                            if (axis.getAxisModel().getMinorTickMark() != 2 && axis.getAxisModel() != null && axis.getAxisModel().isVisible()) {
                                //draw the minor ticks
                                double minorTickAngle = MathUtils.atan(minorTickSize / currentRadius);
                                double actualMinorRadius = MathUtils.sqrt(MathUtils.pow(currentRadius, 2) + MathUtils.pow(minorTickSize, 2));
                                axis.drawMajorGridLine(
                                        (float)(centerX + actualMinorRadius * MathUtils.cos(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerY - actualMinorRadius * MathUtils.sin(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerX + actualMinorRadius * MathUtils.cos(currentUnscaledAngle - minorTickAngle)),
                                        (float)(centerY - actualMinorRadius * MathUtils.sin(currentUnscaledAngle - minorTickAngle)));
                            }
                        }
                        //update angle
                        currentUnscaledAngle -= theta;
                    }
                }
        } else {
            double unscaledStepSize = 0f;
            double maxValue = axis.getMaxScaled();
            double minValue = axis.getMinScaled();
            double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
            double minorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMinorUnit()) : axis.getMinorUnit();
            if (majorUnit > 0)
                for (double val = minValue + majorUnit; val <= maxValue; val = MathUtil.addRounded(val, majorUnit)) {
                    double currentRadius = radius * MathUtils.abs(val - minValue) / (maxValue - minValue);
                    double currentUnscaledAngle = 1.5707963267948966;
                    FloatPoint refGridCenter = FloatPoint.Origin.copy();
                    for (int i = 0; i < n; i++) {
                        if (axis.getAxisModel().getShowMajorGridLines()) {
                            //use our angles
                            double x1 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle);
                            double y1 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle);
                            FloatPoint gridCenter = new FloatPoint((float) x1, (float) y1);
                            if (i == 0) {
                                //get a reference grid center
                                double x2 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle + theta);
                                double y2 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle + theta);
                                refGridCenter = new FloatPoint((float) x2, (float) y2);
                            }
                            //avoid duplicate line
                            if (MathUtils.absFloat(gridCenter.getX() - refGridCenter.getX()) > 1 ||
                                    MathUtils.absFloat(gridCenter.getY() - refGridCenter.getY()) > 1) {
                                axis.drawMinorGridLine(gridCenter.getX(), gridCenter.getY(), refGridCenter.getX(), refGridCenter.getY());
                                gridCenter.copyTo(refGridCenter);
                            }
                        } else {
                            if (axis.getAxisModel() != null && axis.getAxisModel().getMajorTickMark() != 2 && !axis.getAxisModel().getShowMinorGridLines() && axis.getAxisModel().isVisible()) {
                                //draw the major ticks
                                double minorTickAngle = MathUtils.atan(majorTickSize / currentRadius);
                                double actualMajorRadius = MathUtils.sqrt(MathUtils.pow(currentRadius, 2) + MathUtils.pow(majorTickSize, 2));
                                axis.drawMajorGridLine(
                                        (float)(centerX + actualMajorRadius * MathUtils.cos(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerY - actualMajorRadius * MathUtils.sin(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerX + actualMajorRadius * MathUtils.cos(currentUnscaledAngle - minorTickAngle)),
                                        (float)(centerY - actualMajorRadius * MathUtils.sin(currentUnscaledAngle - minorTickAngle)));
                            }
                        }
                        //update angle
                        currentUnscaledAngle -= theta;
                    }
                }
            if (minorUnit > 0)
                for (double value = minValue + minorUnit; value <= maxValue; value = MathUtil.addRounded(value, minorUnit)) {
                    double currentRadius = radius * MathUtils.abs(value - minValue) / (maxValue - minValue);
                    double currentUnscaledAngle = 1.5707963267948966;
                    FloatPoint refGridCenter = FloatPoint.Origin.copy();
                    for (int i = 0; i < n; i++) {
                        if (axis.getAxisModel().getShowMinorGridLines()) {
                            //use our angles
                            double x1 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle);
                            double y1 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle);
                            FloatPoint gridCenter = new FloatPoint((float) x1, (float) y1);
                            if (i == 0) {
                                //get a reference grid center
                                double x2 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle + theta);
                                double y2 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle + theta);
                                refGridCenter = new FloatPoint((float) x2, (float) y2);
                            }
                            //avoid duplicate line
                            if (MathUtils.absFloat(gridCenter.getX() - refGridCenter.getX()) > 1 ||
                                    MathUtils.absFloat(gridCenter.getY() - refGridCenter.getY()) > 1) {
                                axis.drawAxisLine(gridCenter.getX(), gridCenter.getY(), refGridCenter.getX(), refGridCenter.getY());
                                gridCenter.copyTo(refGridCenter);
                            }
                        } else {
                            if (axis.getAxisModel() != null && axis.getAxisModel().getMinorTickMark() != 2 && axis.getAxisModel().isVisible()) {
                                //draw the minor ticks
                                double minorTickAngle = MathUtils.atan(minorTickSize / currentRadius);
                                double actualMinorRadius = MathUtils.sqrt(MathUtils.pow(currentRadius, 2) + MathUtils.pow(minorTickSize, 2));
                                axis.drawMajorGridLine(
                                        (float)(centerX + actualMinorRadius * MathUtils.cos(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerY - actualMinorRadius * MathUtils.sin(currentUnscaledAngle + minorTickAngle)),
                                        (float)(centerX + actualMinorRadius * MathUtils.cos(currentUnscaledAngle - minorTickAngle)),
                                        (float)(centerY - actualMinorRadius * MathUtils.sin(currentUnscaledAngle - minorTickAngle)));
                            }
                        }
                        //update angle
                        currentUnscaledAngle -= theta;
                    }
                }
        }
    }

    /**
     * Draws a vertical value axis at x: first the axis line, then the labels with their major
     * ticks, then the minor ticks. The listener is applied last, after its label bounds have been
     * positioned.
     */
    static void drawAxisLabels(boolean opposite, float x, IntRectangle rect, ChartSeries series, ChartAxis axis, ChartCategoryLayout layout) {
        if (MathUtil.isEmpty(rect.copy()))
            return;
        DataLabel td = (DataLabel) series.getDataLabels().get_Item(0);
        float axisX = x;
        //draw the main line
        axis.drawMajorGridLine(
                axisX,
                rect.getY(),
                axisX,
                rect.getBottom());
        //get the labels
        ChartListener listener = axis.getListener();
        int labelAlignment = 2;
        float xOffset = 0;
        float majorTickLength = scaleForLargeFont(axis.getScaledChartElement().getFontSize()) * 2;
        float labelBufferHeight = axis.labelSize / 2.0F;
        // Position 1 right-aligns labels just left of the plot rectangle, shifting the label
        // bounds left by their own width. Position 2 places them past the right edge plus the tick
        // length. Position 3 follows the axis line, on the side given by opposite.
        if (axis.labelPosition == 1) {
            xOffset = rect.getX() - axis.labelGap;
            listener.getListenerPanel().labelBounds.setX(
                      TypeUtils.toInt(xOffset, 13)
                    - listener.getListenerPanel().labelBounds.getWidth());
        } else if (axis.labelPosition == 2) {
            labelAlignment = 0;
            xOffset = rect.getRight() + majorTickLength;
            listener.getListenerPanel().labelBounds.setX(
                      TypeUtils.toInt(xOffset + axis.labelGap, 13));
        } else if (axis.labelPosition == 3) {
            if (opposite) {
                labelAlignment = 0;
                xOffset = axisX + majorTickLength;
                listener.getListenerPanel().labelBounds.setX(
                        TypeUtils.toInt(xOffset + axis.labelGap, 13));
            } else {
                xOffset = axisX - axis.labelGap;
                listener.getListenerPanel().labelBounds.setX(
                        TypeUtils.toInt(xOffset, 13)
                        - listener.getListenerPanel().labelBounds.getWidth());
            }
        }
        listener.getListenerPanel().labelBounds.setY(rect.getY());
        String formatCode = td.getFormatCode();
        //iterate in reverse order
        if (!axis.getAxisModel().isPlotOrderReversed())
            for (int i = axis.pool.size() - 1; i >= 0; i--) {
                drawLabel(opposite, x, rect.copy(), series, axis, i, xOffset, labelBufferHeight, majorTickLength, labelAlignment, formatCode);
            }
        else
            //iterate in natural order
            for (int i = 0; i < axis.pool.size(); i++) {
                drawLabel(opposite, x, rect.copy(), series, axis, i, xOffset, labelBufferHeight, majorTickLength, labelAlignment, formatCode);
            }
        // Minor ticks are drawn along the whole axis, independent of which labels were skipped.
        drawMinorTicks(opposite, x, rect.getY(), rect.getBottom(), axis);
        listener.apply(layout);
    }

    /**
     * Draws one label and its major tick for pool entry i. An entry skipped by the spacing check
     * gets neither label nor tick.
     */
    private static void drawLabel(boolean opposite, float x, IntRectangle rect, ChartSeries series, ChartAxis axis, int i, float xOffset, float labelBufferHeight, float majorTickLength, int labelAlignment, String formatCode) {
        ChartCategoryLayout layout = axis.getChart();
        ResizableList pool = axis.pool;
        double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
        // The spacing check is relative to majorUnit, so it is unaffected by the magnitude of the
        // axis values.
        double epsilon = 1e-6; //error in floating point numbers -- must be greater than the epsilon to not draw
        double unsourceValue = TypeUtils.unbox(pool.get_Item(i), double.class).doubleValue();
        double unsourceValueD = axis.getAxisModel().isLogarithmic() ? axis.fromLogScale(unsourceValue) : unsourceValue;
        // Only values spaced exactly one major unit from a neighbour get a label. From index 2 on
        // the neighbour is the previous entry; indices 0 and 1 use the next entry. With majorUnit
        // 10 and values 0, 10, 20, 25, index 3 gives |10 - 5| / 10 = 0.5, which exceeds epsilon,
        // so it is skipped.
        if ((i - 1) > 0) {
            //determine if it is -1 display
            if (MathUtils.abs(MathUtil.subtractRounded(majorUnit,
                    MathUtils.abs(MathUtil.subtractRounded(unsourceValue,
                            TypeUtils.unbox(pool.get_Item(i - 1), double.class).doubleValue())))) / majorUnit > epsilon)
                return;
        } else if ((i + 1) < pool.size() && MathUtils.abs(MathUtil.subtractRounded(majorUnit,
                MathUtils.abs(MathUtil.subtractRounded(unsourceValue,
                        TypeUtils.unbox(pool.get_Item(i + 1), double.class).doubleValue())))) / majorUnit > epsilon) {
            //determine if it is +1 display
            return;
        }
        //find the y
        float y;
        // The value maps linearly onto the rectangle with the maximum at the top. With top 0,
        // height 200, min 0, max 100 and value 25, y is 150. When reversed, the unscaled minimum
        // sits at the top instead.
        if (!axis.getAxisModel().isPlotOrderReversed())
            y = (float)(rect.getY() + ((axis.getMaxScaled() - unsourceValue) / (axis.getMaxScaled() - axis.getMinScaled())) * rect.getHeight());
        else
            y = (float)(rect.getY() + ((unsourceValue - axis.getMinValue()) / (axis.getMaxValue() - axis.getMinValue())) * rect.getHeight());
        //draw the text
        if ((axis.labelPosition != 0)) {
            // For up/down bar charts the value is divided by 100 and formatted with "0%",
            // replacing the series format code.
            if (ChartTypes.hasUpDownBars(series.getChartType().getType())) {
                unsourceValueD = unsourceValueD / 100;
                formatCode = "0%";
            }
            String sa = "";
            // Logarithmic values are shown as-is; otherwise the axis unit scale is applied.
            double actualValue = axis.getAxisModel().isLogarithmic() ? unsourceValueD : unsourceValueD *
                    getUnitScale(axis);
            Color2 labelColor = axis.getChartStyle().copy();
            if (axis.isNumberFormatLinked())
            {
                sa = LabelFormatter.format(Double.valueOf(actualValue), formatCode, false);
                LabelFormatter.format(Double.valueOf(actualValue), formatCode, labelColor.copy()).applyTo(labelColor);
            } else {
                sa = formatAxisValue(Double.valueOf(actualValue), axis);
                LabelFormatter.format(Double.valueOf(actualValue), axis.getAxisModel().getNumberFormat(), labelColor.copy()).applyTo(labelColor);
            }
            // The label box is vertically centred on y, using half of labelSize above it. Its
            // width is the label gap less the tick length.
            TextMeasurer2.render(
                      FloatRectangle.fromIntRectangle
                            (IntRectangle.roundOf(new FloatRectangle(
                             (float)(xOffset)
                             , (float)(y - labelBufferHeight)
                             , (float)(axis.labelGap - majorTickLength)
                             , axis.labelSize)
                             .copy()))
                    .copy()
                    , sa
                    , axis.getRotationAngle2()
                    , axis.getChartElement()
                    , labelColor.copy()
                    , labelAlignment
                    , 2, layout);
        }
        // A tick is drawn even when labelPosition is 0 and no text is drawn.
        drawMajorTicks(opposite, x, y, axis);
    }

    /**
     * An in tick extends to the right of x and an out tick to the left. Which sides are used
     * depends on opposite and on the crossing axis.
     */
    private static void drawMajorTicks(boolean opposite, float x, float y, ChartAxis axis) {
        //determine which ticks to draw
        ChartAxis otherAxis = AxisRenderer.getAxisForType(axis);
        boolean keyIn = false;
        boolean keyOut = false;
        boolean[] out1 = {keyIn};
        boolean[] out2 = {keyOut};
        resolveTickSides(opposite, axis.getAxisModel().getMajorTickMark(), out1, otherAxis , out2);
        keyIn = out1[0];
        keyOut = out2[0];
        float majorTickSize = scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        if (keyIn) {
            axis.drawMajorGridLine(x, y, x + majorTickSize, y);
        }
        if (keyOut) {
            axis.drawMajorGridLine(x - majorTickSize, y, x, y);
        }
    }

    private static void drawMinorTicks(boolean opposite, float x, float yTop, float yBottom, ChartAxis axis) {
        // A minor tick mark of 2 draws nothing.
        if (axis.getAxisModel().getMinorTickMark() == 2)
            return;
        //determine which ticks to draw
        ChartAxis otherAxis = AxisRenderer.getAxisForType(axis);
        boolean majorIn = false;
        boolean majorOut = false;
        boolean[] out1 = {majorIn};
        boolean[] out2 = {majorOut};
        resolveTickSides(opposite, axis.getAxisModel().getMinorTickMark(), out1, otherAxis, out2);
        majorIn = out1[0];
        majorOut = out2[0];
        //draw the ticks
        float minorSpacing = (float)((axis.getMinorUnit() / (axis.getMaxValue() - axis.getMinValue())) * (yBottom - yTop));
        float currentY;
        // Ticks start at the bottom and move up unless plot order is reversed, matching the
        // direction labels are placed.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            currentY = yBottom;
            minorSpacing = -minorSpacing;
        } else {
            currentY = yTop;
        }
        float minorTickSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        // The do-while draws the first tick at the starting edge before the range check runs.
        do {
            if (majorIn) {
                axis.drawMajorGridLine(x, currentY, x + minorTickSize, currentY);
            }
            if (majorOut) {
                axis.drawMajorGridLine(x - minorTickSize, currentY, x, currentY);
            }
            currentY += minorSpacing;
        } while (yTop <= currentY && currentY <= yBottom);
    }

    /**
     * The two results come back through one-element arrays. Note the parameter order: in-side,
     * then the crossing axis, then out-side. Callers pass both as false, and any tick mark other
     * than 0, 1 or 3 leaves them that way.
     */
    private static void resolveTickSides(boolean opposite, int majorTickMark, boolean[] majorIn, ChartAxis axis , boolean[] majorOut) {
        switch (majorTickMark) {
            case 0:
                majorIn[0] = true;
                majorOut[0] = true;
                break;
            case 1:
                majorIn[0] = true;
                if (opposite) {
                    majorIn[0] = false;
                    majorOut[0] = true;
                }
                // A cross type of 1 on the crossing axis mirrors the sides chosen above. For
                // example, a non-opposite axis gets out instead of in.
                if (axis.getAxisModel().getCrossType() == 1) {
                    // swap
                    if (opposite) {
                        majorIn[0] = true;
                        majorOut[0] = false;
                    } else {
                        majorIn[0] = false;
                        majorOut[0] = true;
                    }
                }
                break;
            case 3:
                majorOut[0] = true;
                if (opposite) {
                    majorOut[0] = false;
                    majorIn[0] = true;
                }
                // Mirrors case 1. Tick mark 3 starts on the out side and flips to in for an
                // opposite axis; cross type 1 swaps the result again.
                if (axis.getAxisModel().getCrossType() == 1) {
                    // swap
                    if (opposite) {
                        majorIn[0] = false;
                        majorOut[0] = true;
                    } else {
                        majorIn[0] = true;
                        majorOut[0] = false;
                    }
                }
                break;
            default:
                break;
        }
    }
}
