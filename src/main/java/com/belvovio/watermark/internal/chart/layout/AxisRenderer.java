/*
 * Draws chart axes and sizes their labels, using static methods that take a ChartAxis and the
 * ChartCategoryLayout it belongs to. The drawing side turns axis values into pixel positions. It
 * hands each line to the axis's drawMajorGridLine, drawMinorGridLine or drawAxisLine, and each
 * text to TextMeasurer2. It covers rectangular and polygon grid lines, value and category axes in
 * both orientations, time-scale axes stepped with calendar arithmetic, multi-level category bands
 * and radar spokes and labels. The measuring side (measureAxisLabels, measureLabelLayout and the
 * loops behind them) measures formatted labels and changes tick label spacing and rotation until
 * they fit. It writes the results into axis fields such as labelWidth, labelHeight, offsetX,
 * offsetY, width and height, which the drawing methods read back. Dates are handled as whole
 * serial day numbers converted through DateTime, with unit code 0 for days, 1 for months and any
 * other value for years, as the code's own comments mark them.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.engine.layout.internal.support.Precision;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.chart.layout.internal.support.ScaleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.chart.layout.internal.support.DoubleFormatter;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Has no instance fields. Every drawing and measuring routine is static, so copy, clone and equals
 * deal only with the type, and any two instances compare equal.
 */
class AxisRenderer extends ChartComponent {

    public AxisRenderer() {
    }

    /**
     * Major tick length is 0.4 times the font size, scaled for output resolution by
     * ShapeRenderer.getDpiScale; a 10-point font at scale 1 gives 4 pixels. Several layouts also
     * use it, doubled, as the gap between an axis line and its labels.
     */
    static float scaleForLargeFont(float p1) {
        return 0.4f * p1 * ShapeRenderer.getDpiScale();
    }

    /**
     * Minor tick length is 0.28 times the font size at the same DPI scale; a 10-point font at
     * scale 1 gives 2.8 pixels. drawAxis and drawCategoryAxis add it to the major length, giving
     * 6.8 pixels of clearance for that font.
     */
    static float scaleForSmallFont(float p1) {
        return 0.28f * p1 * ShapeRenderer.getDpiScale();
    }

    /**
     * Draws rectangular grid lines for one axis. p1 is the plot rectangle, p2 says the axis is
     * laid out vertically, p3 supplies the chart group type and p5 the layout. It works out
     * unitStep, the pixel length of one axis unit, together with the value range, then draws major
     * lines before minor ones so both passes use the same positions.
     */
    static void drawGridLines(IntRectangle p1, boolean p2, ChartSeries p3, ChartAxis p4, ChartCategoryLayout p5) {
        // Without an axis model there are no grid settings to read, so nothing is drawn.
        if (p4.getAxisModel() == null) {
            return;
        }

        // An empty plot rectangle would give a zero axis length and a meaningless step, so the
        // method stops here.
        if (ChartLayoutHelper.isEmpty(p1.copy())) {
            return;
        }

        // if no grid lines, then do nothing.
        if (!p4.getAxisModel().getShowMajorGridLines() && !p4.getAxisModel().getShowMinorGridLines()) {
            return;
        }

        // Pixels per axis unit. Both grid passes multiply it by a value's distance from
        // minimumValue to get an offset along the axis.
        double unitStep = 0;
        int actualTick = 0;
        int actualLength = 0;

        // axis types 0 and 1 are the category and date axes.
        // if vertical axis, then use height, else width.
        if (p2) {
            // For axis types 0 and 1 a vertical layout measures along the height. Other axis types
            // take the cross dimension, so each branch picks the side that the axis values
            // actually run along.
            actualLength = ((p4.getAxisType() == 0) || (p4.getAxisType() == 1))
                    ? p1.getHeight()
                    : p1.getWidth();
        } else {
            // if horizontal axis, then use width, else height.
            actualLength = ((p4.getAxisType() == 0) || (p4.getAxisType() == 1))
                    ? p1.getWidth()
                    : p1.getHeight();
        }

        // time scale (category axis type 2) on a category or date axis
        boolean drawTimeScaleTicksOnCatedoryAxis = (p4.getAxisModel().getCategoryAxisType() == 2 &&
                (p4.getAxisType() == 0 || p4.getAxisType() == 1));

        // Default upper bound. The value-axis branch replaces it, and the time-scale branch
        // without category data pushes it one major unit further out.
        double maximumValue = p4.getMaxScaled();
        double minimumValue = 0;
        // On a logarithmic axis the major step is converted with toLogValue, so stepping happens
        // in the same log space as the scaled bounds.
        double majorUnit = p4.getAxisModel().isLogarithmic() ? p4.toLogValue(p4.getMajorUnit()) : p4.getMajorUnit();

        // category or date axis of a series that doesn't use x values for coordinates
        if (!ChartTypes.isSeriesUsesXValueCoordinate(p3.getChartGroup().getType())
                && ((p4.getAxisType() == 0) || (p4.getAxisType() == 1))) {
            // Both bounds are rounded at 14 digits before use, so floating-point residue does not
            // shift the category count. minimumValue also becomes the starting point of both grid
            // loops.
            double maxValue = TypeUtils.roundToPrecision(p4.getMaxValue(), 14);
            minimumValue = TypeUtils.roundToPrecision(p4.getMinValue(), 14);
            int tickStep;

            // if time scale axis, then unit step value should be changed.
            if (drawTimeScaleTicksOnCatedoryAxis) {
                // With real category data and no data table, the step count is the number of base
                // units between the two ends. It is floored at 1 so the division below never has a
                // zero divisor.
                if (!p5.getPrimaryCategoryAxisData().isCategoryDataEmpty() && !p5.getChart().hasDataTable()) {
                    // calculate step length.
                    tickStep = diffUnits(
                            p4.getAxisModel().getBaseUnitScale(),
                            TypeUtils.roundToPrecision(maxValue, 14),
                            TypeUtils.roundToPrecision(minimumValue, 14),
                            false);
                    // Equal ends give zero base units. Using one unit instead lets a single-date
                    // axis still span the full length.
                    if (tickStep == 0) {
                        tickStep = 1;
                    }
                } else {
                    // one more step, and the maximum moves one major unit further.
                    tickStep = diffUnits(
                            p4.getAxisModel().getBaseUnitScale(),
                            TypeUtils.roundToPrecision(maxValue, 14),
                            TypeUtils.roundToPrecision(minimumValue, 14),
                            false) + 1;
                    // maximumValue moves one majorUnitScale unit further, so the grid loops also
                    // reach the extra step that was added to tickStep.
                    maximumValue = addUnits(
                            p4.getAxisModel().getBaseUnitScale(),
                            p4.getMajorUnitScale(),
                            1,
                            TypeUtils.roundBoxedToPrecision(Double.valueOf(maximumValue), 14),
                            false);
                }
            } else if (!p5.getPrimaryCategoryAxisData().isCategoryDataEmpty() && !p5.getChart().hasDataTable()) {
                // Plain category axis: the step count is the difference of the rounded ends. For
                // categories 1 to 12 that is 11 steps, again floored at 1.
                tickStep = TypeUtils.roundToPrecision(maxValue, 14) - TypeUtils.roundToPrecision(minimumValue, 14);
                if (tickStep == 0) {
                    tickStep = 1;
                }
            } else {
                // Without category data, or with a data table, the difference is used as it is.
                tickStep = TypeUtils.roundToPrecision(maxValue, 14) - TypeUtils.roundToPrecision(minimumValue, 14);
            }

            // Pixel length per step. A 400-pixel axis with tickStep 8 gives 50 pixels per category
            // or base unit.
            unitStep = (double) actualLength / tickStep;
        } else {
            // value axis, or a series that uses x values.
            maximumValue = p4.getMaxScaled();
            // Value axes and series that place points by x value map the scaled range
            // continuously. For example, 300 pixels over 0 to 150 gives 2 pixels per unit.
            minimumValue = p4.getMinScaled();

            // calculate step for ticks. actual data length divided by actual maximum length.
            unitStep = (double) actualLength / (maximumValue - minimumValue);
        }

        // Major lines are drawn first and minor lines second. Each call gets its own copy of the
        // rectangle.
        drawMajorGridLines(p1.copy(), p2, p3, p4, p5, majorUnit, minimumValue, maximumValue, drawTimeScaleTicksOnCatedoryAxis, unitStep);

        // The minor pass also receives majorUnit, so it can leave out positions that coincide with
        // major lines.
        drawMinorGridLines(p1.copy(), p2, p3, p4, p5, drawTimeScaleTicksOnCatedoryAxis, majorUnit, minimumValue, maximumValue, unitStep);
    }

    /**
     * Draws minor grid lines with one of two schemes. On a logarithmic axis it walks intervals of
     * the log range and places intermediate values inside each one. Otherwise it steps by the
     * minor unit from minimumValue to maximumValue and skips positions that fall on a major line.
     * Every line goes through drawGridLine, which turns a pixel offset into a line across the
     * rectangle.
     */
    private static void drawMinorGridLines(IntRectangle rect, boolean isVertical, ChartSeries series, ChartAxis axis, ChartCategoryLayout layout, boolean drawTimeScaleTicksOnCategoryAxis, double majorUnit, double minimumValue, double maximumValue, double unitStep) {
        //draw minor grid lines
        if (axis.getAxisModel().isLogarithmic()) {
            // The raw minor unit. Its decimal exponent from ChartLayoutHelper shapes the
            // intermediate values generated below.
            double minorUnit = axis.getMinorUnit();
            int diffExp = ChartLayoutHelper.getDecimalExponent(minorUnit);

            // This branch only runs for logarithmic axes, so the toLogValue conversion always
            // applies here.
            double logMinorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogValue(minorUnit) : minorUnit;

            // A zero or negative minor unit would never advance the loop, so lines are drawn only
            // for a positive unit.
            if (axis.getAxisModel().getShowMinorGridLines() && minorUnit > 0) {
                // The loop runs one step past maximumValue, so the last partial interval still
                // produces its intermediate lines; any beyond the maximum are dropped by the test
                // below. addRounded keeps the repeated additions from drifting.
                for (double i = minimumValue; i <= maximumValue + logMinorUnit; i = ChartLayoutHelper.addRounded(i, logMinorUnit)) {
                    for (int k = 1; k <= 10; k++) {
                        // The candidate value is k^diffExp times 10^i, converted to log space.
                        // With diffExp 1 this is k times 10^i, so in the interval starting at i =
                        // 2 the candidates are 100, 200 and so on up to 1000.
                        double currentValue = axis.toLogValue(
                                MathUtils.pow(k, diffExp)
                                        * MathUtils.pow(10.0, i));

                        // k = 1 is the interval's own starting value. It is drawn only in the
                        // first interval, at the minimum.
                        if (k == 1 && i != minimumValue) {
                            continue;
                        }

                        if (currentValue <= maximumValue) {
                            // Offset in pixels from the axis start. For example, unitStep 100 and
                            // a log value 0.3 above minimumValue give 30 pixels.
                            drawGridLine(rect.copy(), isVertical, axis, unitStep * (currentValue - minimumValue));
                        }
                    }
                }
            }
        } else {
            // Linear, category and time-scale axes: the minor unit is in axis units.
            double minorUnitValue = axis.getMinorUnit();

            double currentValue = 0;
            int actualDiff = 0;

            if (axis.getAxisModel().getShowMinorGridLines() && minorUnitValue > 0) {
                if (drawTimeScaleTicksOnCategoryAxis) {
                    // On a time-scale category axis, actualDiff is the number of base units that
                    // one major unit spans from the minimum; a major unit of 7 on a days base
                    // gives 7. A step whose base-unit index is a multiple of it falls on a major
                    // line.
                    actualDiff = diffUnits(
                            axis.getAxisModel().getBaseUnitScale(),
                            addUnits(axis.getAxisModel().getBaseUnitScale(),
                                    axis.getMajorUnitScale(),
                                    TypeUtils.roundBoxedToPrecision(Double.valueOf(majorUnit), 14),
                                    TypeUtils.roundBoxedToPrecision(Double.valueOf(minimumValue), 14),
                                    false),
                            TypeUtils.roundToPrecision(minimumValue, 14),
                            false);
                }

                // Starts at the minimum. The step functions at the end of the loop decide how far
                // each pass advances.
                currentValue = minimumValue;

                while (currentValue <= maximumValue) {
                    double unitedValue = 0;
                    boolean isMajor = false;

                    if (drawTimeScaleTicksOnCategoryAxis) {
                        int nIter = diffUnits(
                                axis.getAxisModel().getBaseUnitScale(),
                                TypeUtils.roundToPrecision(currentValue, 14),
                                TypeUtils.roundToPrecision(minimumValue, 14),
                                false);

                        // The offset counts whole base units from the minimum, so months of
                        // different lengths still land on their unit positions.
                        unitedValue = unitStep * nIter;

                        // The nested test repeats the guard that let this block run, so every
                        // multiple of actualDiff counts as a major position.
                        if (nIter % actualDiff == 0) {
                            if (axis.getAxisModel().getShowMinorGridLines()) {
                                isMajor = true;
                            }
                        }
                    } else {
                        // Linear offset from the minimum in pixels.
                        unitedValue = unitStep * (currentValue - minimumValue);

                        // subtractRounded keeps the remainder test from failing on residue. With
                        // minimum 0, major unit 20 and minor unit 5, values 0 and 20 are marked
                        // major, and only 5, 10 and 15 get minor lines.
                        if (ChartLayoutHelper.subtractRounded(currentValue, minimumValue) % majorUnit == 0) {
                            if (axis.getAxisModel().getShowMinorGridLines()) {
                                isMajor = true;
                            }
                        }
                    }

                    // no minor line on a major position, nor on the edges when the plot area border is filled (fill type 0 is none)
                    if (!(layout.getChart().getAxes().getFillFormat().getLineFormat().getFillFormat().getFillType() != 0
                            && ((currentValue) == minimumValue || (currentValue) == maximumValue)) && !isMajor) {
                        // Minor grid lines are drawn with drawAxisLine, while the major pass uses
                        // drawMinorGridLine. Which pen each uses comes from those axis methods,
                        // not from these names.
                        drawGridLine(rect.copy(), isVertical, axis, unitedValue);
                    }
                    if (drawTimeScaleTicksOnCategoryAxis) {
                        // Time-scale step in calendar units: addUnits adds the minor unit, in the
                        // axis's minor unit scale, to the rounded current serial day.
                        currentValue = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(), TypeUtils.roundBoxedToPrecision(Double.valueOf(minorUnitValue), 14), TypeUtils.roundBoxedToPrecision(Double.valueOf(currentValue), 14), false);
                    } else if (!ChartTypes.isSeriesUsesXValueCoordinate(series.getChartGroup().getType())
                            && ((axis.getAxisType() == 0) || (axis.getAxisType() == 1))) {
                        // Category-axis step: the minor unit is multiplied by getBaseUnitScale2. A
                        // minor unit of 1 with scale 2 advances two categories.
                        currentValue = currentValue + minorUnitValue * axis.getBaseUnitScale2();
                    } else {
                        // Other axes add with rounding, so that, for example, ten steps of 0.1 end
                        // exactly at 1.0 and the loop bound is not thrown off.
                        currentValue = ChartLayoutHelper.addRounded(currentValue, minorUnitValue);
                    }
                }
            }
        }
    }

    /**
     * Turns an offset x along the axis into a full-width or full-height line across rect. In a
     * vertical layout, axis types 0 and 1 get horizontal lines measured up from the bottom, or
     * down from the top when the plot order is reversed. Other axis types in that layout get
     * vertical lines measured from the left, or from the right when reversed. A horizontal layout
     * swaps the two cases. With rect y 10 and height 200, offset 50 gives a line at y 160, or at y
     * 60 when reversed.
     */
    private static void drawGridLine(IntRectangle rect, boolean isVertical, ChartAxis axis, double x) {
        if (isVertical) {
            if ((axis.getAxisType() == 0) || (axis.getAxisType() == 1)) {
                if (axis.getAxisModel().isPlotOrderReversed()) {
                    axis.drawAxisLine(rect.getX(), (float) (rect.getY() + x), rect.getRight(), (float) (rect.getY() + x));
                } else {
                    axis.drawAxisLine(rect.getX(), (float) (rect.getBottom() - x), rect.getRight(), (float) (rect.getBottom() - x));
                }
            } else {
                if (axis.getAxisModel().isPlotOrderReversed()) {
                    axis.drawAxisLine((float) (rect.getRight() - x), rect.getY(), (float) (rect.getRight() - x), rect.getBottom());
                } else {
                    axis.drawAxisLine((float) (rect.getX() + x), rect.getY(), (float) (rect.getX() + x), rect.getBottom());
                }
            }
        } else {
            if ((axis.getAxisType() == 0) || (axis.getAxisType() == 1)) {
                if (axis.getAxisModel().isPlotOrderReversed()) {
                    axis.drawAxisLine((float) (rect.getRight() - x), rect.getY(), (float) (rect.getRight() - x), rect.getBottom());
                } else {
                    axis.drawAxisLine((float) (rect.getX() + x), rect.getY(), (float) (rect.getX() + x), rect.getBottom());
                }
            } else {
                if (axis.getAxisModel().isPlotOrderReversed()) {
                    axis.drawAxisLine(rect.getX(), (float) (rect.getY() + x), rect.getRight(), (float) (rect.getY() + x));
                } else {
                    axis.drawAxisLine(rect.getX(), (float) (rect.getBottom() - x), rect.getRight(), (float) (rect.getBottom() - x));
                }
            }
        }
    }

    /**
     * Draws major grid lines. It starts at minimumValue, advances by the major unit in the way
     * that suits the axis, and draws each line with drawMinorGridLine at the positions
     * drawGridLine would use.
     */
    private static void drawMajorGridLines(IntRectangle rect, boolean isVertical, ChartSeries series, ChartAxis axis, ChartCategoryLayout layout, double majorUnitValue, double minimumValue, double maximumValue, boolean drawTimeScaleTicksOnCategoryAxis, double unitStep) {
        // if major grid lines should be shown.
        if (!axis.getAxisModel().getShowMajorGridLines() || !(majorUnitValue > 0)) {
            return;
        }

        double currentValue = minimumValue;
        while (currentValue <= maximumValue) {
            double unitedValue = 0;

            if (drawTimeScaleTicksOnCategoryAxis) {
                // Time-scale axes measure the offset in whole base units from the minimum,
                // multiplied by the pixel step.
                unitedValue = unitStep
                        * diffUnits(
                        axis.getAxisModel().getBaseUnitScale(),
                        TypeUtils.roundToPrecision(currentValue, 14),
                        TypeUtils.roundToPrecision(minimumValue, 14),
                        false);
            } else {
                // Linear offset: with unitStep 2 and minimum 0, the value 40 lands 80 pixels
                // along.
                unitedValue = unitStep * (currentValue - minimumValue);
            }

            // the edges are skipped when the plot area has a visible border (fill type 0 is none, -1 undefined)
            if (!((layout.getChart().getAxes().getFillFormat().getLineFormat().getFillFormat().getFillType() != 0
                    && layout.getChart().getAxes().getFillFormat().getLineFormat().getFillFormat().getFillType() != -1)
                    && layout.getChart().getAxes().getFillFormat().getLineFormat().getWidth() != 0
                    && !(Precision.isNegligible(layout.getChart().getAxes().getFillFormat().getLineFormat().getWidth()))) || (currentValue != minimumValue && currentValue != maximumValue)) {
                // Reached for every interior value. It is reached for the minimum or maximum only
                // when the plot area border's line fill type is 0 or -1, or its width is zero or
                // negligible. This keeps edge lines from being drawn over a visible border.
                if (isVertical) {
                    if ((axis.getAxisType() == 0) || (axis.getAxisType() == 1)) {
                        if (axis.getAxisModel().isPlotOrderReversed()) {
                            axis.drawMinorGridLine(rect.getX(), (float) (rect.getY() + unitedValue), rect.getRight(), (float) (rect.getY() + unitedValue));
                        } else {
                            axis.drawMinorGridLine(rect.getX(), (float) (rect.getBottom() - unitedValue), rect.getRight(), (float) (rect.getBottom() - unitedValue));
                        }
                    } else {
                        if (axis.getAxisModel().isPlotOrderReversed()) {
                            axis.drawMinorGridLine((float) (rect.getRight() - unitedValue), rect.getY(), (float) (rect.getRight() - unitedValue), rect.getBottom());
                        } else {
                            axis.drawMinorGridLine((float) (rect.getX() + unitedValue), rect.getY(), (float) (rect.getX() + unitedValue), rect.getBottom());
                        }
                    }
                } else {
                    if ((axis.getAxisType() == 0) || (axis.getAxisType() == 1)) {
                        if (axis.getAxisModel().isPlotOrderReversed()) {
                            axis.drawMinorGridLine((float) (rect.getRight() - unitedValue), rect.getY(), (float) (rect.getRight() - unitedValue), rect.getBottom());
                        } else {
                            axis.drawMinorGridLine((float) (rect.getX() + unitedValue), rect.getY(), (float) (rect.getX() + unitedValue), rect.getBottom());
                        }
                    } else {
                        if (axis.getAxisModel().isPlotOrderReversed()) {
                            axis.drawMinorGridLine(rect.getX(), (float) (rect.getY() + unitedValue), rect.getRight(), (float) (rect.getY() + unitedValue));
                        } else {
                            axis.drawMinorGridLine(rect.getX(), (float) (rect.getBottom() - unitedValue), rect.getRight(), (float) (rect.getBottom() - unitedValue));
                        }
                    }
                }
            }
            // Time-scale advance: one major unit in the major unit scale, added as calendar units
            // to the rounded serial day.
            if (drawTimeScaleTicksOnCategoryAxis) {
                currentValue = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.roundBoxedToPrecision(Double.valueOf(majorUnitValue), 14), TypeUtils.roundBoxedToPrecision(Double.valueOf(currentValue), 14), false);
            } else if (!ChartTypes.isSeriesUsesXValueCoordinate(series.getChartGroup().getType())
                    && ((axis.getAxisType() == 0) || (axis.getAxisType() == 1))) {
                // Category advance: the major unit times getBaseUnitScale2 categories. A major
                // unit of 2 at scale 1 lines up every second category.
                currentValue = currentValue + majorUnitValue * axis.getBaseUnitScale2();
            } else {
                // Rounded addition for value axes and x-value series, so the loop ends cleanly at
                // the maximum.
                currentValue = ChartLayoutHelper.addRounded(currentValue, majorUnitValue);
            }
        }
    }


    /**
     * Draws the polygon grid that drawRadarGridLines forwards to. For each major and then each
     * minor value above the minimum, it draws a closed polygon with n corners on the spokes. When
     * that kind of grid line is off, it draws short tick marks across every spoke instead. Corners
     * start at the top (angle pi/2) and go clockwise in steps of theta = 2pi/n; n = 4 puts them at
     * 90, 0, -90 and -180 degrees.
     */
    static void drawGridLines(ChartAxis axis, IntRectangle rect, int n, ChartCategoryLayout layout) {
        if (MathUtil.isEmpty(rect.copy()))
            return;
        // Tick half-lengths taken from the font: a 10-point font at DPI scale 1 gives 4 and 2.8
        // pixels.
        float majorTickSize = scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        float minorTickSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        // full circle (2 * pi) divided into n sectors
        double theta = 6.283185307179586 / n;
        // Centre of the plot rectangle, computed in double precision.
        double centerX = rect.getX() + rect.getWidth() / 2d;
        double centerY = rect.getY() + rect.getHeight() / 2d;
        // The radius is half the width in integer division, so a 201-pixel width gives 100. The
        // height is not consulted.
        double radius = rect.getWidth() / 2;
        // A compact layout drawing its primary value axis uses the raw bounds and units,
        // log-converted on log axes. The other branch uses the scaled bounds instead.
        if (layout.isCompact() && axis == layout.getPrimaryValueAxisData()) {
            double unscaledStepSize = 0f;
            double maxValue = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMaxValue()) : axis.getMaxValue();
            double minValue = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMinValue()) : axis.getMinValue();
            double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
            double minorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMinorUnit()) : axis.getMinorUnit();
            // A zero or negative unit would never advance the loop, so no rings are drawn in that
            // case.
            if (majorUnit > 0)
                for (double val = minValue + majorUnit; val <= maxValue; val = MathUtil.addRounded(val, majorUnit)) {
                    // Ring radius is proportional to the value's share of the range, and starting
                    // one unit above the minimum skips the zero-radius ring. With range 0 to 100,
                    // major unit 20 and radius 100, rings are drawn at 20, 40, 60, 80 and 100
                    // pixels.
                    double currentRadius = radius * MathUtils.abs(val - minValue) / (maxValue - minValue);
                    // start at the top (pi / 2)
                    double currentUnscaledAngle = 1.5707963267948966;
                    // Holds the previous corner; it is seeded on the first spoke.
                    FloatPoint refGridCenter = FloatPoint.Origin.copy();
                    for (int i = 0; i < n; i++) {
                        if (axis.getAxisModel().getShowMajorGridLines()) {
                            double x1 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle);
                            double y1 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle);
                            FloatPoint gridCenter = new FloatPoint((float) x1, (float) y1);
                            // Seeds the previous corner with the one a step counter-clockwise.
                            // That is where the last spoke of this lap lands (pi/2 - (n-1)theta is
                            // pi/2 + theta minus a full turn), so the polygon closes.
                            if (i == 0) {
                                //get a reference grid center
                                double x2 = centerX + currentRadius * MathUtils.cos(currentUnscaledAngle + theta);
                                double y2 = centerY - currentRadius * MathUtils.sin(currentUnscaledAngle + theta);
                                refGridCenter = new FloatPoint((float) x2, (float) y2);
                            }
                            // An edge is drawn only when the corner moved more than one pixel in x
                            // or y. Otherwise the old corner is kept, so very short edges merge
                            // into the next one.
                            if (MathUtils.absFloat(gridCenter.getX() - refGridCenter.getX()) > 1 ||
                                    MathUtils.absFloat(gridCenter.getY() - refGridCenter.getY()) > 1) {
                                axis.drawMinorGridLine((float) x1, (float) y1, refGridCenter.getX(), refGridCenter.getY());
                                // The current corner becomes the start of the next edge.
                                gridCenter.copyTo(refGridCenter);
                            }
                        } else {
                            // Major ticks replace the ring only on a visible axis whose major tick
                            // mark is not 2 and which shows no minor grid lines.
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
            // Minor rings use the same corner walk but draw through drawAxisLine. When minor grid
            // lines are off, minor ticks of minorTickSize are drawn instead.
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
                            // Minor ticks need a minor tick mark other than 2 and a visible axis.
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
            // Other layouts and axes use the scaled bounds, with units log-converted on log axes.
            // The walk below mirrors the branch above.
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
                            // Same tick condition as the compact branch: a visible axis, a major
                            // tick mark other than 2 and no minor grid lines.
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
     * Draws a vertical value axis at x. It draws the axis line over the rectangle's height and
     * places the listener panel's labelBounds beside it. It then draws each pool value's label and
     * major tick through drawLabel, then the minor ticks, and finally hands the layout to the
     * listener.
     */
    static void drawAxisLabels(boolean opposite, float x, IntRectangle rect, ChartSeries series, ChartAxis axis, ChartCategoryLayout layout) {
        if (MathUtil.isEmpty(rect.copy()))
            return;
        // The first data label of the series supplies the format code used when the axis number
        // format is linked.
        DataLabel td = (DataLabel) series.getDataLabels().get_Item(0);
        float axisX = x;
        //draw the main line
        axis.drawMajorGridLine(
                axisX,
                rect.getY(),
                axisX,
                rect.getBottom());
        //get the labels
        TitleLayout listener = axis.getListener();
        // Text alignment 2 is used for labels left of the axis; the right-hand placements switch
        // to 0.
        int labelAlignment = 2;
        float xOffset = 0;
        // Twice the major tick length, 0.8 times the font size at DPI scale 1. Labels on the right
        // start this far past the edge.
        float majorTickLength = scaleForLargeFont(axis.getScaledChartElement().getFontSize()) * 2;
        // Half the label box height, used to centre each box on its value's y.
        float labelBufferHeight = axis.labelSize / 2.0F;
        // Label position 1 ends the labels labelGap to the left of the plot, and the panel's right
        // edge is put there by subtracting its width. Position 2 puts them right of the plot,
        // beyond the tick. Position 3 puts them beside the axis line itself, on the right when
        // opposite is set.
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
        // The panel starts at the top of the plot rectangle.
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
        // Minor ticks are drawn once for the whole height, after all labels.
        drawMinorTicks(opposite, x, rect.getY(), rect.getBottom(), axis);
        // listener.apply runs last so the panel sees the bounds set above.
        listener.apply(layout);
    }

    /**
     * Draws one value label and its major tick. A value is dropped when its distance to a
     * neighbour differs from the major unit by more than a relative 1e-6. From index 2 on the
     * neighbour is the previous value; indices 0 and 1 compare with the next one. With pool 0, 20,
     * 40, 45 and major unit 20, index 3 has a gap of 5 and |20 - 5| / 20 = 0.75, so neither label
     * nor tick is drawn.
     */
    private static void drawLabel(boolean opposite, float x, IntRectangle rect, ChartSeries series, ChartAxis axis, int i, float xOffset, float labelBufferHeight, float majorTickLength, int labelAlignment, String formatCode) {
        ChartCategoryLayout layout = axis.getChart();
        ResizableList pool = axis.pool;
        // Major unit in the pool's space, log-converted on log axes.
        double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
        double epsilon = 1e-6; //error in floating point numbers -- must be greater than the epsilon to not draw
        double unsourceValue = TypeUtils.unbox(pool.get_Item(i), double.class).doubleValue();
        // Display value: on a log axis the pool value is converted back through fromLogScale.
        double unsourceValueD = axis.getAxisModel().isLogarithmic() ? axis.fromLogScale(unsourceValue) : unsourceValue;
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
        // y is measured from the top as (max - v) / (max - min) of the height, on the scaled
        // range. Range 0 to 150, height 300 and v 50 give 200 below the top. A reversed axis
        // measures from the top with the unscaled min and max instead.
        if (!axis.getAxisModel().isPlotOrderReversed())
            y = (float)(rect.getY() + ((axis.getMaxScaled() - unsourceValue) / (axis.getMaxScaled() - axis.getMinScaled())) * rect.getHeight());
        else
            y = (float)(rect.getY() + ((unsourceValue - axis.getMinValue()) / (axis.getMaxValue() - axis.getMinValue())) * rect.getHeight());
        //draw the text
        if ((axis.labelPosition != 0)) {
            // Charts with up/down bars show the value divided by 100 with the format 0%.
            if (ChartTypes.hasUpDownBars(series.getChartType().getType())) {
                unsourceValueD = unsourceValueD / 100;
                formatCode = "0%";
            }
            String sa = "";
            // Non-log values are multiplied by the display-unit factor; a factor of 0.001 turns
            // 5000 into 5.
            double actualValue = axis.getAxisModel().isLogarithmic() ? unsourceValueD : unsourceValueD *
                    getUnitScale(axis);
            // The formatter may recolour the label through applyTo, so it works on a copy of the
            // chart style colour.
            Color2 labelColor = axis.getChartStyle().copy();
            // A linked number format uses the series' format code; otherwise the axis number
            // format is used. Both paths also take the text colour from the format.
            if (axis.isNumberFormatLinked())
            {
                sa = LabelFormatter.format(Double.valueOf(actualValue), formatCode, false);
                LabelFormatter.format(Double.valueOf(actualValue), formatCode, labelColor.copy()).applyTo(labelColor);
            } else {
                sa = formatAxisValue(Double.valueOf(actualValue), axis);
                LabelFormatter.format(Double.valueOf(actualValue), axis.getAxisModel().getNumberFormat(), labelColor.copy()).applyTo(labelColor);
            }
            // The box starts at xOffset, is centred on y by labelBufferHeight, and is labelGap
            // minus the tick length wide. It is rounded to whole pixels before drawing.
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
        // The tick is drawn even when labelPosition is 0 and no text is shown.
        drawMajorTicks(opposite, x, y, axis);
    }

    /**
     * Draws a horizontal major tick at (x, y) on a vertical axis. resolveTickSides uses the
     * crossing axis from getAxisForType to decide whether it points right (in), left (out) or
     * both.
     */
    private static void drawMajorTicks(boolean opposite, float x, float y, ChartAxis axis) {
        //determine which ticks to draw
        ChartAxis otherAxis = AxisRenderer.getAxisForType(axis);
        boolean keyIn = false;
        boolean keyOut = false;
        // Single-element arrays act as out parameters. They start false, so a tick mark code that
        // resolveTickSides does not handle draws nothing.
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

    /**
     * Draws minor ticks along a vertical axis from yTop to yBottom, spaced by the minor unit's
     * share of the height.
     */
    private static void drawMinorTicks(boolean opposite, float x, float yTop, float yBottom, ChartAxis axis) {
        // Minor tick mark 2 draws nothing here, so the walk is skipped.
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
        // Non-reversed axes start at the bottom and climb; reversed ones go down from the top.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            currentY = yBottom;
            minorSpacing = -minorSpacing;
        } else {
            currentY = yTop;
        }
        float minorTickSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        // A do-while: the starting tick is drawn before the range test, and ticks repeat until the
        // position leaves the range from yTop to yBottom.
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
     * Maps a tick mark code to sides. Code 0 sets both in and out; 1 sets in, or out when
     * opposite; 3 sets out, or in when opposite. For codes 1 and 3, a cross type of 1 on the given
     * crossing axis overrides both flags the other way round; code 1, not opposite, with cross
     * type 1 gives out only. Any other code leaves the arrays as the caller filled them.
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
    /**
     * Draws the axis line at the given y, the labels and tick marks for each category, and the
     * multi-level category groups. Date axes are drawn by {@code drawTicksAndLabels}.
     *
     * @param invert            whether labels and ticks go above the line when the labels sit at the crossing line
     * @param y                 the y coordinate of the axis line
     * @param bounds            the plot area bounds
     * @param units             the number of categories
     * @param isHorizontalChart whether the chart is horizontal
     * @param axis              the axis to draw
     * @param chart             the chart layout holding the categories
     */
    static void drawAxis(boolean invert, float y, IntRectangle bounds, int units, boolean isHorizontalChart, ChartAxis axis, ChartCategoryLayout chart) {
        // An empty rectangle leaves nothing to draw on.
        if (ChartLayoutHelper.isEmpty(bounds.copy())) return;
        // Time-scale category axes (category axis type 2) are drawn from calendar units instead of
        // equal slots.
        if (axis.getAxisModel().getCategoryAxisType() == 2)
            drawTicksAndLabels(invert, y, bounds.copy(), axis, chart);
        else {
            // The axis line runs across the whole plot width at y.
            axis.drawMajorGridLine(bounds.getX(), y, bounds.getRight(), y);
            float labelBoxTopY = 0.0f;
            int labelBoxAligner = 1;
            // Distance from the axis line to the label text: the tick length plus, when labels are
            // shown, both tick extents. A 10-point font adds 6.8 pixels.
            float tickEndY = axis.getTickLength();
            if (axis.labelPosition != 0)
                tickEndY += scaleForLargeFont(axis.getScaledChartElement().getFontSize()) + scaleForSmallFont(axis.getScaledChartElement().getFontSize());
            float labelCenterY = 0f;
            // Label position 1 places labels below the plot area, 2 above it, 3 beside the axis line.
            if (axis.labelPosition == 1) {
                labelBoxTopY = bounds.getBottom() + tickEndY;
                labelCenterY = bounds.getBottom() + tickEndY;
            } else if (axis.labelPosition == 2) {
                // Aligner 3 is passed on to the multi-level groups when labels are above the line;
                // labels below keep 1.
                labelBoxAligner = 3;
                // Above the plot, the box top sits one label height above the end of the ticks.
                labelBoxTopY = bounds.getY() - tickEndY - axis.labelHeight;
                labelCenterY = bounds.getY() - tickEndY;
            } else if (axis.labelPosition == 3) {
                if (invert) {
                    labelBoxTopY = y - tickEndY - axis.labelHeight;
                    labelCenterY = y - tickEndY;
                    labelBoxAligner = 3;
                } else {
                    labelBoxTopY = y + tickEndY;
                    labelCenterY = y + tickEndY;
                }
            }
            ResizableList<CategoryLabel> categoryLabels;
            ResizableList[] levelCategories;
            // Axis type 0 uses the primary category lists; every other type uses the secondary
            // ones.
            if (axis.getAxisType() == 0) {
                categoryLabels = chart.getCategories();
                levelCategories = chart.getLevelCategories();
            } else {
                categoryLabels = chart.getSecondaryCategories();
                levelCategories = chart.getSecondaryLevelCategories();
            }
            boolean isLabelled = true;
            // Category formats are used when the number format is linked and categories exist, or
            // whenever multi-level categories exist.
            boolean hasLabelCategories = axis.isNumberFormatLinked() && categoryLabels.size() > 0;
            if ((levelCategories != null) && (levelCategories.length > 0) && (categoryLabels.size() > 0)) hasLabelCategories = true;
            // Slot width per category: 600 pixels over 12 slots gives 50.
            int slotCount = ChartAxis.getSlotCount(axis, units);
            double slotWidth = (double) bounds.getWidth() / (double) slotCount;
            FloatSize labelDimensions = new FloatSize(axis.labelWidth, axis.labelHeight);
            // Positions of the last major and minor tick. They are carried from one category to
            // the next so drawTickMarksAt can skip repeats.
            float lastTickPos = -1.0f;
            float lastMinorTickPos = -1.0f;
            // Out parameter that drawLabelAt fills with the slot's right edge; it is used as the
            // tick position.
            float[] labelRight = new float[1];
            for (int i = 0; i < (units); i++) {
                labelRight[0] = 0.0f;
                drawLabelAt(bounds.copy(), axis, i, slotWidth, isLabelled, hasLabelCategories, categoryLabels, labelDimensions.copy(), labelBoxTopY, labelCenterY, labelRight);
                float labelRightTmp = labelRight[0];
                float[] lastTickPosTmp = new float[]{lastTickPos};
                float[] lastMinorTickPosTmp = new float[]{lastMinorTickPos};
                // Ticks are drawn after each slot's label, and the updated last-tick positions
                // come back through the arrays.
                drawTickMarksAt(invert, y, bounds.copy(), axis, i, slotWidth, labelRightTmp, lastTickPosTmp, lastMinorTickPosTmp);
                lastTickPos = lastTickPosTmp[0];
                lastMinorTickPos = lastMinorTickPosTmp[0];
            }
            // Multi-level groups are drawn last, below or above the first-level labels.
            drawLabelGroups(invert, y, bounds.copy(), axis, tickEndY, labelBoxTopY, labelBoxAligner, isHorizontalChart, slotWidth);
        }
    }

    /**
     * Draws the first-level label of category i and reports the slot's right edge in labelRight. k
     * is where the label box's slot starts, and j is the slot centre. With slot width 50 and x 0,
     * category 2 has its box centred on 125 when the axis is between categories or a data table
     * exists, and on 100 otherwise. Rotated labels always use j = 125.
     */
    private static void drawLabelAt(IntRectangle bounds, ChartAxis axis, int i, double slotWidth, boolean isLabelled, boolean hasLabelCategories, ResizableList<CategoryLabel> categoryLabels, FloatSize labelDimensions, float labelBoxTopY, float labelCenterY, float[] labelRight) {
        double xAdjust;
        float j;
        float k;
        ChartCategoryLayout chart = axis.getChart();
        xAdjust = (((i + 1) * slotWidth));
        if (!axis.isAxisBetweenCategories() && !chart.getChart().hasDataTable()) xAdjust -= (slotWidth / 2.0D);
        // Reversed plot order mirrors every position from the right edge.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            labelRight[0] = (float) (bounds.getX() + (i + 1) * slotWidth);
            k = (float) (bounds.getX() + xAdjust - slotWidth);
            j = (float) (bounds.getX() + (i + 1) * slotWidth - slotWidth / 2.0D);
        } else {
            labelRight[0] = (float) (bounds.getX() + bounds.getWidth() - (i + 1) * slotWidth);
            k = (float) (bounds.getX() + bounds.getWidth() - xAdjust);
            j = (float) (bounds.getX() + bounds.getWidth() - (i + 1) * slotWidth + slotWidth / 2.0D);
        }
        // Text is drawn only on every getTickLabelSpacing-th category, only where the pool has a
        // value, and only when labels are shown.
        if ((axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0) && i < axis.pool.size() && isLabelled) {
            String labelText = "";
            Color2 textColor = axis.getChartStyle().copy();
            if (!hasLabelCategories) {
                // Without category formatting, the axis number format supplies both the text and
                // the colour.
                labelText = formatAxisValue(axis.pool.get_Item(i), axis);
                LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(), textColor.copy()).apply(textColor);
            } else {
                String format = "";
                boolean isFormatLinked = false;
                // A category index past the end of the label list falls back to an empty, unlinked
                // format.
                format = i < categoryLabels.size() ? categoryLabels.get_Item(i).getFormat() : "";
                isFormatLinked = i < categoryLabels.size() ? categoryLabels.get_Item(i).isFormatLinked() : false;
                labelText = LabelFormatter.format(axis.pool.get_Item(i), format, isFormatLinked);
                LabelFormatter.format(axis.pool.get_Item(i), format, textColor.copy()).apply(textColor);
            }
            float labelHeight = axis.labelHeight;
            // At 45 degrees, long text is cut with fitLabelText to fit the label height.
            if (axis.getRotationAngle2() == 45) labelText = fitLabelText(labelText, axis, labelDimensions.copy());
            IntSize size = TextMeasurer2.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), labelDimensions.copy(), 1, 1).copy();
            // The box height shrinks to the measured text height but never grows past
            // labelHeight.
            if (size.getHeight() < axis.labelHeight) labelHeight = size.getHeight();

            // The box is labelWidth wide and centered on k + slotWidth / 2.
            FloatRectangle labelBounds = new FloatRectangle((float) ((k + slotWidth / 2.0D) - axis.labelWidth / 2.0F), labelBoxTopY, axis.labelWidth, labelHeight);
            // Angles other than 0, 90 and -90 are drawn rotated around the slot centre j.
            if ((axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90 && axis.getRotationAngle2() != -90)) {
                drawRotatedLabel(labelText, new FloatPoint(j, labelCenterY), new FloatSize(axis.labelWidth, labelHeight), textColor.copy(), axis);
            } else {
                // Alignment 1 is used for straight labels.
                int horizontalAlign = 1;
                if (axis.getRotationAngle2() == 90 || axis.getRotationAngle2() == -90) {
                    // Vertical labels: measure with swapped dimensions and center the rotated box.
                    FloatSize verticalDimensions = new FloatSize(labelBounds.getHeight(), labelBounds.getWidth());
                    // measuredSize is the label measured at its angle in the label box;
                    // measuredSize2 is the wrapped text size inside the swapped box.
                    IntSize measuredSize = TextMeasurer2.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), labelBounds.getSize().copy(), 1, 1).copy();
                    FloatSize measuredSize2 = TextMeasurer2.measureWrappedText(labelText, axis.getScaledChartElement(), verticalDimensions).copy();
                    FloatRectangle labelBounds2 = new FloatRectangle((float) ((k + slotWidth / 2.0D) - measuredSize.getWidth() / 2), labelBoxTopY, measuredSize.getWidth(), measuredSize.getHeight());
                    // Shifts the box up by half of (rotated height minus wrapped width).
                    labelBounds2.setY((labelBounds2.getY() - (measuredSize.getHeight() - measuredSize2.getWidth()) / 2.0F));
                    // A box narrower than the rotated height is widened to the wrapped height plus
                    // one pixel.
                    if (labelBounds2.getWidth() < measuredSize.getHeight()) labelBounds2.setWidth(measuredSize2.getHeight() + 1.0F);
                    TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(labelBounds2.copy())).copy(), labelText, axis.getRotationAngle2(), axis.getChartElement(), textColor.copy(), horizontalAlign, 2, chart);
                } else {
                    TextMeasurer2.drawText(labelBounds.copy(), labelText, axis.getRotationAngle2(), axis.getChartElement(), textColor.copy(), horizontalAlign, 2, chart);
                }
            }
        }
    }

    /**
     * Draws the ticks for category i. The first category also gets a major tick on the starting
     * edge and a minor tick half a tick group away, which the strict range test accepts only
     * inside the bounds. After every getBaseUnitScale2-th category, a major tick goes on the
     * slot's right edge and a minor tick half a group back. With slot 50 and scale 2, i = 1 puts
     * the major tick at 100 and the minor tick at 50 from the start.
     */
    private static void drawTickMarksAt(boolean invert, float y, IntRectangle bounds, ChartAxis axis, int i, double slotWidth, float labelRight, float[] lastTickPos, float[] lastMinorTickPos) {
        float afterTickPos;
        if (i == 0) {
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                afterTickPos = bounds.getX();
            } else {
                afterTickPos = bounds.getRight();
            }
            // The test is inclusive, so a tick exactly on either edge is drawn.
            if ((afterTickPos >= bounds.getX()) && (afterTickPos <= (bounds.getX() + bounds.getWidth()))) {
                drawMajorTick(invert, afterTickPos, y, axis);
            }
            float beforeTickPos = afterTickPos;
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                beforeTickPos = beforeTickPos - (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            } else {
                beforeTickPos = beforeTickPos + (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            }

            if ((beforeTickPos > bounds.getX()) && (beforeTickPos < (bounds.getX() + bounds.getWidth()))) {
                drawMinorTick(invert, beforeTickPos, y, axis);
            }
        }
        if (((i + 1) % axis.getBaseUnitScale2()) == 0) {
            // Skip a tick that would overlap the previously drawn one.
            if ((labelRight >= bounds.getX()) && (labelRight <= (bounds.getX() + bounds.getWidth()))) {
                // A major tick is skipped when it is within one pixel of the last one for thin
                // lines, or within half the axis line width otherwise.
                if (MathUtils.absFloat(lastTickPos[0] - labelRight) > (ScaleHelper.isWidthSmall(axis.getAxisModel().getLine().getLineFormat().getWidth()) ? (1.0f) : ((float) axis.getAxisModel().getLine().getLineFormat().getWidth() / 2f))) {
                    drawMajorTick(invert, labelRight, y, axis);
                    lastTickPos[0] = labelRight;
                }
            }

            afterTickPos = labelRight;
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                afterTickPos = afterTickPos - (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            } else {
                afterTickPos = afterTickPos + (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            }

            if ((afterTickPos > bounds.getX()) && (afterTickPos < (bounds.getX() + bounds.getWidth()))) {
                // Minor ticks are skipped within half the line width of the previous minor tick.
                if (MathUtils.absFloat(lastMinorTickPos[0] - afterTickPos) > (float) axis.getAxisModel().getLine().getLineFormat().getWidth() / 2f) {
                    drawMinorTick(invert, afterTickPos, y, axis);
                    lastMinorTickPos[0] = afterTickPos;
                }
            }
        }
    }

    /**
     * Draws multi-level category bands for a horizontal category axis. It reserves (levels + 1)
     * times tickEndY below or above the first-level labels; two levels with tickEndY 10 give 30.
     * It places the first band according to labelPosition, then hands the walk to
     * drawMultiLevelLabels, starting at the left edge or at the right edge when reversed.
     */
    private static void drawLabelGroups(boolean invert, float y, IntRectangle bounds, ChartAxis axis, float tickEndY, float labelBoxTopY, int labelBoxAligner, boolean isHorizontalChart, double slotWidth) {
        ChartCategoryLayout chart = axis.getChart();
        ResizableList<CategoryLabel> categoryLabels;
        ResizableList[] levelCategories;
        if (axis.getAxisType() == 0) {
            categoryLabels = chart.getCategories();
            levelCategories = chart.getLevelCategories();
        } else {
            categoryLabels = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
        }
        if ((levelCategories != null) && (levelCategories.length > 0) && (categoryLabels.size() > 0) && (axis.labelPosition != 0)) {
            float groupHeight = (float) ((levelCategories.length + 1) * tickEndY);
            CategoryLabel labelGroup = (CategoryLabel) levelCategories[0].get_Item(0);
            // Size of the first label of the first level, measured unrotated in the plot size. It
            // pulls the bands toward the axis line when labels sit beside it.
            IntSize labelDimensions = TextMeasurer2.measure(LabelFormatter.format(labelGroup.getValue(), labelGroup.getFormat(), labelGroup.isFormatLinked()), 0, axis.getScaledChartElement(), IntSize.toFloatSize(bounds.getSize()), 1, 1).copy();
            // Passed to drawMultiLevelLabels as its direction flag: true stacks the bands downward
            // from an upper start, false stacks them upward from a lower one.
            boolean isTicksNeeded = true;
            float axisStart = 0.0f;
            if (axis.labelPosition == 1) {
                labelBoxTopY = bounds.getBottom() + groupHeight + axis.groupGap;
                axisStart = bounds.getBottom();
                isTicksNeeded = false;
            } else if (axis.labelPosition == 2) {
                labelBoxTopY = bounds.getY() - groupHeight - axis.groupGap;
                axisStart = bounds.getY();
            } else if (axis.labelPosition == 3) {
                if (invert) {
                    labelBoxTopY = y - groupHeight - axis.groupGap + labelDimensions.getHeight();
                } else {
                    labelBoxTopY = y + groupHeight + axis.groupGap - labelDimensions.getHeight();
                    isTicksNeeded = false;
                }
                axisStart = y;
            }
            float groupStart = 0;
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                groupStart = bounds.getX();
            } else {
                groupStart = bounds.getRight();
            }
            drawMultiLevelLabels(levelCategories, groupStart, labelBoxTopY, tickEndY, isTicksNeeded, slotWidth, labelBoxAligner, axisStart, bounds.copy(), isHorizontalChart, axis);
        }
    }


    /**
     * Draws a major tick mark on the axis.
     *
     * @param invert whether the axis labels sit above the axis line
     * @param tick   the x coordinate of the tick
     * @param y      the y coordinate of the axis line
     * @param axis   the axis
     */
    private static void drawMajorTick(boolean invert, float tick, float y, ChartAxis axis) {
        ChartAxis axisForType = getAxisForType(axis);
        boolean drawsUp = false;
        boolean drawsBelow = false;
        boolean[] drawsUpTmp = new boolean[]{drawsUp};
        boolean[] drawsBelowTmp = new boolean[]{drawsBelow};
        {
            resolveTickSides(invert, axis.getAxisModel().getMajorTickMark(), drawsUpTmp, axisForType, drawsBelowTmp);
        }
        drawsUp = drawsUpTmp[0];
        drawsBelow = drawsBelowTmp[0];
        float majorScale = scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        // Ticks are vertical: in draws from y minus the tick length up to the line, and out draws
        // down from the line. A 10-point font gives 4-pixel ticks.
        if (drawsUp) axis.drawMajorGridLine(tick, y - majorScale, tick, y);
        if (drawsBelow) axis.drawMajorGridLine(tick, y, tick, y + majorScale);
    }

    /**
     * Draws a minor tick mark on the axis.
     *
     * @param invert whether the axis labels sit above the axis line
     * @param tick   the x coordinate of the tick
     * @param y      the y coordinate of the axis line
     * @param axis   the axis
     */
    private static void drawMinorTick(boolean invert, float tick, float y, ChartAxis axis) {
        ChartAxis axisForType = getAxisForType(axis);
        boolean drawsUp = false;
        boolean drawsBelow = false;
        boolean[] drawsUpTmp = new boolean[]{drawsUp};
        boolean[] drawsBelowTmp = new boolean[]{drawsBelow};
        {
            resolveTickSides(invert, axis.getAxisModel().getMinorTickMark(), drawsUpTmp, axisForType, drawsBelowTmp);
        }
        drawsUp = drawsUpTmp[0];
        drawsBelow = drawsBelowTmp[0];
        float minorScale = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        // Same shape at the minor length (2.8 pixels for a 10-point font), with sides taken from
        // the minor tick mark code.
        if (drawsUp) axis.drawMajorGridLine(tick, y - minorScale, tick, y);
        if (drawsBelow) axis.drawMajorGridLine(tick, y, tick, y + minorScale);
    }

    // Draws a date axis: labels and major ticks at the pool's dates, then minor ticks by minor unit steps.
    private static void drawTicksAndLabels(boolean invert, float y, IntRectangle bounds, ChartAxis axis, ChartCategoryLayout chart) {
        ResizableList pool = axis.pool;

        // The axis line spans the full plot width at y.
        axis.drawMajorGridLine(bounds.getX(), y, bounds.getRight(), y);
        float labelBoxTopY = 0.0f;
        float tickEndY = axis.getTickLength();

        // Unlike the slot-based path, only the major tick extent is added to the tick length here.
        if (axis.labelPosition != 0)
            tickEndY += scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        float labelCenterY = 0f;
        if (axis.labelPosition == 1) {
            labelBoxTopY = bounds.getBottom() + tickEndY;
            labelCenterY = bounds.getBottom() + tickEndY;
        } else if (axis.labelPosition == 2) {
            labelBoxTopY = bounds.getY() - tickEndY - axis.labelHeight;
            labelCenterY = bounds.getY() - tickEndY;
        } else if (axis.labelPosition == 3) {
            if (invert) {
                labelBoxTopY = y - tickEndY - axis.labelHeight;
                labelCenterY = y - tickEndY;
            } else {
                labelBoxTopY = y + tickEndY;
                labelCenterY = y + tickEndY;
            }
        }
        ResizableList<CategoryLabel> categoryLabels;
        ResizableList[] levelCategories;
        if (axis.getAxisType() == 0) {
            categoryLabels = chart.getCategories();
            levelCategories = chart.getLevelCategories();
        } else {
            categoryLabels = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
        }
        boolean hasLabelCategories = axis.isNumberFormatLinked() && categoryLabels.size() > 0;
        if ((levelCategories != null) && (levelCategories.length > 0) && (categoryLabels.size() > 0))
            hasLabelCategories = true;
        // Axis minimum as a whole serial day; every date position is counted from it in base
        // units.
        int axisMinValue = TypeUtils.convert(axis.getMinValue(), 14);
        int axisBaseUnit = axis.getAxisModel().getBaseUnitScale();
        int dataCategoriesCount = chart.getPrimaryCategoryAxisData().getCount();
        // Pixels per base unit: a 600-pixel plot with 30 categories gives 20 pixels per day, month
        // or year.
        double unitWidth = (double) bounds.getWidth() / dataCategoriesCount;
        float unitMajorRight;
        // unitMajorRight accumulates from the start edge and marks where each major unit ends.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            unitMajorRight = bounds.getX() + bounds.getWidth();
        } else {
            unitMajorRight = bounds.getX();
        }
        FloatSize labelDimensions = new FloatSize(axis.dateLabelBoxWidth, axis.labelHeight);

        for (int i = 0; i < (pool.size()); i++) {
            int poolValue = Converter.toInt32(axis.pool.get_Item(i));
            // Offset of this date: base units since the minimum times unitWidth. Three days at 20
            // pixels gives 60.
            float xa = (float) (unitWidth * diffUnits(axisBaseUnit, poolValue, axisMinValue, false));
            // Pixel length of the major unit that starts at this date. With months as the base,
            // one month is one unit however many days it has.
            float labelRight = (float) (unitWidth * diffUnits(axisBaseUnit, addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), poolValue, false), poolValue, false));
            // Between-category axes and data tables centre each date within its unit.
            if (axis.isAxisBetweenCategories() || chart.getChart().hasDataTable()) xa += (float) (unitWidth / 2.0D);
            float k;
            float j;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                k = (bounds.getX() + bounds.getWidth() - xa);
                // Rotated labels anchor on the same point as straight ones.
                j = k;
                // Moves to the end of this date's major unit, leftward when reversed, so the major
                // tick below lands on that boundary.
                unitMajorRight = unitMajorRight - labelRight;
            } else {
                k = (bounds.getX() + xa);
                j = k;
                unitMajorRight = unitMajorRight + labelRight;
            }
            // Labels are drawn on every getTickLabelSpacing-th pool entry. Formatting follows
            // drawLabelAt, except that an empty or General category format falls back to the axis
            // format.
            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0) {
                String labelText = "";
                Color2 textColor = axis.getChartStyle().copy();
                if (!hasLabelCategories) {
                    labelText = formatAxisValue(axis.pool.get_Item(i), axis);
                    LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(),
                            textColor.copy()).apply(textColor);
                } else {
                    String format = "";
                    boolean isFormatLinked = false;

                    format = i < categoryLabels.size() ? categoryLabels.get_Item(i).getFormat() : "";
                    isFormatLinked = i < categoryLabels.size() ? categoryLabels.get_Item(i).isFormatLinked() : false;
                    // An empty or general category format falls back to the axis number format.
                    if ("".equals(format) || "General".equals(format))
                        format = axis.getAxisModel().getNumberFormat();
                    labelText = LabelFormatter.format(axis.pool.get_Item(i), format, isFormatLinked);
                    LabelFormatter.format(axis.pool.get_Item(i), format, textColor.copy()).apply(textColor);
                }
                float labelHeight = axis.labelHeight;
                if (axis.getRotationAngle2() == 45) labelText = fitLabelText(labelText, axis, labelDimensions.copy());
                IntSize size = TextMeasurer2.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), labelDimensions.copy(), 1, 1).copy();
                if (size.getHeight() < axis.labelHeight) labelHeight = size.getHeight();
                // The box is dateLabelBoxWidth wide and centred on the date.
                FloatRectangle labelBounds = new FloatRectangle(k - axis.dateLabelBoxWidth / 2.0F, labelBoxTopY, axis.dateLabelBoxWidth, labelHeight);
                // Straight text is used for 0 and plus or minus 90 degrees; other angles are drawn
                // rotated.
                if (!(axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90 && axis.getRotationAngle2() != -90)) {
                    TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(labelBounds.copy())).copy(), labelText, axis.getRotationAngle2(), axis.getChartElement(), textColor.copy(), 1, 2, chart);
                } else {
                    drawRotatedLabel(labelText, new FloatPoint(j, labelCenterY), new FloatSize(axis.dateLabelBoxWidth, labelHeight), textColor.copy(), axis);
                }
            }
            // Major ticks are drawn only for every getBaseUnitScale2-th entry, and only inside the
            // bounds.
            if (i % axis.getBaseUnitScale2() == 0)
                if (unitMajorRight >= bounds.getX() && unitMajorRight <= (bounds.getX() + bounds.getWidth())) {
                    drawMajorTick(invert, unitMajorRight, y, axis);
                }
        }
        float unitMinorRight;
        if (axis.getAxisModel().isPlotOrderReversed()) {
            unitMinorRight = bounds.getX() + bounds.getWidth();
        } else {
            unitMinorRight = bounds.getX();
        }
        // Minor tick walk: minorUnit is the current serial day and unitMinorTo is the next major
        // boundary.
        int minorUnit = axisMinValue;
        int unitMinorTo = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), axisMinValue, false);
        do {
            boolean isMinorTick = true;
            int nextMinorUnit = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(), TypeUtils.convert(axis.getMinorUnit(), 14), minorUnit, false);
            // A minor step that lands on the next major unit gets no minor tick.
            if (nextMinorUnit == unitMinorTo) {
                isMinorTick = false;
                unitMinorTo = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), unitMinorTo, false);
            }

            // A minor step that jumps past the boundary moves the boundary on as well. With days,
            // major unit 7 and minor unit 1, days 1 to 6 get minor ticks, day 7 is skipped and the
            // boundary becomes day 14.
            if (nextMinorUnit >= unitMinorTo) {
                unitMinorTo = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), unitMinorTo, false);
            }
            // Pixel width of this minor step, counted in base units.
            float minorStep = (float) (unitWidth * diffUnits(axisBaseUnit, nextMinorUnit, minorUnit, false));
            if (axis.getAxisModel().isPlotOrderReversed())
                unitMinorRight = unitMinorRight - minorStep;
            else
                unitMinorRight = unitMinorRight + minorStep;
            if (isMinorTick && unitMinorRight >= bounds.getX() && unitMinorRight <= (bounds.getX() + bounds.getWidth())) {
                drawMinorTick(invert, unitMinorRight, y, axis);
            }
            // Advances the walk. The do-while runs at least once and ends when the position leaves
            // the bounds.
            minorUnit = nextMinorUnit;
        } while (unitMinorRight >= bounds.getX() && unitMinorRight <= (bounds.getX() + bounds.getWidth()));
    }

    // Shortens the label one character at a time and appends "..." until its measured height fits.
    private static String fitLabelText(String labelText, ChartAxis axis, FloatSize labelBounds) {
        // Text is measured against the whole chart size, not the label box, so only its height
        // decides the cut.
        FloatSize anchorBounds = new FloatSize(axis.getChart().getStaticWidth(), axis.getChart().getHeightRounded());
        IntSize textSize = TextMeasurer2.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), anchorBounds.copy(), 1, 1).copy();
        String labelCut = labelText;
        // Text that already fits is returned unchanged, without an ellipsis.
        if (textSize.getHeight() <= labelBounds.getHeight()) return labelText;
        // Stops at one character, so the result is at least one character plus the ellipsis. Each
        // step measures the cut text together with its ellipsis.
        while (textSize.getHeight() > labelBounds.getHeight() && labelCut.length() > 1) {
            labelCut = StringHelper.substringLength(labelCut, 0, labelCut.length() - 1);
            TextMeasurer2.measure(StringHelper.concatAll(labelCut, "..."), axis.getRotationAngle2(), axis.getScaledChartElement(), anchorBounds.copy(), 1, 1).copyTo(textSize);
        }
        return StringHelper.concatAll(labelCut, "...");
    }

    /**
     * Draws a horizontal value axis at height axisStart. It draws the axis line across the width,
     * places the listener bounds above or below, and draws each pool label with its major tick
     * through drawAxisLabel. It then draws the minor ticks and runs the listener's layout.
     */
    static void drawAxisLabels2(boolean mirrored, float axisStart, IntRectangle rect, ChartSeries series, ChartAxis axis, ChartCategoryLayout chart) {
        if (ChartLayoutHelper.isEmpty(rect.copy())) {
            return;
        }

        // Format used when the number format is linked.
        String numberFormat = ((DataLabel) series.getDataLabels().get_Item(0)).getNumberFormat();
        boolean manualOverride = false;

        axis.drawMajorGridLine(rect.getX(), axisStart, rect.getRight(), axisStart);
        TitleLayout listener = axis.getListener();

        float labelPos = 0;
        // Gap from the axis line to the text: twice the major tick length.
        float labelSize = 2 * scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        // Half the label extent, used to centre each box on its value's x.
        float textHeightOffset = axis.labelExtent / 2;

        // Position 1 puts labels below the plot, 2 above it, and 3 below or above the axis line
        // depending on mirrored. The listener's area follows them, shifted by its own height when
        // it sits above.
        if (axis.labelPosition == 1) {
            labelPos = rect.getBottom() + labelSize;
            listener.getBounds().area.setY(TypeUtils.toFloat(labelPos + axis.gap, 13));
        } else if (axis.labelPosition == 2) {
            labelPos = rect.getY() - axis.gap;
            listener.getBounds().area.setY(TypeUtils.toFloat(labelPos, 13) - listener.getBounds().area.getHeight());
        } else if (axis.labelPosition == 3) {
            if (mirrored) {
                labelPos = axisStart - axis.gap;
                listener.getBounds().area.setY(TypeUtils.toFloat(labelPos, 13) - listener.getBounds().area.getHeight());
            } else {
                labelPos = axisStart + labelSize;
                listener.getBounds().area.setY(TypeUtils.toFloat(labelPos + axis.gap, 13));
            }
        }
        // The listener area is right-aligned with the plot.
        listener.getBounds().area.setX(rect.getRight() - listener.getBounds().area.getWidth());

        // Non-reversed axes go from first to last; reversed ones go from last to first.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            for (int i = 0; i < axis.pool.size(); i++) {
                drawAxisLabel(mirrored, axisStart, rect.copy(), series, axis, i, numberFormat, manualOverride, textHeightOffset, labelPos, labelSize);
            }
        } else {
            for (int i = axis.pool.size() - 1; i >= 0; i--) {
                drawAxisLabel(mirrored, axisStart, rect.copy(), series, axis, i, numberFormat, manualOverride, textHeightOffset, labelPos, labelSize);
            }
        }
        drawMinorTicks2(mirrored, axisStart, rect.getX(), rect.getRight(), axis);
        listener.applyLayout(chart);
    }

    /**
     * Draws one horizontal-axis value label and its tick. The neighbour test compares the gap with
     * the major unit exactly, after rounding the unit to the pair's significant digits. The
     * previous value is the neighbour from index 2 on; indices 0 and 1 use the next value.
     */
    private static void drawAxisLabel(boolean mirrored, float axisStart, IntRectangle rect, ChartSeries series, ChartAxis axis, int i, String numberFormat, boolean manualOverride, float textHeightOffset, float labelPos, float labelSize) {
        ChartCategoryLayout chart = axis.getChart();
        double unitVal = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
        double value = TypeUtils.castTo(axis.pool.get_Item(i), double.class).doubleValue();

        // Skip values whose distance to the neighbouring value does not match the major unit.
        if (i - 1 > 0) {
            // The significant digits shared by the pair set how far the unit is rounded, so a unit
            // such as 0.2 is compared at the precision of the values it separates.
            int digits = ChartLayoutHelper.maxSignificantDigits(value, TypeUtils.castTo(axis.pool.get_Item(i - 1), double.class).doubleValue());
            if (MathUtils.abs(ChartLayoutHelper.subtractRounded(value, TypeUtils.castTo(axis.pool.get_Item(i - 1), double.class).doubleValue())) != MathUtils.roundDigits(unitVal, digits)) {
                return;
            }
        } else if (i + 1 < axis.pool.size()) {
            int digits = ChartLayoutHelper.maxSignificantDigits(value, TypeUtils.castTo(axis.pool.get_Item(i + 1), double.class).doubleValue());
            if (MathUtils.abs(ChartLayoutHelper.subtractRounded(value, TypeUtils.castTo(axis.pool.get_Item(i + 1), double.class).doubleValue())) != MathUtils.roundDigits(unitVal, digits)) {
                return;
            }
        }
        float pos;
        if (axis.getAxisModel().isLogarithmic()) {
            // Log axes map the pool value against the log-converted bounds.
            pos = (float) (rect.getX() + (value - axis.toLogScale(axis.getMinValue())) / (axis.toLogScale(axis.getMaxValue()) - axis.toLogScale(axis.getMinValue())) * rect.getWidth());
        } else {
            // Linear mapping: x 50, width 400, range 0 to 100 and value 25 give x 150.
            pos = (float) (rect.getX() + (value - axis.getMinValue()) / (axis.getMaxValue() - axis.getMinValue()) * rect.getWidth());
        }

        if (axis.labelPosition != 0) {
            if (ChartTypes.hasUpDownBars(series.getChartType().getType())) {
                value /= 100.0;
                numberFormat = "0%";
            }
            String numberRepresentation = "";
            Color2 color = axis.getChartStyle().copy();
            // Display-unit scaling; with a factor of 0.001, 5000 becomes 5.
            double label = value * getValueScale(axis);
            if (axis.getAxisModel().isLogarithmic()) // convert into custom log base
            {
                // On a log axis the pool value is the exponent, so the label is the log base
                // raised to it: base 10 and value 2 give 100.
                numberRepresentation = DoubleFormatter.format(MathUtils.pow(axis.getAxisModel().getLogBase(), label));
            } else if (axis.isNumberFormatLinked()) {
                numberRepresentation = LabelFormatter.format(label, numberFormat, manualOverride);
                LabelFormatter.format(label, numberFormat, color.copy()).apply(color);
            } else {
                numberRepresentation = formatAxisValue(label, axis);
                LabelFormatter.format(label, axis.getAxisModel().getNumberFormat(), color.copy()).apply(color);
            }
            // The box is labelExtent wide and centred on pos. It starts at labelPos and is gap
            // minus labelSize high.
            TextMeasurer2.drawText(
                    FloatRectangle.fromIntRectangle(
                            IntRectangle.roundOf(new FloatRectangle(pos - textHeightOffset, labelPos, axis.labelExtent, axis.gap - labelSize).copy())).copy(),
                    numberRepresentation, axis.getRotationAngle2(),
                    axis.getChartElement(), color.copy(),
                    1, 2, chart);
        }
        // The tick is drawn whether or not the label is.
        drawMajorTick(mirrored, pos, axisStart, axis);
    }

    /**
     * Draws minor ticks along a horizontal axis. The step is the minor unit's share of the width;
     * minor unit 5 over 0 to 50 and 500 pixels gives 50. The in side draws upward from the line
     * and the out side downward. Reversed axes start at the right and step left.
     */
    private static void drawMinorTicks2(boolean mirrored, float axisStart, float axisStartPos, float axisEndPos, ChartAxis axis) {
        if (axis.getAxisModel().getMinorTickMark() == 2) {
            return;
        }

        ChartAxis miniAxis = getAxisForType(axis); // convert first horizontal axis into vertical and vice-versa;

        boolean draw1 = false;
        boolean draw2 = false;

        boolean[] boolArray = {draw1};
        boolean[] boolArray2 = {draw2};

        resolveTickSides(mirrored, axis.getAxisModel().getMinorTickMark(), boolArray, miniAxis, boolArray2);
        draw1 = boolArray[0];
        draw2 = boolArray2[0];

        float step = (float) (axis.getMinorUnit() / (axis.getMaxValue() - axis.getMinValue()) * (axisEndPos - axisStartPos));
        float currPos;
        if (axis.getAxisModel().isPlotOrderReversed()) {
            currPos = axisEndPos;
            step = -step;
        } else {
            currPos = axisStartPos;
        }
        float fontSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        do {
            if (draw1) {
                axis.drawMajorGridLine(currPos, axisStart, currPos, axisStart - fontSize);
            }
            if (draw2) {
                axis.drawMajorGridLine(currPos, axisStart, currPos, axisStart + fontSize);
            }
            currPos += step;
        } while (axisStartPos <= currPos && currPos <= axisEndPos);
    }

    /**
     * Draws a vertical category axis at x = axisStart; series is the number of categories to walk.
     * Time-scale axes go to drawAxisTicks. Otherwise it draws the line and each category's label
     * and ticks from the bottom up (top down when reversed), then the multi-level columns.
     */
    static void drawCategoryAxis(boolean mirrored, float axisStart, IntRectangle rect, int series, ChartAxis axis, ChartCategoryLayout chart) {
        if (ChartLayoutHelper.isEmpty(rect.copy())) {
            return;
        }

        if (axis.getAxisModel().getCategoryAxisType() == 2) {
            drawAxisTicks(mirrored, axisStart, rect.copy(), axis, chart);
            return;
        }

        axis.drawMajorGridLine(axisStart, rect.getY(), axisStart, rect.getBottom());

        float xDiff = 0, yDiff = 0;
        float fontSize = axis.getScaledChartElement().getFontSize();
        // Gap from the axis to the text: both tick extents plus the axis label padding.
        float padding = scaleForLargeFont(fontSize) + scaleForSmallFont(fontSize) + axis.getLabelPadding();
        float textHeightOffset = axis.gap / 2;

        int strAlign = 2;
        float rotationAngle = 0;
        // At plus or minus 90 degrees the label extent is compared with 1.5 font heights, and
        // longer labels switch to alignment 1. With a 10-pixel font height, an extent of 20
        // crosses the limit of 15.
        rotationAngle = MathUtils.absInt(axis.getRotationAngle2()) == 90 ? axis.labelExtent : 0;
        if (rotationAngle > axis.getScaledChartElement().getHeight() * 1.5F) {
            strAlign = 1;
        }

        // xDiff is the left edge of straight label boxes and yDiff is the anchor x for rotated
        // ones. Position 1 is left of the plot, 2 is right of it, and 3 is beside the axis line on
        // the side given by mirrored.
        if (axis.labelPosition == 1) {
            xDiff = rect.getX() - axis.labelWidth - padding;
            yDiff = rect.getX() - padding;
        } else if (axis.labelPosition == 2) {
            xDiff = rect.getRight() + padding;
            yDiff = rect.getRight() + padding;
            strAlign = 0;
        } else if (axis.labelPosition == 3) {
            if (mirrored) {
                xDiff = axisStart + padding;
                yDiff = axisStart + padding;
                strAlign = 0;
            } else {
                xDiff = axisStart - padding - axis.labelWidth;
                yDiff = axisStart - padding;
            }
        }

        int unitCount = ChartAxis.countUnits(axis, series);
        // Pixels per category: a height of 300 over 6 categories gives 50.
        double unit = (double) rect.getHeight() / unitCount;

        // Manage category names and notes.
        ResizableList<CategoryLabel> catNames;
        if (axis.getAxisType() == 0) {
            catNames = chart.getCategories();
        } else {
            catNames = chart.getSecondaryCategories();
        }
        boolean useNumberFormat = axis.isNumberFormatLinked() && catNames.size() > 0;

        for (int i = 0; i < series; i++) {
            // Distance of this category's end from the start edge. Between-category axes and data
            // tables add half a unit to centre the text.
            double stepPos = (i + 1) * unit;

            // Labels between categories, or a data table, move the text by half a unit.
            if (axis.isAxisBetweenCategories() || chart.getChartModel().hasDataTable()) {
                stepPos += unit / 2.0;
            }

            // Determine positions depending on the vertical axis order.
            float catPos;
            float textPos;
            float nextTextPos;
            // With y 0, height 300, unit 50 and normal order, category 0 ends at 250. Its text
            // sits at 300, on the tick, or at 275 when centred. Reversed order counts down from
            // the top instead.
            if (axis.getAxisModel().isPlotOrderReversed()) {
                catPos = (float) (rect.getY() + (i + 1) * unit);
                textPos = (float) (rect.getY() + stepPos - unit);
                nextTextPos = (float) (rect.getY() + stepPos - unit);
            } else {
                catPos = (float) (rect.getY() + rect.getHeight() - (i + 1) * unit);
                textPos = (float) (rect.getY() + rect.getHeight() - stepPos + unit);
                nextTextPos = (float) (rect.getY() + rect.getHeight() - stepPos + unit);
            }

            // Labels are drawn on every getTickLabelSpacing-th category where the pool has a
            // value.
            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0 && i < axis.pool.size()) {
                String text = "";
                Color2 color = axis.getChartStyle().copy();

                if (useNumberFormat == false) {
                    text = formatAxisValue(axis.pool.get_Item(i), axis);
                    LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(), color.copy()).apply(color);
                } else {
                    String labelFormat = "";
                    boolean labelForce = false;
                    if (i < catNames.size()) {
                        // The category's text serves as the format, and its formatted flag as the
                        // link flag.
                        labelFormat = catNames.get_Item(i).getText();
                        labelForce = catNames.get_Item(i).isFormatted();
                    }
                    text = LabelFormatter.format(axis.pool.get_Item(i), labelFormat, labelForce);
                    LabelFormatter.format(axis.pool.get_Item(i), labelFormat, color.copy()).apply(color);
                }

                // The straight box is centred on textPos by half the gap.
                FloatRectangle bounds = new FloatRectangle(xDiff, textPos - textHeightOffset, axis.labelWidth, axis.labelHeight);
                // Only 0 and 90 degrees are drawn straight here; -90 and all other angles go
                // through drawRotatedLabel.
                if (axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90) {
                    drawRotatedLabel(text, new FloatPoint(yDiff, nextTextPos), new FloatSize(axis.labelWidth, axis.labelHeight), color.copy(), axis);
                } else {
                    TextMeasurer2.drawText(
                            FloatRectangle.fromIntRectangle(
                                    IntRectangle.roundOf(bounds.copy())).copy(),
                            text, axis.getRotationAngle2(),
                            axis.getChartElement(), color.copy(),
                            strAlign, 2, chart);
                }
            }

            // Draw category tick mark.
            if (i == 0) {
                // First category: a major tick at the starting edge, then a minor tick half a tick
                // group away. Each is drawn only inside the rectangle.
                float tickPos = axis.getAxisModel().isPlotOrderReversed() ? rect.getY() : rect.getBottom();
                if (tickPos >= rect.getY() && tickPos <= rect.getY() + rect.getHeight()) {
                    drawMajorTicks(mirrored, axisStart, tickPos, axis);
                }
                tickPos = (!axis.getAxisModel().isPlotOrderReversed()) ? tickPos + (float) (unit * axis.getBaseUnitScale2() / 2.0) : tickPos - (float) (unit * axis.getBaseUnitScale2() / 2.0);
                if (tickPos >= rect.getY() && tickPos <= rect.getY() + rect.getHeight()) {
                    drawTickMarks(mirrored, axisStart, tickPos, axis);
                }
            }

            // Every getBaseUnitScale2-th category ends with a major tick and a minor tick half a
            // group away.
            if ((i + 1) % axis.getBaseUnitScale2() == 0) {
                if (catPos >= rect.getY() && catPos <= rect.getY() + rect.getHeight()) {
                    drawMajorTicks(mirrored, axisStart, catPos, axis);
                }
                catPos = (!axis.getAxisModel().isPlotOrderReversed()) ? catPos + (float) (unit * axis.getBaseUnitScale2() / 2.0) : catPos - (float) (unit * axis.getBaseUnitScale2() / 2.0);
                if (catPos >= rect.getY() && catPos <= rect.getY() + rect.getHeight()) {
                    drawTickMarks(mirrored, axisStart, catPos, axis);
                }
            }
        }

        // Multi-level columns are drawn last, starting from the first-level label edge.
        drawCategoryLevels(mirrored, axisStart, rect.copy(), axis, padding, xDiff, unit);
    }

    /**
     * Places the multi-level category columns for a vertical axis. trimInset becomes the edge
     * where the first column's boxes start or end, beyond the first-level labels and (levels + 1)
     * paddings; padding 7 with two levels gives 21. isPositionedOutside is true for columns left
     * of the axis, where each box starts at trimInset.
     */
    private static void drawCategoryLevels(boolean mirrored, float startPos, IntRectangle rect, ChartAxis axis, float padding, float trimInset, double unit) {
        ChartCategoryLayout chart = axis.getChart();

        ResizableList<CategoryLabel> catNames;
        ResizableList<CategoryLabel>[] catLevels;

        if (axis.getAxisType() == 0) {
            catNames = chart.getCategories();
            catLevels = chart.getLevelCategories();
        } else {
            catNames = chart.getSecondaryCategories();
            catLevels = chart.getSecondaryLevelCategories();
        }

        if (catLevels != null && catLevels.length > 0 && catNames.size() > 0 && axis.labelPosition != 0) {
            float paddingMultiplied = padding * (catLevels.length + 1);
            boolean isPositionedOutside = false;

            float lineStartPos = rect.getX();

            if (axis.labelPosition == 1) {
                trimInset = rect.getX() - axis.labelExtent - paddingMultiplied;
                isPositionedOutside = true;
                lineStartPos = rect.getX();
            } else if (axis.labelPosition == 2) {
                trimInset = rect.getRight() + paddingMultiplied + axis.labelExtent;
                isPositionedOutside = false;
                lineStartPos = rect.getRight();
            } else if (axis.labelPosition == 3) {
                if (mirrored) {
                    trimInset = startPos + paddingMultiplied + axis.labelExtent;
                    isPositionedOutside = false;
                } else {
                    trimInset = startPos - paddingMultiplied - axis.labelExtent;
                    isPositionedOutside = true;
                }
                lineStartPos = startPos;
            }
            float currentPos;
            // Levels are walked from the bottom edge, or from the top when reversed.
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                currentPos = rect.getBottom();
            } else {
                currentPos = rect.getY();
            }
            drawLabelLevels(catLevels, isPositionedOutside, unit, rect.copy(), padding, lineStartPos, trimInset, currentPos, axis);
        }
    }

    /**
     * Draws each level as a column of labels rotated 90 degrees. Each label spans its leaf count
     * times unit along the axis; 3 leaves at 40 pixels span 120, with the text centred 60 from
     * where the span starts. A boundary line runs from lineStartPos to xDiff at the start of each
     * label and once after the last. Child boundaries are added when the major tick mark is not 2.
     */
    static void drawLabelLevels(ResizableList<CategoryLabel>[] catLevels, boolean isOutside, double unit, IntRectangle rect, float padding, float lineStartPos, float xDiff, float catPos, ChartAxis axis) {
        float startPos = catPos;
        for (int level = 0; level < catLevels.length; level++) {
            // extent ends up holding the size of the last label measured in the level, and that
            // width sets the gap to the next column.
            IntSize extent = new IntSize(0, 0);
            ResizableList<CategoryLabel> labels = catLevels[level];

            for (int i = 0; i < labels.size(); i++) {
                CategoryLabel categoryLabel = labels.get_Item(i);
                int leafCount = countLeaves(categoryLabel);
                float textSizeFactor = (float) (leafCount * unit);
                String text = LabelFormatter.format(categoryLabel.getValue(), categoryLabel.getText(), categoryLabel.isFormatted());

                TextMeasurer2.measureText(
                        text, 90, axis.getScaledChartElement(),
                        new FloatSize(rect.getSize().getWidth(), rect.getSize().getHeight()),
                        1, 1).copyTo(extent);

                // Columns on the outside start the box at xDiff; inside ones end it there.
                float textPosX = isOutside ? xDiff : xDiff - extent.getWidth();
                float textPosY;
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    textPosY = catPos - textSizeFactor / 2 - extent.getHeight() / 2;
                } else {
                    textPosY = catPos + textSizeFactor / 2 - extent.getHeight() / 2;
                }

                TextMeasurer2.drawText(
                        FloatRectangle.fromIntRectangle(
                                IntRectangle.roundOf(new FloatRectangle(textPosX, textPosY, extent.getWidth(), extent.getHeight()).copy())).copy(),
                        text, 90,
                        axis.getChartElement(),
                        axis.getChartStyle().copy(),
                        1, 1, axis.getChart());

                axis.drawMajorGridLine(lineStartPos, catPos, xDiff, catPos);

                if (axis.getAxisModel().getMajorTickMark() != 2) {
                    // Child boundaries reach across the text and one padding.
                    float tickPos = isOutside ? (xDiff + (padding + extent.getWidth())) : (xDiff - (padding + extent.getWidth()));
                    drawCategoryTicks(categoryLabel.getChildren(), lineStartPos, tickPos, catPos, unit, axis);
                }
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    catPos -= textSizeFactor;
                } else {
                    catPos += textSizeFactor;
                }
            }
            axis.drawMajorGridLine(lineStartPos, catPos, xDiff, catPos);
            // Each level restarts at the same edge along the axis; only the column position moves.
            catPos = startPos;
            xDiff = isOutside ? xDiff + extent.getWidth() + padding : xDiff - extent.getWidth() - padding;
        }
    }

    /**
     * Draws boundary lines for the children of one label. The position advances by each child's
     * leaf span before drawing, so each line marks the far end of a child.
     */
    private static void drawCategoryTicks(ResizableList<CategoryLabel> categories, float lineStartPos, float tickPos, float catPos, double unit, ChartAxis axis) {
        for (int i = 0; i < categories.size(); i++) {
            CategoryLabel categoryLabel = categories.get_Item(i);
            int count = countLeaves(categoryLabel);
            float textSizeFactor = (float) (count * unit);
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                catPos -= textSizeFactor;
            } else {
                catPos += textSizeFactor;
            }
            axis.drawMajorGridLine(lineStartPos, catPos, tickPos, catPos);
        }
    }

    /**
     * Draws a minor tick at currPos on a vertical axis. In points right and out points left, with
     * sides resolved from the minor tick mark code.
     */
    private static void drawTickMarks(boolean mirrored, float axisStart, float currPos, ChartAxis axis) {
        ChartAxis miniAxis = getAxisForType(axis);
        boolean draw1 = false;
        boolean draw2 = false;

        boolean[] boolArray = {draw1};
        boolean[] boolArray2 = {draw2};

        resolveTickSides(mirrored, axis.getAxisModel().getMinorTickMark(), boolArray, miniAxis, boolArray2);
        draw1 = boolArray[0];
        draw2 = boolArray2[0];

        float fontSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        if (draw1) {
            axis.drawMajorGridLine(axisStart, currPos, axisStart + fontSize, currPos);
        }
        if (draw2) {
            axis.drawMajorGridLine(axisStart - fontSize, currPos, axisStart, currPos);
        }
    }

    /**
     * Draws a vertical time-scale axis. It is the counterpart of drawTicksAndLabels, with
     * positions measured up from the bottom, or down from the top when reversed.
     */
    private static void drawAxisTicks(boolean flipped, float axisPos, IntRectangle bounds, ChartAxis axis,
                                      ChartCategoryLayout chart) {
        ResizableList values = axis.pool;
        axis.drawMajorGridLine(axisPos, bounds.getY(), axisPos, bounds.getBottom());
        float textPos = 0.0F;
        // Labels sit one label padding away from the plot or from the axis line.
        float offset = axis.getLabelPadding();
        int alignment = 2;
        if (axis.labelPosition == 1) {
            textPos = bounds.getX() - axis.labelWidth - offset;
        } else if (axis.labelPosition == 2) {
            textPos = bounds.getRight() + offset;
            alignment = 0;
        } else if (axis.labelPosition == 3) {
            if (flipped) {
                textPos = axisPos + offset;
                alignment = 0;
            } else {
                textPos = axisPos - offset - axis.labelWidth;
            }
        }
        ResizableList categories;
        ResizableList[] levelCategories;
        if (axis.getAxisType() == 0) {
            categories = chart.getCategories();
            levelCategories = chart.getLevelCategories();
        } else {
            categories = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
        }
        boolean linkedNumberFormat = axis.isNumberFormatLinked() && categories.size() > 0;
        if (levelCategories != null && levelCategories.length > 0 && categories.size() > 0) {
            linkedNumberFormat = true;
        }
        // Axis minimum as a whole serial day.
        int minScaled = TypeUtils.round(axis.getMinValue(), 14);
        int baseUnitScale = axis.getAxisModel().getBaseUnitScale();
        // Pixels per base unit along the height; 300 over 15 categories gives 20.
        double categoryWidth = ((double) bounds.getHeight()) / chart.getPrimaryCategoryAxisData().getCount();
        float position;
        if (axis.getAxisModel().isPlotOrderReversed()) {
            position = bounds.getY();
        } else {
            position = bounds.getY() + bounds.getHeight();
        }
        for (int i = 0; i < values.size(); i++) {
            int pos = Converter.toInt32(values.get_Item(i));
            // Date offset: base units since the minimum times categoryWidth.
            float valuePos = (float) (categoryWidth * diffUnits(baseUnitScale, pos, minScaled, false));
            // Height of the major unit that starts at this date. position accumulates these to
            // find where the major ticks go.
            float unitValue = (float) (categoryWidth * diffUnits(baseUnitScale,
                    addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                            TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), pos, false),
                    pos, false));
            if (axis.isAxisBetweenCategories() || chart.getChartModel().hasDataTable()) {
                valuePos += (float) (categoryWidth / 2.0);
            }
            float tickPos;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                position += unitValue;
                tickPos = bounds.getY() + valuePos;
            } else {
                position -= unitValue;
                tickPos = bounds.getY() + bounds.getHeight() - valuePos;
            }
            // valuePos is reused as the top of the label box, centred on the tick.
            valuePos = tickPos - axis.labelHeight / 2.0F;

            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0) {
                String stringLabel = "";
                Color2 color = axis.getChartStyle().copy();
                if (!linkedNumberFormat) {
                    stringLabel = formatAxisValue(values.get_Item(i), axis);
                    LabelFormatter.format(values.get_Item(i), axis.getAxisModel().getNumberFormat(), color.copy()).apply(color);
                } else {
                    String text = "";
                    int index = 0;
                    String category = (i < categories.size()) ? ((CategoryLabel) categories.get_Item(i)).getText() : "";
                    // The category's visibility flag is passed where the other label paths pass
                    // the link flag.
                    boolean visible = i < categories.size() && ((CategoryLabel) categories.get_Item(i)).isVisible();
                    stringLabel = LabelFormatter.format(values.get_Item(i), category, visible);
                    LabelFormatter.format(values.get_Item(i), category, color.copy()).apply(color);
                }
                TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(textPos,
                        valuePos, axis.labelWidth, axis.labelHeight).copy())).copy(), stringLabel, axis.getRotationAngle2(),
                        axis.getChartElement(), color.copy(), alignment, 2, chart);
            }

            // Major ticks are drawn every getBaseUnitScale2-th entry, inside the bounds only.
            if ((i % axis.getBaseUnitScale2() == 0) && position >= bounds.getY() && position <= (bounds.getY() + bounds.getHeight())) {
                drawMajorTicks(flipped, axisPos, position, axis);
            }
        }
        if (axis.getAxisModel().isPlotOrderReversed()) {
            position = bounds.getY();
        } else {
            position = bounds.getY() + bounds.getHeight();
        }
        // Minor walk as in drawTicksAndLabels: minor ticks between majors, none on a major
        // boundary, ending when the position leaves the bounds.
        int prevPosition = minScaled;

        int major = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), minScaled, false);
        do {
            // A minor tick that falls on a major unit is not drawn.
            boolean drawTick = true;
            int minor = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                    TypeUtils.round(Double.valueOf(axis.getMinorUnit()), 14), prevPosition, false);
            if (minor == major) {
                drawTick = false;
                major = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                        TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), major, false);
            }
            if (minor >= major) {
                major = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                        TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), major, false);
            }
            float unitTick = (float) (categoryWidth * diffUnits(baseUnitScale, minor, prevPosition, false));
            if (axis.getAxisModel().isPlotOrderReversed()) {
                position += unitTick;
            } else {
                position -= unitTick;
            }

            if (drawTick && position >= bounds.getY() && position <= (bounds.getY() + bounds.getHeight())) {
                drawTickMarks(flipped, axisPos, position, axis);
            }
            prevPosition = minor;

        } while (position >= bounds.getY() && position <= (bounds.getY() + bounds.getHeight()));

    }

    /**
     * Draws a horizontal axis with numeric pool values. It draws the axis line at axisPos and
     * offsets the label band below or above by the padding. It draws each label and its major tick
     * via drawCategoryLabel, then the minor ticks and the listener layout.
     */
    static void drawCategoryLabels(boolean flipped, float axisPos, IntRectangle bounds, ChartSeries series, ChartAxis axis,
                                   ChartCategoryLayout layout) {
        if (ChartLayoutHelper.isEmpty(bounds.copy())) {
            return;
        }
        axis.drawMajorGridLine(bounds.getX(), axisPos, bounds.getRight(), axisPos);
        TitleLayout plotArea = axis.getListener();
        float textPos = 0.0F;
        float offset = axis.getLabelPadding();
        // Position 1 puts text below the plot, 2 above it, and 3 beside the line. The listener
        // rectangle follows, lifted by its own height when it sits above.
        if (axis.labelPosition == 1) {
            textPos = bounds.getBottom() + offset;
            plotArea.getArea().rectangle.setY(TypeUtils.round(textPos + axis.labelHeight, 13));
        } else if (axis.labelPosition == 2) {
            textPos = bounds.getY() - offset - axis.labelHeight;
            plotArea.getArea().rectangle.setY(TypeUtils.round(textPos, 13) - plotArea.getArea().rectangle.getHeight());
        } else if (axis.labelPosition == 3) {
            if (flipped) {
                textPos = axisPos - offset - axis.labelHeight;
                plotArea.getArea().rectangle.setY(TypeUtils.round(textPos, 13) - plotArea.getArea().rectangle.getHeight());
            } else {
                textPos = axisPos + offset;
                plotArea.getArea().rectangle.setY(TypeUtils.round(textPos + axis.labelHeight, 13));
            }
        }
        plotArea.getArea().rectangle.setX(bounds.getRight() - plotArea.getArea().rectangle.getWidth());
        // Format from the series' first label, used when the number format is linked.
        String numberFormat = ((DataLabel) series.getLabels().get_Item(0)).getNumberFormat();
        boolean selected = false;
        ResizableList values = axis.pool;
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            for (int i = 0; i < values.size(); i++) {
                drawCategoryLabel(flipped, axisPos, bounds.copy(), axis, i, numberFormat, selected, textPos);
            }
        } else {
            for (int i = values.size() - 1; i >= 0; i--) {
                drawCategoryLabel(flipped, axisPos, bounds.copy(), axis, i, numberFormat, selected, textPos);
            }
        }
        drawMinorTicks2(flipped, axisPos, bounds.getX(), bounds.getRight(), axis);
        plotArea.layout(layout);
    }

    /**
     * Draws one label. It is skipped unless its gap to the neighbour equals the major unit exactly
     * after subtractRounded; the neighbour is the previous value from index 2 on, the next one for
     * 0 and 1. The label is positioned linearly between the bounds (log-converted on log axes).
     * Its box is labelWidth wide and centred on the tick.
     */
    private static void drawCategoryLabel(boolean flipped, float axisPos, IntRectangle bounds, ChartAxis axis, int i, String numberFormat, boolean selected,
                                          float textPos) {
        ChartCategoryLayout layout = axis.getChart();
        ResizableList values = axis.pool;
        double maxValue = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMaxValue()) : axis.getMaxValue();
        double minValue = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMinValue()) : axis.getMinValue();
        double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMajorUnit()) : axis.getMajorUnit();
        double labelValue = TypeUtils.convert(values.get_Item(i), double.class).doubleValue();
        double val = axis.getAxisModel().isLogarithmic() ? axis.fromLog(labelValue) : labelValue;
        // Only values one major unit apart from their neighbour get a label.
        if (i - 1 > 0) {
            if (MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                    TypeUtils.convert(values.get_Item(i - 1), double.class).doubleValue())) != majorUnit) {
                return;
            }
        } else if (i + 1 < values.size()
                && MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                TypeUtils.convert(values.get_Item(i + 1), double.class).doubleValue())) != majorUnit) {
            return;
        }
        // For example, x 0, width 500, range 0 to 100 and value 40 give 200.
        float tickPos = (float) (bounds.getX() + (labelValue - minValue) / (maxValue - minValue) * bounds.getWidth());
        if (axis.labelPosition != 0) {
            String stringLabel = "";
            Color2 color = axis.getChartStyle().copy();
            // Log axes show the value converted back through fromLog; linear ones show the value
            // scaled by the display unit.
            double dlabelValue = axis.getAxisModel().isLogarithmic() ? val : val * getValueScale(axis);
            if (axis.isNumberFormatLinked()) {
                stringLabel = LabelFormatter.format(Double.valueOf(dlabelValue), numberFormat, selected);
                LabelFormatter.format(Double.valueOf(dlabelValue), numberFormat, color.copy()).apply(color);
            } else {
                stringLabel = formatAxisValue(Double.valueOf(dlabelValue), axis);
                LabelFormatter.format(Double.valueOf(dlabelValue), axis.getAxisModel().getNumberFormat(), color.copy()).apply(color);
            }
            TextMeasurer2.drawText(new FloatRectangle(tickPos - axis.labelWidth / 2.0F, textPos, axis.labelWidth, axis.labelHeight)
                    .copy(), stringLabel, axis.getRotationAngle2(), axis.getChartElement(), color.copy(), 1, 2, layout);
        }
        drawMajorTick(flipped, tickPos, axisPos, axis);
    }

    /**
     * Draws category labels around the outside of a radar chart, one for each of the maxPointCount
     * spokes. The angle starts one step past the top and is decreased before each label, so label
     * 0 sits at 90 degrees and the rest follow clockwise, down to above -270 degrees.
     */
    static void drawPolarLabels(ChartAxis axis, ResizableList<ChartSeries> series, IntRectangle bounds) {
        if (ChartLayoutHelper.isEmpty(bounds.copy()))
            return;
        if (axis.getAxisModel() == null || !(axis.getAxisModel().isVisible()))
            return;
        // Tick label position 3 draws no labels.
        if (axis.getAxisModel().getTickLabelPosition() == 3)
            return;

        ChartCategoryLayout layout = axis.getChart();
        ResizableList categories = (axis.getAxisType() == 0) ? layout.getCategories()
                : layout.getSecondaryCategories();
        float offset = axis.getLabelPadding();
        int maxPointCount = ChartCategoryLayout.getMaxPointCount(series);
        double angleStep = Math.PI * 2 / maxPointCount;
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        double angle = Math.PI / 2 + angleStep;
        // Radius is half the width, in integer division.
        double radius = bounds.getWidth() / 2;
        for (int i = 0; i < maxPointCount; i++) {
            angle -= angleStep;
            String stringLabel = "";
            Color2 color = axis.getChartStyle().copy();
            FloatSize labelSize = new FloatSize(axis.labelWidth, axis.labelHeight);
            // With a linked number format and categories, the category text is the format and its
            // visibility is the flag; otherwise the axis number format is used.
            if (axis.isNumberFormatLinked() && categories.size() > 0) {
                String text = "";
                int index = 0;
                String category = (i < categories.size()) ? ((CategoryLabel) categories.get_Item(i)).getText() : "";
                boolean visible = i < categories.size() && ((CategoryLabel) categories.get_Item(i)).isVisible();
                stringLabel = LabelFormatter.format(axis.pool.get_Item(i), category, visible);
                LabelFormatter.format(axis.pool.get_Item(i), category, color.copy()).apply(color);

            } else {
                stringLabel = formatAxisValue(axis.pool.get_Item(i), axis);
                LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(), color.copy()).apply(color);
            }
            TextFont m_chartElement = axis.getScaledChartElement();
            int rotationAngle = axis.getRotationAngle2();
            IntSize sz = TextMeasurer2.measure(stringLabel, rotationAngle, m_chartElement, labelSize.copy(), 1, 1).copy();
            // Anchor point offset from the centre, one label padding outside the perimeter. y
            // points upward here and is flipped when the rectangle is built.
            double tickDrawX = (radius + offset) * MathUtils.cos(angle);
            double tickDrawY = (radius + offset) * MathUtils.sin(angle);
            // Shift the label away from the spoke depending on the angle (in degrees) it sits at.
            double degrees = angle / Math.PI * 180.0;
            // The shifts keep each box clear of the chart. At 90 degrees, x moves left by half the
            // width and y up by the full height, centring the label above the top. At 0 degrees
            // only y moves, by half the height, centring it to the right. At -90 it is centred
            // below. At -180 it moves left by its full width and is centred vertically.
            if (degrees >= -135.0 && degrees <= -45.0) {
                tickDrawX = (float) (tickDrawX + (degrees - -45.0) * sz.getWidth() / 90.0);
            } else if (degrees <= -225.0 && degrees >= -270.0) {
                tickDrawX = (float) (tickDrawX - (degrees - -315.0) * sz.getWidth() / 90.0);
            } else if (degrees <= 90.0 && degrees >= 45.0) {
                tickDrawX = (float) (tickDrawX - (degrees - 45.0) * sz.getWidth() / 90.0);
            } else if (degrees <= -135.0 && degrees >= -225.0) {
                tickDrawX -= (double) sz.getWidth();
            }
            if (degrees >= -225.0 && degrees <= -135.0) {
                tickDrawY = (float) (tickDrawY - (degrees - -135.0) * sz.getHeight() / 90.0);
            } else if (degrees >= -45.0 && degrees <= 45.0) {
                tickDrawY = (float) (tickDrawY + (degrees + 45.0) * sz.getHeight() / 90.0);
            } else if ((degrees <= -225.0 && degrees >= -270.0) || (degrees <= 90.0 && degrees >= 45.0)) {
                tickDrawY += (double) sz.getHeight();
            }
            // Rounded to whole pixels, with y flipped back to screen direction.
            IntRectangle rect = new IntRectangle(TypeUtils.round(Double.valueOf(centerX + tickDrawX), 14),
                    TypeUtils.round(Double.valueOf(centerY - tickDrawY), 14), sz.getWidth(), sz.getHeight());
            TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(rect).copy(), stringLabel, rotationAngle, axis.getChartElement(),
                    color.copy(), 1, 2, layout);
        }

    }

    /**
     * Draws the radar value axis. It draws a spoke from the perimeter to the centre for each
     * point, then labels the value rings along the top spoke. axis.pool.sort() is called on the
     * axis's own list before the labels are read.
     */
    static void drawPolarValueLabels(ChartAxis axis, ResizableList<ChartSeries> series, IntRectangle bounds) {
        if (ChartLayoutHelper.isEmpty(bounds.copy())) {
            return;
        }
        if (axis.getAxisModel() == null || !(axis.getAxisModel().isVisible())) {
            return;
        }
        DataLabel label = (DataLabel) series.get_Item(0).getLabels().get_Item(0);
        int maxPointCount = ChartCategoryLayout.getMaxPointCount(series);
        double angleStep = Math.PI * 2 / maxPointCount;
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        FloatPoint center = new FloatPoint((float) centerX, (float) centerY);
        double angle = Math.PI / 2 + angleStep;
        double radius = bounds.getWidth() / 2;
        for (int i = 0; i < maxPointCount; i++) {
            angle -= angleStep;
            axis.drawMajorGridLine((float) (centerX + radius * MathUtils.cos(angle)),
                    (float) (centerY - radius * MathUtils.sin(angle)), center.getX(), center.getY());
        }
        double incr = 0.0;
        axis.pool.sort();
        double maxScaled = axis.getMaxScaled();
        double minScaled = axis.getMinScaled();
        // Despite its name, this holds the major unit, log-converted on log axes.
        double category = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMajorUnit()) : axis.getMajorUnit();
        ResizableList values = axis.pool;
        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3) {
            for (int i = 0; i < axis.pool.size(); i++) {
                double labelValue = TypeUtils.convert(values.get_Item(i), double.class).doubleValue();
                double val = axis.getAxisModel().isLogarithmic() ? axis.fromLog(labelValue) : labelValue;
                // A label is drawn when its gap to a neighbour equals that unit exactly (the
                // previous value from index 2 on, the next for indices 0 and 1). It is always
                // drawn when it has no usable neighbour.
                boolean draw = false;
                if (i - 1 > 0) {
                    if (MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                            TypeUtils.convert(values.get_Item(i - 1), double.class).doubleValue())) == category) {
                        draw = true;
                    }
                } else if (i + 1 < values.size()) {
                    if (MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                            TypeUtils.convert(values.get_Item(i + 1), double.class).doubleValue())) == category) {
                        draw = true;
                    }
                } else {
                    draw = true;
                }
                if (draw) {
                    // Ring radius for the value. cos(pi/2) and sin(pi/2) place the point straight
                    // above the centre.
                    double tickRadius = radius * MathUtils.abs(labelValue - minScaled) / (maxScaled - minScaled);
                    double valueTickX = centerX + tickRadius * MathUtils.cos(Math.PI / 2);
                    double valueTickY = centerY - tickRadius * MathUtils.sin(Math.PI / 2);
                    // The axis number format is applied first; a linked format from the first data
                    // label then replaces the text and colour.
                    String str = formatAxisValue(Double.valueOf(val), axis);
                    Color2 color = axis.getChartStyle().copy();
                    LabelFormatter.format(Double.valueOf(val), axis.getAxisModel().getNumberFormat(), color.copy()).apply(color);
                    if (axis.isNumberFormatLinked()) {
                        str = LabelFormatter.format(Double.valueOf(val), label.getLinkedFormat(), false);
                        LabelFormatter.format(Double.valueOf(val), label.getLinkedFormat(), color.copy()).apply(color);
                    }
                    TextFont font = axis.getScaledChartElement();
                    IntSize sz = TextMeasurer2.measure(str, axis.getRotationAngle2(), font, bounds.getSize().copy(), 1, 1).copy();
                    // The label's right edge sits 1.1% of the chart width left of the spoke; a
                    // 500-pixel chart gives 5.5 pixels.
                    double tickDrawX = valueTickX - sz.getWidth() - axis.getChart().getWidthRounded() * 0.011;
                    double tickDrawY = valueTickY - sz.getHeight() / 2;
                    IntRectangle rect = new IntRectangle(TypeUtils.round(Double.valueOf(tickDrawX), 14),
                            TypeUtils.round(Double.valueOf(tickDrawY), 14), sz.getWidth(), sz.getHeight());
                    TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(rect).copy(), str, axis.getRotationAngle2(),
                            axis.getChartElement(), color.copy(), 1, 2, axis.getChart());
                }
            }
        }
    }

    /**
     * Draws multi-level category bands below or above a horizontal axis. majorUnit2 is the start
     * x, pos the first band's edge, pad the gap between bands, flipped the stacking direction,
     * scale the width of one leaf category, align the vertical alignment and pos2 the axis line y.
     * Each label is centred on its span of countLeaves times scale, with vertical separators from
     * pos2 to the band. Each band moves the next one by pad plus its tallest label.
     */
    static void drawMultiLevelLabels(ResizableList<CategoryLabel>[] levels, float majorUnit2, float pos, float pad, boolean flipped, double scale, int align, float pos2,
                                     IntRectangle bounds, boolean isVertical, ChartAxis axis) {
        int labelLevel = 0;
        float pos3 = pos;
        for (int j = 0; j < levels.length; j++) {
            ResizableList labels = levels[j];
            FloatSize availableSpace = new FloatSize(0.0F, 0.0F);
            if (isVertical) {
                // Each label of the level gets an even share of the plot along the axis and half
                // the plot across it.
                availableSpace.setHeight(bounds.getHeight() / labels.size());
                availableSpace.setWidth(bounds.getWidth() * 0.5F);
            } else {
                availableSpace.setWidth(bounds.getWidth() / labels.size());
                availableSpace.setHeight(bounds.getHeight() * 0.5F);
            }

            // Largest label width and height in the level; every box in the band uses this size.
            IntSize maxExtent = measureLabels(labels, labelLevel, availableSpace.copy(), axis).copy();
            float innerPos = majorUnit2;
            for (int i = 0; i < labels.size(); i++) {
                CategoryLabel label = (CategoryLabel) labels.get_Item(i);
                String format = LabelFormatter.format(label.getValue(), label.getText(), label.isVisible());
                float width = (float) (countLeaves(label) * scale);
                float left;
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    // A label of 2 leaves at scale 50, starting at innerPos 100, spans 100 pixels
                    // and is centred on 150.
                    left = innerPos + width / 2.0F - maxExtent.getWidth() / 2;
                } else {
                    left = innerPos - width / 2.0F - maxExtent.getWidth() / 2;
                }
                // flipped puts the box below the band edge; otherwise the box goes above it.
                float top = flipped ? pos3 : pos3 - maxExtent.getHeight();
                TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(left, top,
                        maxExtent.getWidth(), maxExtent.getHeight()).copy())).copy(), format, axis.getRotationAngle2(),
                        axis.getChartElement(), axis.getChartStyle().copy(), 1, align, axis.getChart());
                // Separator at the label's start, from the axis line to the band edge.
                axis.drawMajorGridLine(innerPos, pos2, innerPos, pos3);
                if (axis.getAxisModel().getMajorTickMark() != 2) {
                    float previousPos = pos3;
                    // Child separators end one pad plus the label height beyond the band edge.
                    float tickEnd = flipped ? pos3 + (pad + maxExtent.getHeight()) : pos3 - (pad + maxExtent.getHeight());
                    drawSeparatorLines(label.getChildren(), innerPos, pos2, tickEnd, scale, axis);
                }

                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    innerPos += width;
                } else {
                    innerPos -= width;
                }
            }
            // Closing separator after the last label of the level.
            axis.drawMajorGridLine(innerPos, pos2, innerPos, pos3);
            if (flipped) {
                pos3 += pad + maxExtent.getHeight();
            } else {
                pos3 -= pad + maxExtent.getHeight();
            }
        }

    }

    /**
     * Draws vertical separators at the cumulative end of each child's leaf span from baseOffset.
     * Children of 1 and 2 leaves at scale 40 give lines at +40 and +120; reversed order steps left
     * instead.
     */
    private static void stackCategoryGridLines(ResizableList<CategoryLabel> categories, float baseOffset, float plotStart, float plotEnd, double scaleFactor, ChartAxis axis) {
        float next = baseOffset;
        for (int i = 0; i < categories.size(); i++) {
            float increment = (float)(AxisRenderer.countLeaves(categories.get_Item(i)) * scaleFactor);
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                next += increment;
            } else {
                next -= increment;
            }
            axis.drawMajorGridLine(next, plotStart, next, plotEnd);
        }
    }

    /**
     * Draws text at an angle as an autofit shape anchored at labelPos. The box's right edge is at
     * the anchor's x, and the box is centred vertically on the anchor's y. The text is measured on
     * a 1x1 bitmap, and the box is narrowed so the rotated text fits within labelSize's width.
     */
    static void drawRotatedLabel(String labelText, FloatPoint labelPos, FloatSize labelSize, Color2 color, ChartAxis axis) {
        float rotation = axis.getRotationAngle2();
        Graphics g = Graphics.fromBitmap(new Bitmap(1, 1));
        // Only angles from -90 to 90, excluding 0, are accepted; straight text belongs to the
        // other drawing paths.
        if (rotation > 90.0f || rotation < -90.0f || rotation == 0.0f) {
            throw new BaseException("You are calling wrong method!");
        }
        StringFormat sf = new StringFormat(StringFormat.createGenericTypographic());
        sf.setDigitSubstitution(3);
        FloatSize measuredSize = g.measureString(labelText, axis.getScaledChartElement(), labelPos.copy(), new StringFormat(StringFormat.createGenericTypographic())).copy();
        double angle = MathUtils.absFloat(rotation) / 180.0 * 3.141592653589793;
        // Horizontal extent of the rotated box is w cos a + h sin a; a 100 x 20 label at 45
        // degrees gives about 84.9.
        float tempLabelWidth = (float)(measuredSize.getWidth() * MathUtils.cos(angle) + measuredSize.getHeight() * MathUtils.sin(angle));
        float newLeft = 0.0f;
        // If 84.9 exceeds an available width of 60, the width is solved from w cos a + h sin a =
        // 60, giving (60 - 14.1) / 0.707, about 64.9.
        float newWidth;
        // Narrow the label box when the rotated text would not fit the available width
        newWidth = tempLabelWidth <= labelSize.getWidth() ? measuredSize.getWidth() : (float)((labelSize.getWidth() - measuredSize.getHeight() * MathUtils.sin(angle)) / MathUtils.cos(angle));
        int stringformatFlagsMask = 0;
        FloatRectangle.EMPTY.copy();
        FloatRectangle newRect;
        // All branches build the same rectangle and differ only in whether format flag 2 is set.
        // The flag is set for position 0 with a negative angle, for position 3 with a positive
        // angle, and for any position other than 0, 1 or 3.
        if (axis.getAxisModel().getPosition() == 0) {
            if (rotation > 0.0f) {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
            } else {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
                stringformatFlagsMask = 2;
            }
            newRect.setY(newRect.getY() - measuredSize.getHeight() / 2.0f);
        } else if (axis.getAxisModel().getPosition() == 3) {
            if (rotation < 0.0f) {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
            } else {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
                stringformatFlagsMask = 2;
            }
            newRect.setY(newRect.getY() - measuredSize.getHeight() / 2.0f);
        } else if (axis.getAxisModel().getPosition() == 1) {
            newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY() - measuredSize.getHeight() / 2.0f, newWidth, measuredSize.getHeight());
        } else {
            newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY() - measuredSize.getHeight() / 2.0f, newWidth, measuredSize.getHeight());
            stringformatFlagsMask = 2;
        }
        // Adds one pixel of height.
        newRect.setHeight(newRect.getHeight() + 1.0f);
        FloatRectangle drawRect = new FloatRectangle(newRect.getX(), newRect.getY(), newRect.getWidth(), newRect.getHeight());
        AutofitShape autofitShape = TextMeasurer2.createTextShape(labelText, axis.getChartElement(), color, stringformatFlagsMask, 2, axis.getChart());
        autofitShape.setX(drawRect.getX());
        autofitShape.setY(drawRect.getY());
        // The shape is twice the box width and is rotated by the negative of the angle.
        autofitShape.setWidth(drawRect.getWidth() * 2.0f);
        autofitShape.setHeight(drawRect.getHeight());
        autofitShape.setRotation(-rotation);
        // The transform is saved before rendering and restored afterwards, so the shape's rotation
        // does not stay on the style options.
        Matrix gMatrix = axis.getChart().getStyleOptions().getTransform();
        autofitShape.renderShape(axis.getChart().getStyleOptions(), axis.getChart().getTextOptions());
        axis.getChart().getStyleOptions().setTransform(gMatrix);
    }

    /**
     * Measures value-axis labels and stores the largest width and height in labelWidth and
     * labelHeight, adding room for the ticks in the axis direction. An invisible axis, or one with
     * tick label position 3, returns 0 x 0 and leaves those fields alone.
     */
    static IntSize measureAxisLabels(ChartAxis axis, ChartSeries primarySeries, boolean vertical) {
        ChartCategoryLayout chart = axis.getChart();
        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3) {
            String numFmt = primarySeries.getDataPoints().get_Item(0).getLabelFormat().getValueFormat();
            boolean linkedNumberFormat = false;
            int tickLabelWidth = 0;
            int tickLabelHeight = 0;
            ResizableList values = axis.pool;
            double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.logOf(axis.getMajorUnit()) : axis.getMajorUnit();
            // Fixed tiny divisor used in the next-neighbour test below.
            double lastNonRoundedMajor = 1.0E-10;
            for (int i = 0; i < axis.pool.size(); i++) {
                double currentNonRoundedMajor = TypeUtils.convertTo(values.get_Item(i), double.class).doubleValue();
                // A value is measured unless it is far off the major-unit grid. From index 2 it is
                // skipped only if |unit - gap| / unit exceeds 1e10. At indices 0 and 1 it is
                // skipped if |unit - gap| / 1e-10 exceeds 1e10, that is, if the mismatch exceeds
                // 1. With unit 20, a next-neighbour gap of 5 gives a mismatch of 15 and is
                // skipped. A last or only value is always measured.
                double rawValue = axis.getAxisModel().isLogarithmic() ? axis.toLogValue(currentNonRoundedMajor) : currentNonRoundedMajor;
                // Values whose gap to a neighbouring value is far off the major unit are not measured
                if (i - 1 > 0
                        ? !(MathUtils.abs(ChartLayoutHelper.subtractRounded(majorUnit,
                        MathUtils.abs(ChartLayoutHelper.subtractRounded(currentNonRoundedMajor,
                        TypeUtils.convertTo(values.get_Item(i - 1), double.class).doubleValue())))) / majorUnit > 1E10)
                        : i + 1 >= values.size()
                        || !(MathUtils.abs(ChartLayoutHelper.subtractRounded(majorUnit,
                        MathUtils.abs(ChartLayoutHelper.subtractRounded(currentNonRoundedMajor,
                        TypeUtils.convertTo(values.get_Item(i + 1), double.class).doubleValue())))) / lastNonRoundedMajor > 1E10)) {
                    // Up/down bar charts measure the value divided by 100 with the format 0%.
                    if (ChartTypes.hasUpDownBars(primarySeries.getOwnerChart().getType())) {
                        rawValue /= 100.0;
                        numFmt = "0%";
                    }
                    // Linear values get the display-unit factor before formatting.
                    double displayValue = axis.getAxisModel().isLogarithmic() ? rawValue : rawValue * AxisRenderer.displayUnitFactor(axis);
                    IntSize labelSize = TextMeasurer2.measureRotated(axis.isNumberFormatLinked()
                            ? LabelFormatter.format(Double.valueOf(displayValue), numFmt, linkedNumberFormat) : formatAxisValue(Double.valueOf(displayValue), axis), axis.getRotationAngle2(), axis.getScaledChartElement(),
                            IntSize.toFloatSize(chart.plotLayout.bounds.getSize()), 1, 1).copy();
                    if (labelSize.getWidth() > tickLabelWidth) {
                        tickLabelWidth = labelSize.getWidth();
                    }
                    if (labelSize.getHeight() > tickLabelHeight) {
                        tickLabelHeight = labelSize.getHeight();
                    }
                }
            }
            // Tick room: twice the major tick length plus 0.5, rounded, is added to the height of
            // a vertical axis or to the width otherwise. For a 10-point font this is about 8.5
            // before rounding.
            float f = AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getFontSize());
            if (vertical) {
                tickLabelHeight += TypeUtils.round(2.0f * f + 0.5, 14);
            } else {
                tickLabelWidth += TypeUtils.round(2.0f * f + 0.5, 14);
            }
            // Stored for the drawing pass, which sizes its label boxes from these fields.
            axis.labelWidth = tickLabelWidth;
            axis.labelHeight = tickLabelHeight;
            return new IntSize(tickLabelWidth, tickLabelHeight);
        }
        return new IntSize(0, 0);
    }

    /**
     * Display unit code 0 keeps values as they are (factor 1). Any other code d gives 10^-(d + 1),
     * so code 2 yields 0.001 and 5000 shows as 5. Without an axis model the factor is also 1.
     */
    static double displayUnitFactor(ChartAxis axis) {
        int displayUnitFactor = 0;
        if (axis.getAxisModel() != null) {
            displayUnitFactor = axis.getAxisModel().getDisplayUnit() == 0 ? 0 : axis.getAxisModel().getDisplayUnit() + 1;
        }
        return MathUtils.pow(10.0, -displayUnitFactor);
    }

    /**
     * Chooses a label layout routine for a visible axis with labels and a non-empty plot.
     * Horizontal-label mode is never used for a vertical axis. Straight or plus-or-minus-90-degree
     * text goes to calculateLayout, and other angles to calculateAlternateLayout. Any other axis
     * returns 0 x 0.
     */
    static IntSize measureLabelLayout(ChartAxis axis, IntRectangle plotRect, int primaryPlotType, boolean vertical, ChartSeries series) {
        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3 && !ChartLayoutHelper.isEmpty(plotRect.copy())) {
            // A vertical axis leaves horizontal-label mode before the choice is made, and the flag
            // stays cleared on the axis afterwards.
            if (vertical && axis.isHorizontalLabels()) {
                axis.setHorizontalLabels(false);
            }
            if (axis.isHorizontalLabels()) {
                return AxisRenderer.calculateHorizontalLayout(axis, plotRect.copy(), primaryPlotType, vertical, series);
            }
            if (axis.getRotationAngle2() == 0 || axis.getRotationAngle2() == 90 || axis.getRotationAngle2() == -90) {
                return AxisRenderer.calculateLayout(axis, plotRect.copy(), primaryPlotType, vertical, series);
            }
            return AxisRenderer.calculateAlternateLayout(axis, plotRect.copy(), primaryPlotType, vertical, series);
        }
        return new IntSize(0, 0);
    }

    /**
     * Fits labels by iteration. Each pass sets the slot size through fitLabelRun and measures
     * every label, cached after the first pass. It may then rotate labels, shrink the share of the
     * plot the labels may take, or change the tick label spacing through adjustLabelFit. It loops
     * until none of these asks for another pass, then stores the result on the axis through
     * setLabelSize and returns it rounded.
     */
    private static IntSize calculateHorizontalLayout(ChartAxis axis, IntRectangle plotRect, int primaryPlotType, boolean vertical, ChartSeries series) {
        ChartCategoryLayout chart = axis.getChart();
        int maxLabels = 0;
        // Time-scale axes label every entry and count labels from the pool rather than from the
        // categories.
        if (axis.getAxisModel().getCategoryAxisType() == 2) {
            maxLabels = 1;
            axis.setAutomaticTickLabelSpacing(false);
            axis.setTickLabelSpacing(1);
        }
        // Working copy of the pool. On log axes its values are converted, so the axis's own pool
        // keeps its values.
        ResizableList autoLabels = new ResizableList<>(axis.pool);
        if (axis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < autoLabels.size(); ++i) {
                autoLabels.set_Item(i, axis.toLogValue(Converter.toDouble(autoLabels.get_Item(i))));
            }
        }
        ResizableList categories;
        ResizableList[] levelCategories;
        boolean hasSecondaryCategories;
        if (axis.getAxisType() == 0) {
            categories = chart.getCategories();
            levelCategories = chart.getLevelCategories();
            CategoryList cat = chart.getChart().getSeries().getPrimaryCategories();
            // True when the series has categories for this axis's side.
            hasSecondaryCategories = cat != null && cat.size() > 0;
        } else {
            categories = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
            CategoryList cat2 = chart.getChart().getSeries().getSecondaryCategories();
            hasSecondaryCategories = cat2 != null && cat2.size() > 0;
        }
        boolean secondLevel = levelCategories != null && levelCategories.length > 0;
        // Category label interval derived from the pattern of empty labels; it is passed to
        // fitLabelRun.
        int step = AxisRenderer.computeLabelInterval(axis);
        // Fixed divisor for the axis label step set on the first pass.
        int tickLabelWidth = 300;
        String dataLabelFormat = series.getDataPoints().get_Item(0).getLabelFormat().getCategoryFormat();
        String format = dataLabelFormat;
        int minStringIndex = 0;
        boolean linKNumFmt = axis.isNumberFormatLinked();
        FloatSize layoutSize = new FloatSize(0.0f, 0.0f);
        int labelCount = maxLabels == 0 ? ChartAxis.countItems(axis, primaryPlotType) : autoLabels.size();
        // 1, 10 or 100 depending on how crowded the slots are; used as the spacing increment.
        int skip = AxisRenderer.labelStepFactor(plotRect.copy(), vertical, series, labelCount);
        int textHeightOffset = 0;
        int maxLabelWidthOffset = 0;
        // Shares of the plot that labels may occupy across the axis. The loop shrinks them when
        // labels are much smaller than their slot.
        float verticalLabelFactor = 0.5f;
        float horizontalLabelFactor = 0.5f;
        float autoOffsetY = 0.0f;
        float autoOffsetX = 0.0f;
        float continuousLabelWidth = 0.0f;
        boolean lastAdjustFitWasDone = false;
        boolean is3DChart = ChartTypes.is3DChart(chart.getChart().getType());
        IntSize maxBox = TextMeasurer2.measure("a", axis.getScaledChartElement()).copy();
        int iteration = 0;
        // Per-label caches filled on the first pass and reused on later ones. [i][0] holds the
        // measureWidth result and [i][1] the width from measureSize; labelSizes and fmtLabels hold
        // measured sizes and texts.
        float[][] labelHeights = new float[autoLabels.size()][2];
        IntSize[] labelSizes = (IntSize[]) ArrayUtil.unwrapArray(ArrayUtil.newArray(TypeUtils.typeOf(IntSize.class), autoLabels.size()));
        String[] fmtLabels = new String[autoLabels.size()];
        float maxLabelWidth;
        float maxLabelHeight;
        int firstLabelOffset;
        int lastLabelOffset;
        while (true) {
            maxLabelWidth = 0.0f;
            maxLabelHeight = 0.0f;
            firstLabelOffset = 0;
            lastLabelOffset = 0;
            float continuousLabelOffset = 0.0f;
            FloatSize[] layoutSizeRef = {layoutSize};
            float[] slotWidthRef = {continuousLabelOffset};
            // fitLabelRun recomputes the slot and may raise the spacing, in which case the pass
            // restarts.
            boolean retry = AxisRenderer.fitLabelRun(axis, plotRect.copy(), vertical, series, layoutSizeRef, autoLabels, horizontalLabelFactor, verticalLabelFactor, labelCount, skip, step, slotWidthRef);
            layoutSizeRef[0].copyTo(layoutSize);
            float slotWidth = slotWidthRef[0];
            if (retry) {
                continue;
            }
            float barStepSize = 0.0f;
            // At 45 degrees each label gets a box from layoutBarLabels, based on its distance to
            // the plot edge.
            if (axis.getRotationAngle2() == 45) {
                barStepSize = AxisRenderer.computeStepSize(plotRect.copy(), vertical, series, autoLabels, labelCount);
            }
            float averageLabelWidth = 0.0f;
            float maxHeight = 0.0f;
            for (int i = 0; i < autoLabels.size(); ++i) {
                if (axis.getRotationAngle2() == 45) {
                    layoutSizeRef[0] = layoutSize;
                    AxisRenderer.layoutBarLabels(axis, plotRect.copy(), vertical, autoLabels, i, layoutSizeRef, horizontalLabelFactor, barStepSize, verticalLabelFactor);
                    layoutSizeRef[0].copyTo(layoutSize);
                }
                // The first label of the first pass sets the axis label step to the width of 'a'
                // times the label offset divided by 300.
                if (i == 0 && iteration <= 0) {
                    axis.setLabelStep(maxBox.getWidth() * axis.getLabelOffset() / tickLabelWidth);
                }
                String string = AxisRenderer.formatTickLabel(axis, series, iteration, linKNumFmt, i, categories, autoLabels, format, fmtLabels);
                float f5;
                float f4;
                if (iteration <= 0) {
                    f5 = TextMeasurer2.measureWidth(string, axis.getScaledChartElement(), !is3DChart);
                    f4 = TextMeasurer2.measureSize(string, axis.getScaledChartElement()).getWidth();
                    labelHeights[i][0] = f5;
                    labelHeights[i][1] = f4;
                } else {
                    f5 = labelHeights[i][0];
                    f4 = labelHeights[i][1];
                }
                if (f5 > averageLabelWidth) {
                    averageLabelWidth = f5;
                }
                if (f4 > maxHeight) {
                    maxHeight = f4;
                }
                IntSize autofitShape = new IntSize(0, 0);
                if (hasSecondaryCategories) {
                    TextMeasurer2.measureRotated(string, axis.getRotationAngle2(), axis.getScaledChartElement(), layoutSize.copy(), 1, 1).copyTo(autofitShape);
                } else if (iteration <= 0) {
                    TextMeasurer2.measure(string, axis.getScaledChartElement()).copyTo(autofitShape);
                    autofitShape.copyTo(labelSizes[i]);
                } else {
                    labelSizes[i].copyTo(autofitShape);
                }
                if (autofitShape.getWidth() > maxLabelWidth) {
                    maxLabelWidth = autofitShape.getWidth();
                }
                if (autofitShape.getHeight() > maxLabelHeight) {
                    maxLabelHeight = autofitShape.getHeight();
                }
                // Half the first label's height on a vertical axis. On a horizontal axis it is
                // 0.65 of its width, or at 45 degrees its width minus 0.6 of the step; an
                // unrotated 40-pixel label gives 26.
                if (i == 0) {
                    if (vertical) {
                        firstLabelOffset = autofitShape.getHeight() / 2;
                    } else {
                        firstLabelOffset = axis.getRotationAngle2() == 45
                                ? TypeUtils.round(Double.valueOf(autofitShape.getWidth() - barStepSize * 0.6), 14)
                                : TypeUtils.round(Double.valueOf(autofitShape.getWidth() * 0.65), 14);
                    }
                }
                // Half the last label's extent along the axis.
                if (i == autoLabels.size() - 1) {
                    if (vertical) {
                        lastLabelOffset = autofitShape.getHeight() / 2;
                    } else {
                        lastLabelOffset = autofitShape.getWidth() / 2;
                    }
                }
            }
            ++iteration;
            if (axis.getRotationAngle2() == 45) {
                // At 45 degrees the slot is recomputed from the width left after the widest label
                // plus one 'a' width. The comparison width becomes that of a rotated 'a'.
                slotWidth = (plotRect.getWidth() - maxLabelWidth + maxBox.getWidth()) / labelCount;
                averageLabelWidth = TextMeasurer2.measureRotated("a", 45, axis.getScaledChartElement(), layoutSize.copy(), 1, 1).getWidth();
            }
            axis.maxLabelHeight = maxLabelHeight;
            axis.maxLabelWidth = maxLabelWidth;
            // Labels wider than their slot try the next rotation and restart the pass when it
            // changed.
            if (hasSecondaryCategories && averageLabelWidth > slotWidth) {
                if (AxisRenderer.tryRotateLabel(axis, vertical, maxLabelHeight, maxBox.copy(), maxHeight, maxLabelWidth, secondLevel)) {
                    continue;
                }
            } else if (vertical) {
                // Vertical axis: while slots are over 2.5 label heights tall, the factor is above
                // 0.2 and the width allows, the factor is multiplied by 0.8. The sequence is 0.5,
                // 0.4, 0.32, 0.256, 0.2048, 0.16384, then it stops.
                if (layoutSize.getHeight() / maxLabelHeight > 2.5 && verticalLabelFactor > 0.2 && layoutSize.getWidth() * 0.8 > averageLabelWidth) {
                    verticalLabelFactor *= 0.8f;
                    continue;
                }
            } else if (axis.getRotationAngle2() != 45 && layoutSize.getWidth() / maxLabelWidth > 2.0f && horizontalLabelFactor > 0.3) {
                // Horizontal axis: the factor shrinks by 4/5 while slots exceed twice the widest
                // label and the factor is above 0.3, giving 0.5, 0.4, 0.32, 0.256.
                horizontalLabelFactor = horizontalLabelFactor * 4.0f / 5.0f;
                continue;
            }
            // Fixed spacing, or the pass after a spacing decrease, ends the loop.
            if (!axis.isAutomaticTickLabelSpacing() || lastAdjustFitWasDone) {
                break;
            }
            float[] offsetYRef = {autoOffsetY};
            float[] offsetXRef = {autoOffsetX};
            float[] labelWidthRef = {continuousLabelWidth};
            boolean[] fitDoneRef = {lastAdjustFitWasDone};
            // The three float refs carry the previous pass's label width, label height and slot
            // size, so adjustLabelFit can tell whether anything changed.
            boolean adjusted = AxisRenderer.adjustLabelFit(axis, vertical, maxLabelWidth, offsetYRef, maxLabelHeight, layoutSize.copy(), labelCount, skip, offsetXRef, labelWidthRef, fitDoneRef);
            autoOffsetY = offsetYRef[0];
            autoOffsetX = offsetXRef[0];
            continuousLabelWidth = labelWidthRef[0];
            lastAdjustFitWasDone = fitDoneRef[0];
            if (!adjusted) {
                break;
            }
        }
        // Reversed order swaps which end the first and last labels overhang.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            int tempEdge1 = firstLabelOffset;
            firstLabelOffset = lastLabelOffset;
            lastLabelOffset = tempEdge1;
        }
        float[] widthRef = {maxLabelWidth};
        float[] heightRef = {maxLabelHeight};
        // Multi-level category sizes are added to the totals.
        AxisRenderer.measureSeriesLabels(axis, plotRect.copy(), vertical, layoutSize.copy(), widthRef, heightRef);
        float finalWidth = widthRef[0];
        float finalHeight = heightRef[0];
        AxisRenderer.setLabelSize(axis, vertical, series, finalWidth, finalHeight, firstLabelOffset, lastLabelOffset);
        return new IntSize(TypeUtils.round(Float.valueOf(finalWidth), 13), TypeUtils.round(Float.valueOf(finalHeight), 13));
    }

    /**
     * Layout for straight or plus-or-minus-90-degree labels. It runs the same kind of fitting loop
     * as the horizontal-label routine: adjustLabelPosition sets the slot and spacing,
     * measureLabels measures the sizes, and adjustLabelFit sets the final spacing. The sizes go to
     * labelExtent, labelSpan and setLabelSize.
     */
    private static IntSize calculateAutomaticLayout(ChartAxis axis, IntRectangle plotArea,
                                                    int totalCategories, boolean isVertical,
                                                    ChartSeries series) {
        boolean isDateTimeAxis = axis.getAxisModel().getCategoryAxisType() == 2;
        if (isDateTimeAxis) {
            axis.setAutomaticTickLabelSpacing(false);
            axis.setTickLabelSpacing(1);
        }
        ResizableList<Object> logValues = new ResizableList<>(axis.pool);

        if (axis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < logValues.size(); i++) {
                logValues.set_Item(i, axis.toLogScale(Converter.toDouble(logValues.get_Item(i))));
            }
        }

        ChartCategoryLayout chartLayout = axis.getChart();
        ResizableList<CategoryLabel> categories = null;
        ResizableList<CategoryLabel>[] levelCategories = null;

        if (axis.getAxisType() == 0) {
            categories = chartLayout.getCategories();
            levelCategories = chartLayout.getLevelCategories();
        } else {
            categories = chartLayout.getSecondaryCategories();
            levelCategories = chartLayout.getSecondaryLevelCategories();
        }

        int MaxreduceSpacing = computeLabelInterval(axis);
        int MaxHorizontalAxes = 300;
        String labelFormat = ((DataLabel) series.getDataPoints().get_Item(0)).getFormatCode();
        boolean isLinkedToNumberFormat = false;

        // Scatter and bubble series follow the axis's link flag. Other series use category formats
        // when the axis is linked to source and has categories, or when multi-level categories
        // exist.
        if (ChartTypes.isChartTypeScatter(series.getTypeInfo().getType()) || ChartTypes.isChartTypeBubble(series.getTypeInfo().getType())) {
            isLinkedToNumberFormat = axis.isNumberFormatLinked();
        } else {
            if (axis.getAxisModel().isNumberFormatLinkedToSource() && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
            if (levelCategories != null && levelCategories.length > 0 && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
        }
        FloatSize stepSize = new FloatSize(0, 0);

        int VisbleHorizontalAxes;
        if (!isDateTimeAxis) {
            // The visible category count decides the slot size; time-scale axes use the pool
            // length.
            VisbleHorizontalAxes = ChartAxis.getVisibleCategoryCount(axis, totalCategories);
        } else {
            VisbleHorizontalAxes = logValues.size();
        }
        int HorizontalLabelSpacing = labelStepFactor(plotArea.copy(), isVertical, series, VisbleHorizontalAxes);

        float stepFactor = 0.5f;
        float resultTextWidth = 0;
        float resultStepSize = 0;
        boolean requestNewLayout = false;
        TextMeasurer2.measureText("a", axis.getScaledChartElement()).copy();
        int axisPosition = 0;
        String[] categoryLabelTexts = new String[logValues.size()];
        float maxTextWidth;
        float maxTextHeight;
        int startTextOverflow;
        int endTextOverflow;

        // Repeats the measuring until the labels fit into the step size or no further adjustment is possible
        while (true) {
            float textWidth = 0;
            float textHeight = 0;
            int startOverflow = 0;
            int endOverflow = 0;
            FloatSize[] adNewCord = new FloatSize[]{stepSize};
            boolean spacingChanged = adjustLabelPosition(axis, plotArea.copy(), isVertical, series, adNewCord, logValues,
                    stepFactor, VisbleHorizontalAxes, HorizontalLabelSpacing, MaxreduceSpacing);
            adNewCord[0].copyTo(stepSize);
            if (spacingChanged) {
                continue;
            }

            float[] tempTextWidth = {textWidth};
            float[] tempTextHeight = {textHeight};
            int[] tempStartOverflow = {startOverflow};
            int[] tempEndOverflow = {endOverflow};
            measureLabels(axis, isVertical, series, logValues, axisPosition, MaxHorizontalAxes, isLinkedToNumberFormat,
                    categories, labelFormat, categoryLabelTexts, stepSize.copy(), tempTextWidth, tempTextHeight,
                    tempStartOverflow, tempEndOverflow);
            maxTextWidth = tempTextWidth[0];
            maxTextHeight = tempTextHeight[0];
            startTextOverflow = tempStartOverflow[0];
            endTextOverflow = tempEndOverflow[0];
            // Pass counter; from the second pass on, formatTickLabel returns cached texts.
            axisPosition++;
            axis.labelSpan = maxTextHeight;
            axis.labelExtent = maxTextWidth;

            if (isVertical) {
                // Same shrinking rule as the other loop: the factor is multiplied by 0.8 while it
                // is above 0.2 and slots exceed 2.5 label heights.
                if (stepSize.getHeight() / maxTextHeight > 2.5 && stepFactor > 0.2) {
                    stepFactor *= 0.8F;
                    continue;
                }
            } else if (axis.getRotationAngle2() != 0 && maxTextHeight <= plotArea.getHeight() * stepFactor) {
                // Rotated horizontal labels that fit within the allowed share get the rest of the
                // plot height as their slot height, without another pass.
                stepSize.setHeight(plotArea.getHeight() - maxTextHeight);
            } else if (stepSize.getWidth() / maxTextWidth > 2.0F && stepFactor > 0.3) {
                stepFactor = stepFactor * 4.0F / 5.0F;
                continue;
            }

            // Stops when spacing is fixed or after a spacing decrease.
            if (!axis.isAutomaticTickLabelSpacing() || requestNewLayout) {
                break;
            }

            float currentHeight = stepSize.getHeight();
            float[] tempResultTextWidth = {resultTextWidth};
            float[] tempResultStepSize = {resultStepSize};
            float[] tempCurrentHeight = {currentHeight};
            boolean[] tempRequestNewLayout = {requestNewLayout};
            boolean fitChanged = adjustLabelFit(axis, isVertical, maxTextWidth, tempResultTextWidth, maxTextHeight,
                    stepSize.copy(), VisbleHorizontalAxes, HorizontalLabelSpacing, tempResultStepSize,
                    tempCurrentHeight, tempRequestNewLayout);
            resultTextWidth = tempResultTextWidth[0];
            resultStepSize = tempResultStepSize[0];
            requestNewLayout = tempRequestNewLayout[0];
            if (!fitChanged) {
                break;
            }
        }

        // Reversed order swaps the start and end overhangs.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            float previousStart = startTextOverflow;
            startTextOverflow = endTextOverflow;
            endTextOverflow = TypeUtils.convert(previousStart, 13);
        }

        float[] tempstl = {maxTextWidth}, tempstb = {maxTextHeight};
        measureSeriesLabels(axis, plotArea.copy(), isVertical, stepSize.copy(), tempstl, tempstb);
        float stl = tempstl[0];
        float stb = tempstb[0];

        setLabelSize(axis, isVertical, series, stl, stb, startTextOverflow, endTextOverflow);
        IntSize chartLabel = new IntSize(TypeUtils.convert(Float.valueOf(stl), 13), TypeUtils.convert(Float.valueOf(stb), 13));
        return chartLabel;
    }

    /**
     * Slot size along the axis: per value for x-value series, per category otherwise. The int
     * division happens before the float conversion, so 250 pixels over 3 categories gives 83.
     */
    private static float computeStepSize(IntRectangle plotArea, boolean isVertical,
                                         ChartSeries series, ResizableList<Object> logValues,
                                         int totalCategories) {
        float stepSize;
        if (ChartTypes.isSeriesUsesXValueCoordinate(series.getTypeInfo().getType())) {
            if (isVertical) {
                stepSize = plotArea.getHeight() / logValues.size();
            } else {
                stepSize = plotArea.getWidth() / logValues.size();
            }
        } else {
            if (isVertical) {
                stepSize = plotArea.getHeight() / totalCategories;
            } else {
                stepSize = plotArea.getWidth() / totalCategories;
            }
        }
        return stepSize;
    }

    /**
     * Measures the labels at tick spacing positions. It writes the largest width and height, and
     * half the first and last label's extent, into the arrays. Only labels reached by the spacing
     * count: with 10 values, spacing 3 visits 0, 3, 6 and 9 and sets the end overhang, while
     * spacing 4 stops at 8 and leaves it 0.
     */
    private static void measureLabels(ChartAxis axis, boolean isVertical, ChartSeries series,
                                     ResizableList<Object> logValues, int axisPosition,
                                     int maxHorizontalAxes, boolean isLinkedToNumberFormat,
                                     ResizableList<CategoryLabel> labels,
                                     String labelFormat, String[] categoryLabelTexts,
                                     FloatSize currentStepSize, float[] maxTextWidth,
                                     float[] maxTextHeight, int[] startTextOverflow,
                                     int[] endTextOverflow) {
        ChartCategoryLayout chartLayout = axis.getChart();
        IntSize tryString = TextMeasurer2.measureText("a", axis.getScaledChartElement()).copy();

        for (int i = 0; i < logValues.size(); i += axis.getTickLabelSpacing()) {
            // On the first pass the axis start offset is set from an 'a' width for unrotated
            // labels, and to 0 otherwise.
            if (i == 0 && axisPosition <= 0) {
                if (axis.getRotationAngle2() == 0) {
                    axis.setStartOffset(ChartLayoutHelper.roundScaled(tryString.getWidth() * axis.getLabelOffset() / maxHorizontalAxes));
                } else {
                    axis.setStartOffset(0);
                }
            }

            String textFormated = formatTickLabel(axis, series, axisPosition, isLinkedToNumberFormat, i, labels, logValues, labelFormat, categoryLabelTexts);

            if (textFormated == null) {
                textFormated = "";
            }

            FloatSize textSize = new FloatSize();
            // Horizontal unrotated text is measured with the unscaled element and the layout;
            // everything else uses the scaled element at the label angle.
            if (axis.getRotationAngle2() == 0 && !isVertical) {
                TextMeasurer2.measureText(textFormated, axis.getChartElement(), chartLayout, currentStepSize.copy(), axis.getRotationAngle2()).copyTo(textSize);
            } else {
                IntSize.toFloatSize(
                        TextMeasurer2.measureText(textFormated, axis.getRotationAngle2(), axis.getScaledChartElement(), currentStepSize.copy(), 1, 1)).copyTo(textSize);
            }

            if (textSize.getWidth() > maxTextWidth[0]) {
                maxTextWidth[0] = textSize.getWidth();
            }
            if (textSize.getHeight() > maxTextHeight[0]) {
                maxTextHeight[0] = textSize.getHeight();
            }

            if (i == 0) {
                if (isVertical)
                    startTextOverflow[0] = TypeUtils.convert(textSize.getHeight(), 13) / 2;
                else
                    startTextOverflow[0] = TypeUtils.convert(textSize.getWidth(), 13) / 2;
            }
            if (i == logValues.size() - 1) {
                if (isVertical)
                    endTextOverflow[0] = TypeUtils.convert(textSize.getHeight(), 13) / 2;
                else
                    endTextOverflow[0] = TypeUtils.convert(textSize.getWidth(), 13) / 2;
            }
        }
    }

    // Returns true when the tick label spacing was increased and the layout has to be measured again
    private static boolean adjustLabelPosition(ChartAxis axis, IntRectangle plotArea,
                                               boolean isVertical, ChartSeries series,
                                               FloatSize[] adNewCord,
                                               ResizableList<Object> logValues,
                                               float stepFactor, int VisbleHorizontalAxes,
                                               int HorizontalLabelSpacing, int MaxreduceSpacing) {

        // Writes the slot size into adNewCord and raises the spacing when one slot is smaller than
        // a character. For x-value series the slot is the extent per value plus the floored size
        // of the digit 3. A vertical axis uses height divided by visible categories times spacing.
        // A horizontal axis uses width divided by visible categories times the larger of
        // MaxreduceSpacing and the spacing.
        ChartCategoryLayout chartLayout = axis.getChart();
        IntSize withMargin = TextMeasurer2.measureText("a", axis.getScaledChartElement()).copy();

        if (ChartTypes.isSeriesUsesXValueCoordinate(series.getTypeInfo().getType())) {
            FloatSize sf = TextMeasurer2.measureDigits("3", axis.getScaledChartElement()).copy();
            if (isVertical) {
                adNewCord[0].setHeight((float) plotArea.getHeight() / logValues.size());
                adNewCord[0].setWidth(plotArea.getWidth() * stepFactor);
                adNewCord[0].setHeight(adNewCord[0].getHeight() + ChartLayoutHelper.floorScaled(sf.getHeight()));
            } else {
                adNewCord[0].setWidth((float) plotArea.getWidth() / logValues.size());
                adNewCord[0].setHeight(plotArea.getHeight() * stepFactor);
                adNewCord[0].setWidth(adNewCord[0].getWidth() + ChartLayoutHelper.floorScaled(sf.getWidth()));
            }
        } else if (isVertical) {
            adNewCord[0].setHeight((float) plotArea.getHeight() / VisbleHorizontalAxes * axis.getTickLabelSpacing());

            // A manually placed plot area on a chart whose layout is ready lets labels use the
            // whole chart width.
            if (!TypeUtils.castTo(chartLayout.getChart().getPlotAreaLayout(), AutoLocationOption.class).isLocationAutocalculated()
                    && axis.getChart().isLayoutReady()) {
                adNewCord[0].setWidth(axis.getChart().getWidthRounded());
            } else {
                adNewCord[0].setWidth(plotArea.getWidth() * stepFactor);
            }

            if (axis.isAutomaticTickLabelSpacing()) {
                // With automatic spacing, unrotated labels need a slot at least one 'a' high, and
                // plus-or-minus-90-degree labels at least one 'a' wide. Otherwise the spacing
                // grows by HorizontalLabelSpacing and the caller retries.
                if (MathUtils.absInt(axis.getRotationAngle2()) == 0 && axis.getTickLabelSpacing() < VisbleHorizontalAxes) {
                    if (adNewCord[0].getHeight() < withMargin.getHeight()) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                } else if (MathUtils.absInt(axis.getRotationAngle2()) == 90 && adNewCord[0].getHeight() < withMargin.getWidth()) {
                    if (axis.getTickLabelSpacing() < VisbleHorizontalAxes) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                }
            }
        } else {
            if (MaxreduceSpacing > axis.getTickLabelSpacing()) {
                adNewCord[0].setWidth((float) plotArea.getWidth() / VisbleHorizontalAxes * MaxreduceSpacing);
            } else {
                adNewCord[0].setWidth((float) plotArea.getWidth() / VisbleHorizontalAxes * axis.getTickLabelSpacing());
            }

            adNewCord[0].setHeight(plotArea.getHeight() * stepFactor);

            if (axis.isAutomaticTickLabelSpacing()) {
                if (MathUtils.absInt(axis.getRotationAngle2()) == 0) {
                    // Horizontal axis: 600 pixels, 30 categories and spacing 1 give 20-pixel
                    // slots, which fit an 'a' narrower than 20.
                    if (adNewCord[0].getWidth() < withMargin.getWidth()) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                } else if (MathUtils.absInt(axis.getRotationAngle2()) == 90) {
                    if (adNewCord[0].getWidth() < withMargin.getHeight()) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Layout for labels at angles other than 0 and plus or minus 90, done in one pass. Each label
     * is measured in a box from layoutBarLabels, and the method works out how far the longest
     * label so far reaches past the plot's start or end, given the label's distance from that end.
     * The overhangs go to setLabelSize as the first and last label offsets.
     */
    private static IntSize calculateAlternateLayout(ChartAxis axis, IntRectangle plotArea,
                                                    int totalCategories, boolean isVertical,
                                                    ChartSeries series) {
        ChartCategoryLayout chartLayout = axis.getChart();
        boolean isDateTimeAxis = axis.getAxisModel().getCategoryAxisType() == 2;
        if (isDateTimeAxis) {
            axis.setAutomaticTickLabelSpacing(false);
            axis.setTickLabelSpacing(1);
        }
        ResizableList<Object> logValues = new ResizableList<>(axis.pool);

        if (axis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < logValues.size(); i++) {
                logValues.set_Item(i, axis.toLogScale(Converter.toDouble(logValues.get_Item(i))));
            }
        }

        ResizableList<CategoryLabel> categories = null;
        ResizableList<CategoryLabel>[] levelCategories = null;

        if (axis.getAxisType() == 0) {
            categories = chartLayout.getCategories();
            levelCategories = chartLayout.getLevelCategories();
        } else {
            categories = chartLayout.getSecondaryCategories();
            levelCategories = chartLayout.getSecondaryLevelCategories();
        }

        int MaxHorizontalAxes = 300;
        String labelFormat = ((DataLabel) series.getDataPoints().get_Item(0)).getFormatCode();
        boolean isLinkedToNumberFormat = false;

        if (ChartTypes.isChartTypeScatter(series.getTypeInfo().getType()) || ChartTypes.isChartTypeBubble(series.getTypeInfo().getType())) {
            isLinkedToNumberFormat = axis.isNumberFormatLinked();
        } else {
            if (axis.getAxisModel().isNumberFormatLinkedToSource() && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
            if (levelCategories != null && levelCategories.length > 0 && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
        }
        FloatSize stepSize = new FloatSize(0, 0);

        int VisbleHorizontalAxes;

        if (!isDateTimeAxis) {
            VisbleHorizontalAxes = totalCategories;
            // Labels on tick marks have one fewer interval than categories; a single category
            // still counts as 1.
            if (!axis.isAxisBetweenCategories() && !axis.getChart().getChart().hasDataTable()) {
                VisbleHorizontalAxes -= 1;
                if (VisbleHorizontalAxes == 0) {
                    VisbleHorizontalAxes = 1;
                }
            }
        } else {
            VisbleHorizontalAxes = logValues.size();
        }

        float maxWidthOfPlotlabels = 0, maxHeightOfPlotLabels = 0;
        int textWidthDiff1 = 0, textHeightDiff1 = 0;
        float stepFactor = 0.5f;
        float stepSize2 = 0;

        // Step per label: x-value series use the extent per value plus a digit's width or height.
        // Others use extent divided by visible categories times spacing, for example 600 / 10 * 1
        // = 60.
        if (ChartTypes.isSeriesUsesXValueCoordinate(series.getTypeInfo().getType())) {
            FloatSize sf = TextMeasurer2.measureDigits("3", axis.getScaledChartElement()).copy();
            if (isVertical) {
                stepSize2 = plotArea.getHeight() / logValues.size() + sf.getHeight();
            } else {
                stepSize2 = plotArea.getWidth() / logValues.size() + sf.getWidth();
            }
        } else {
            if (isVertical) {
                stepSize2 = plotArea.getHeight() / VisbleHorizontalAxes * axis.getTickLabelSpacing();
            } else {
                stepSize2 = plotArea.getWidth() / VisbleHorizontalAxes * axis.getTickLabelSpacing();
            }
        }
        IntSize tryStep = new IntSize(0, 0);
        for (int i = 0; i < logValues.size(); i++) {
            // Index counted from the other end, for overhangs measured from the far side.
            int index_x = logValues.size() - 1 - i;
            FloatSize[] tempNewCord = new FloatSize[]{stepSize};
            layoutBarLabels(axis, plotArea.copy(), isVertical, logValues, i, tempNewCord, stepFactor, stepSize2, stepFactor);
            tempNewCord[0].copyTo(stepSize);

            if (i == 0) {
                TextMeasurer2.measureText("a", axis.getScaledChartElement()).copyTo(tryStep);
                // Start offset is the width of 'a' times the label offset divided by 300.
                axis.setStartOffset(tryStep.getWidth() * axis.getLabelOffset() / MaxHorizontalAxes);
            }
            String textFormated = formatTickLabel(axis, series, 0, isLinkedToNumberFormat, i, categories, logValues, labelFormat, null);
            IntSize textSize = TextMeasurer2.measureText(textFormated, axis.getRotationAngle2(), axis.getScaledChartElement(), stepSize.copy(), 1, 1).copy();

            if (textSize.getWidth() > maxWidthOfPlotlabels) {
                maxWidthOfPlotlabels = textSize.getWidth();
            }
            if (textSize.getHeight() > maxHeightOfPlotLabels) {
                maxHeightOfPlotLabels = textSize.getHeight();
            }

            // Longest label length so far along the axis: its width, or its height for a vertical
            // axis.
            float charLength = maxWidthOfPlotlabels;
            if (isVertical) {
                charLength = maxHeightOfPlotLabels;
            }

            // Check for Position and PlotOrder of Axis
            switch (axis.getAxisModel().getPosition()) {
                // The label at index i sits i * step + step / 2 from its end; any excess of the
                // longest label over that distance overhangs. With step 40 and a 50-pixel label,
                // index 0 overhangs by 30. Positions 0 and 1 test for a positive angle, 2 and 3
                // for a negative one. The matching sign measures into textWidthDiff1 and the other
                // into textHeightDiff1. With normal order the former counts from the start and the
                // latter from the end; reversed order swaps the ends.
                case 0:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (index_x * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }

                    } else {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (index_x * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    }

                    break;
                case 1:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    } else {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (index_x * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    }

                    break;

                case 2:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    } else {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    } else {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Stored before the multi-level additions below.
        axis.labelExtent = maxWidthOfPlotlabels;
        axis.labelSpan = maxHeightOfPlotLabels;

        float[] tempstl = {maxWidthOfPlotlabels}, tempstb = {maxHeightOfPlotLabels};
        measureSeriesLabels(axis, plotArea.copy(), isVertical, stepSize.copy(), tempstl, tempstb);
        float stl = tempstl[0];
        float stb = tempstb[0];

        setLabelSize(axis, isVertical, series, stl, stb, textWidthDiff1, textHeightDiff1);
        IntSize chartLabel = new IntSize(TypeUtils.convert(Float.valueOf(stl), 13), TypeUtils.convert(Float.valueOf(stb), 13));
        return chartLabel;
    }
	/**
	 * Iterative tick label spacing fit: adjust label spacing until labels fit the plot area.
	 * Returns true if the spacing was changed and the calling loop should retry.
	 */
	private static boolean fitLabelRun(ChartAxis axis, IntRectangle plotArea, boolean isHorizontal,
                                       ChartSeries series, FloatSize[] pLabelSize,
									   ResizableList<Object> coords, float labelStepInitial,
                                       float labelStepRemaining, int numberOfCategories,
									   int sepAclockwise, int n, float[] nPrev)
	{
		// Size of 'a', the smallest slot the automatic spacing allows.
		IntSize sigma = TextMeasurer2.measure("a", axis.getScaledChartElement()).copy();
		// The parameter named isHorizontal receives the caller's vertical flag. For x-value series
		// the slot is the extent per value plus the floored size of a digit, and nPrev gets that
		// length.
		if (ChartTypes.isSeriesUsesXValueCoordinate(series.getChartTypeInfo().getType()))
		{
			FloatSize textSize_2 = TextMeasurer2.measureSample("3", axis.getScaledChartElement()).copy();
			if (isHorizontal)
			{
				pLabelSize[0].setHeight((float) plotArea.getHeight() / coords.size());
				pLabelSize[0].setWidth(plotArea.getWidth() * labelStepInitial);
				pLabelSize[0].setHeight(pLabelSize[0].getHeight() + ChartLayoutHelper.floor(textSize_2.getHeight()));
				nPrev[0] = pLabelSize[0].getHeight();
			}
			else
			{
				pLabelSize[0].setWidth((float) plotArea.getWidth() / coords.size());
				pLabelSize[0].setHeight(plotArea.getHeight() * labelStepRemaining);
				pLabelSize[0].setWidth(pLabelSize[0].getWidth() + ChartLayoutHelper.floor(textSize_2.getWidth()));
				nPrev[0] = pLabelSize[0].getWidth();
			}
		}
		else
		{
			if (isHorizontal)
			{
				// Category axis laid out vertically: slot height is height divided by categories
				// times spacing, so 300 / 30 * 2 = 20.
				pLabelSize[0].setHeight((float) plotArea.getHeight() / numberOfCategories * axis.getTickLabelSpacing());
				pLabelSize[0].setWidth(plotArea.getWidth() * labelStepInitial);
				if (axis.isAutomaticTickLabelSpacing())
				{
					// Automatic spacing grows by sepAclockwise and asks for a retry while the slot
					// is shorter than an 'a' (unrotated) or narrower than its width (plus or minus
					// 90 degrees), as long as the spacing is below the category count.
					if (MathUtils.absInt(axis.getRotationAngle2()) == 0 && axis.getTickLabelSpacing() < numberOfCategories)
					{
						if (pLabelSize[0].getHeight() < sigma.getHeight())
						{
							axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
							return true;
						}
					}
					else if (MathUtils.absInt(axis.getRotationAngle2()) == 90)
					{
						if (pLabelSize[0].getHeight() < sigma.getWidth() && axis.getTickLabelSpacing() < numberOfCategories)
						{
							axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
							return true;
						}
					}
				}
				nPrev[0] = pLabelSize[0].getHeight();
			}
			else
			{
				// Horizontal: the label interval n is used when it exceeds the current spacing.
				if (n > axis.getTickLabelSpacing())
				{
					pLabelSize[0].setWidth((float) plotArea.getWidth() / numberOfCategories * n);
				}
				else
				{
					pLabelSize[0].setWidth((float) plotArea.getWidth() / numberOfCategories * axis.getTickLabelSpacing());
				}
				pLabelSize[0].setHeight(plotArea.getHeight() * labelStepRemaining);
				nPrev[0] = pLabelSize[0].getWidth();
			}
		}
		return false;
	}

	/**
	 * Compares the current sizes with those of the previous attempt: while the labels still
	 * overflow, the tick label spacing grows; otherwise it shrinks again. Returns true when
	 * the spacing was changed.
	 */
	private static boolean adjustLabelFit(ChartAxis axis, boolean isHorizontal, float completeRun,
                                          float[] remainingRun, float completeGap, FloatSize labelSize,
										  int numberOfCategories, int sepAclockwise, float[] completeRunPrev,
                                          float[] remainingRunPrev, boolean[] tickLabelSpacingDecreasing)
	{
		// Branch for the caller's vertical flag. If any size differs from the previous pass and
		// the label height is within 5 pixels of the slot height, the spacing grows and the sizes
		// are remembered; slot 20 and label 18 exceed 15. Without growth, a spacing above 1 is
		// lowered by sepAclockwise, but not below 1, and the decreasing flag is set. That flag
		// makes the caller stop after one more pass.
		if (isHorizontal)
		{
			if (completeRun != remainingRun[0] || completeGap != completeRunPrev[0] ||
					remainingRunPrev[0] != labelSize.getHeight())
			{
				if (completeGap > labelSize.getHeight() - 5.0f
						&& axis.getTickLabelSpacing() < numberOfCategories)
				{
					remainingRun[0] = completeRun;
					completeRunPrev[0] = completeGap;
					remainingRunPrev[0] = labelSize.getHeight();
					axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
					return true;
				}
			}
			if (axis.getTickLabelSpacing() > 1)
			{
				axis.setTickLabelSpacing(axis.getTickLabelSpacing() - sepAclockwise);
				if (axis.getTickLabelSpacing() < 1)
				{
					axis.setTickLabelSpacing(1);
				}
				tickLabelSpacingDecreasing[0] = true;
				return true;
			}
		}
		else
		{
			// Same rule on widths: a label within 5 pixels of the slot width grows the spacing.
			if (completeRun != remainingRun[0] || completeGap != completeRunPrev[0] ||
					remainingRunPrev[0] != labelSize.getWidth())
			{
				if (completeRun > labelSize.getWidth() - 5.0f
						&& axis.getTickLabelSpacing() < numberOfCategories)
				{
					remainingRun[0] = completeRun;
					completeRunPrev[0] = completeGap;
					remainingRunPrev[0] = labelSize.getWidth();
					axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
					return true;
				}
			}
			if (axis.getTickLabelSpacing() > 1)
			{
				axis.setTickLabelSpacing(axis.getTickLabelSpacing() - sepAclockwise);
				if (axis.getTickLabelSpacing() < 1)
				{
					axis.setTickLabelSpacing(1);
				}
				tickLabelSpacingDecreasing[0] = true;
				return true;
			}
		}
		// Spacing 1 with labels that fit: nothing is left to change.
		return false;
	}

	/**
	 * Stores the size of the axis and sets the offsets of its first and last labels.
	 */
	private static void setLabelSize(ChartAxis axis, boolean isHorizontal, ChartSeries series,
									 float completeRun, float completeGap, int axclockwise, int n)
	{
		// Total label extent and thickness for the layout.
		axis.width = completeRun;
		axis.height = completeGap;
		// Axes for which hasVisibleLabels holds take half the height (flag set) or half the width
		// as both offsets; completeGap 30 gives 15. Axes that need a label offset use the supplied
		// overhangs. Other axes keep their offsets.
		if (hasVisibleLabels(axis, series))
		{
			if (isHorizontal)
			{
				axis.offsetX = completeGap / 2.0f;
			}
			else
			{
				axis.offsetX = completeRun / 2.0f;
			}
			axis.offsetY = axis.offsetX;
		}
		else if (needsLabelOffset(axis, series))
		{
			axis.offsetX = axclockwise;
			axis.offsetY = n;
		}
	}

	/**
	 * Steps the label rotation from 0 to 45 and from 45 to 90 degrees when the labels do not
	 * fit. Returns true when the rotation was changed.
	 */
	private static boolean tryRotateLabel(ChartAxis axis, boolean isHorizontal, float measuredLabelLength,
                                          IntSize labelSpacingHeight, float inseraPlusLast, float categoriesSize,
										  boolean twoAxesScatter)
	{
		// With the flag set: rotate from 0 to 45 when the measured length exceeds 1.5 times the
		// reference height (18 for 12), and from 45 to 90 under the test below. Without it, step 0
		// to 45 to 90, or go straight to 90 when twoAxesScatter is set. Returning false means no
		// rotation is left to try.
		if (isHorizontal)
		{
			// if there is no rotation and the label does not fit horizontally
			if (axis.getRotationAngle2() == 0 && measuredLabelLength > (labelSpacingHeight.getHeight() * 1.5f))
			{
				axis.setRotationAngle(45);
				return true;
			}
			else if (axis.getRotationAngle2() == 45)
			{
				// check if the rotated label's extent is bigger than the available size
				double alpha = ((double) MathUtils.absInt(axis.getRotationAngle2())) / 180 * Math.PI;
				// For example, 60 and 12 give about 42.4 + 8.5 = 50.9, so a category size of 50
				// moves the labels to 90 degrees.
				if (inseraPlusLast * MathUtils.cos(alpha) + labelSpacingHeight.getHeight() * MathUtils.sin(alpha) > categoriesSize)
				{
					axis.setRotationAngle(90);
					return true;
				}
			}
		}
		else
		{
			if (!twoAxesScatter)
			{
				switch (axis.getRotationAngle2())
				{
					case 0:
						axis.setRotationAngle(45);
						return true;
					case 45:
						axis.setRotationAngle(90);
						return true;
				}
			}
			else
			{
				if (axis.getRotationAngle2() != 90)
				{
					axis.setRotationAngle(90);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets the label size for the category at the given index, counted from the end when
	 * the plot order and the rotation call for it.
	 */
	private static void layoutBarLabels(ChartAxis axis, IntRectangle plotArea, boolean isHorizontal,
										ResizableList<Object> coords, int counter, FloatSize[] pLabelSize, float
										pBarSpacingFactor, float pBarWidthFactor, float pBarSpacingFactorOdd)
	{
		// Index counted from the other end.
		int axClockwiseTemp = coords.size() - 1 - counter;
		// The box across the axis is the plot extent minus the label's distance from one end minus
		// half a step: height 300, step 40 and index 2 give 300 - 80 - 20 = 200. Which end is used
		// depends on plot order and the sign of the angle. The length along the axis is the plot
		// extent times the factor.
		if (isHorizontal)
		{
			if (axis.getAxisModel().isPlotOrderReversed())
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor
                            / 2f);
				}
			}
			else
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor
                            / 2f);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
				}
			}
		}
		else
		{
			if (axis.getAxisModel().isPlotOrderReversed())
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
			}
			else
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
			}
		}
		// Both sides are clamped to at least the plot extent times their factor. Index 6 in the
		// example would give 40 and is raised to 150 with factor 0.5.
		if (pLabelSize[0].getWidth() < plotArea.getWidth() * pBarSpacingFactor)
		{
			pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
		}
		if (pLabelSize[0].getHeight() < plotArea.getHeight() * pBarSpacingFactorOdd)
		{
			pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
		}
	}

	/**
	 * Measures each level of multi-level category labels and adds the largest label width
	 * (horizontal) or height (vertical) of every level to the totals.
	 */
	private static void measureSeriesLabels(ChartAxis axis, IntRectangle plotArea,
											boolean isHorizontal, FloatSize pLabelSize,
											float[] maxHeight, float[] totalHeight)
	{
		ResizableList<CategoryLabel> categories = null;
		ResizableList<CategoryLabel>[] levelCategories = null;
		if (axis.getAxisType() == 0)
		{
			categories = axis.getChart().getCategories();
			levelCategories = axis.getChart().getLevelCategories();
		}
		else
		{
			categories = axis.getChart().getSecondaryCategories();
			levelCategories = axis.getChart().getSecondaryLevelCategories();
		}
		// Nothing is added without multi-level categories.
		if (levelCategories == null || levelCategories.length <= 0 || categories.size() <= 0)
		{
			return;
		}
		int textRotationAngl;
		// Multi-level axes always label every category, so this resets the axis spacing as a side
		// effect.
		axis.setTickLabelSpacing(1);
		textRotationAngl = 0;
		// With the flag set (the caller's vertical flag), labels are measured at 90 degrees and
		// each level adds its widest label to the first total. Otherwise each level adds its
		// tallest label to the second total; levels of 30 and 40 add 70.
		if (isHorizontal)
		{
			textRotationAngl = 90;
		}
		for (int i = 0; i < levelCategories.length; i++)
		{
			ResizableList<CategoryLabel> categoriesLevel = levelCategories[i];
			if (isHorizontal)
			{
				pLabelSize.setHeight(plotArea.getHeight() / categoriesLevel.size());
				pLabelSize.setWidth(plotArea.getWidth() * 0.5f);
			}
			else
			{
				pLabelSize.setWidth(plotArea.getWidth() / categoriesLevel.size());
				pLabelSize.setHeight(plotArea.getHeight() * 0.5f);
			}
			IntSize size = measureLabels(categoriesLevel, textRotationAngl, pLabelSize.copy(), axis).copy();
			if (isHorizontal)
			{
				maxHeight[0] += size.getWidth();
			}
			else
			{
				totalHeight[0] += size.getHeight();
			}
		}
	}

	/**
	 * Returns 1, or 10 when the plot area extent per category is less than one, or 100 when
	 * it is less than a tenth.
	 */
	private static int labelStepFactor(IntRectangle plotArea, boolean isHorizontal, ChartSeries
									   series, int numberOfCategories)
	{
		// A per-category extent below 1 pixel gives 10, and below 0.1 gives 100. 50 pixels over
		// 200 categories is 0.25, giving 10; over 1000 it is 0.05, giving 100. x-value series
		// always get 1.
		int i = 1;
		if (!ChartTypes.isSeriesUsesXValueCoordinate(series.getChartTypeInfo().getType()))
		{
			if (isHorizontal)
			{
				if (((float) plotArea.getHeight() / numberOfCategories) < 1)
				{
					float tickSize = (((float) plotArea.getHeight() / numberOfCategories) * 10);
					i *= 10;
					if (tickSize < 1)
					{
						i *= 10;
					}
				}
			}
			else
			{
				if (((float) plotArea.getWidth() / numberOfCategories) < 1)
				{
					float tickSize = (((float) plotArea.getWidth() / numberOfCategories) * 10);
					i *= 10;
					if (tickSize < 1)
					{
						i *= 10;
					}
				}
			}
		}
		return i;
	}

	//#region label formatting
	/**
	 * Formats the tick label at the given index. Cached labels are returned when present;
	 * category labels use their own format, other labels the axis format.
	 */
	private static String formatTickLabel(ChartAxis axis, ChartSeries series, int valueAxis, boolean
                                          isHorizontal, int ii, ResizableList<CategoryLabel> categories, ResizableList<Object> coords,
										  String formatXAxisValues, String[] listCachedMapping)
	{
		// From the second pass on (valueAxis > 0), the cache array returns the text stored on the
		// first pass. An index not stored earlier comes back null, which measureLabels turns into
		// an empty string.
		String strLabel = "";
		if (valueAxis > 0 && listCachedMapping != null)
		{
			return listCachedMapping[ii];
		}
		// The flag, which callers pass as the number-format link, chooses category formatting: the
		// category's own format, or the axis format when that is empty or General.
		if (isHorizontal)
		{
			boolean linked;
			String strFormat;
			if (ii < categories.size())
			{
				strFormat = categories.get_Item(ii).getFormat();
				linked = categories.get_Item(ii).isLinked();
			}
			else
			{
				strFormat = "";
				linked = false;
			}
			if ("".equals(strFormat) || "General".equals(strFormat))
			{
				strFormat = axis.getAxisModel().getNumberFormat();
			}
			// x-value series format the coordinate times the display-unit factor with the series
			// format.
			if (ChartTypes.isSeriesUsesXValueCoordinate(series.getChartTypeInfo().getType()))
			{
				strLabel = LabelFormatter.format(Double.valueOf(TypeUtils.convert(coords.get_Item(ii), double.class).doubleValue() * getUnitScale(axis)), formatXAxisValues, false);
			}
			else
			{
				strLabel = LabelFormatter.format(coords.get_Item(ii), strFormat, linked);
			}
		}
		else
		{
			// Otherwise the axis number format is used.
			strLabel = formatAxisValue(coords.get_Item(ii), axis);
		}
		if (listCachedMapping != null)
		{
			listCachedMapping[ii] = strLabel;
		}
		return strLabel;
	}

	/**
	 * Computes the automatic interval between category labels from the gaps between the
	 * non-empty labels.
	 */
	private static int computeLabelInterval(ChartAxis axis)
	{
		// Walks the category labels, counting empty ones before the first non-empty label (pad1)
		// and since the previous one (pad2). At each later non-empty label the interval is round(2
		// * min(pad1, pad2 / 2) + 1), and the smallest over all labels is returned. For A, empty,
		// empty, B the interval is 3. Two adjacent non-empty labels give 1 at once.
		int pickLabelEvery = 0;
		ResizableList<CategoryLabel> categoryLabels;
		boolean isCategoriesAvailable;
		ChartCategoryLayout chart = axis.getChart();
		if (axis.getAxisType() == 0)
		{
			categoryLabels = chart.getCategories();
			isCategoriesAvailable = chart.getCategories().size() > 0;
		}
		else
		{
			categoryLabels = chart.getSecondaryCategories();
			isCategoriesAvailable = chart.getSecondaryCategories().size() > 0;
		}
		if (!isCategoriesAvailable)
		{
			return 1;
		}
		if (categoryLabels.size() == 1)
		{
			return 1;
		}
		float pad1 = 0;
		float pad2 = 0;
		boolean pad1turn = true;
		pickLabelEvery = 1;
		int step;
		int maxStep = Integer.MAX_VALUE;
		for (int pos = 0; pos < categoryLabels.size(); pos++)
		{
			CategoryLabel label = categoryLabels.get_Item(pos);
			if (label.getValue() != null && !label.getValue().equals(""))
			{
				if (pad1turn)
				{
					if (pos == 0)
					{
						// A label at index 0 gets a large leading pad, so only the gap after it
						// limits the interval.
						pad1 = 100;
					}
					if (pad1 > 0)
					{
						pad1turn = false;
					}
					else
					{
						return 1;
					}
				}
				else
				{
					if (pos == categoryLabels.size())
					{
						pad2 = 100;
					}
					float width = pad1 < (pad2 / 2) ? pad1 : (pad2 / 2);
					// pad1 and pad2 both carry the width into the next gap instead of restarting
					// at 0.
					pad1 = width;
					pad2 = width;
					step = ChartLayoutHelper.roundScaled(pad1 + 1 + pad2);
					if (step <= 1)
					{
						return 1;
					}
					if (step < maxStep)
					{
						pickLabelEvery = maxStep = step;
					}
				}
			}
			else
			{
				if (pad1turn)
				{
					pad1 += 1;
				}
				else
				{
					pad2 += 1;
				}
			}
		}
		// No later non-empty label was found, so the interval is 1.
		if (maxStep == Integer.MAX_VALUE)
		{
			maxStep = pickLabelEvery = 1;
		}
		return pickLabelEvery;
	}
	//#endregion

	//#region label settings
	/**
	 * Returns true for a visible axis with tick labels that is a value axis, belongs to a
	 * scatter or bubble chart, or is an unrotated radar axis not between categories.
	 */
	static boolean hasVisibleLabels(ChartAxis axis, ChartSeries series)
	{
		if (axis.getAxisModel() == null
				|| !axis.getAxisModel().isVisible()
				|| axis.getAxisModel().getTickLabelPosition() == 3)
		{
			return false;
		}
		if (axis.getAxisType() == 2 || axis.getAxisType() == 3
				|| ChartTypes.isChartTypeScatter(series.getChartTypeInfo().getType())
				|| ChartTypes.isChartTypeBubble(series.getChartTypeInfo().getType()))
		{
			return true;
		}
		if (axis.isAxisBetweenCategories() == false
				&& axis.getRotationAngle2() == 0
				&& ChartTypes.isChartTypeRadar(series.getChartTypeInfo().getType()))
		{
			return true;
		}
		return false;
	}

	/**
	 * True only for a visible, labelled axis of type 0 or 1 that hasVisibleLabels rejects, that
	 * sits between categories, is not on a radar chart and has labels at an angle other than 0 and
	 * plus or minus 90. setLabelSize then uses the measured overhangs.
	 */
	static boolean needsLabelOffset(ChartAxis axis, ChartSeries series)
	{
		if (axis.getAxisModel() == null
				|| !axis.getAxisModel().isVisible()
				|| axis.getAxisModel().getTickLabelPosition() == 3)
		{
			return false;
		}
		if (hasVisibleLabels(axis, series))
		{
			return false;
		}
		if (axis.getAxisType() == 0 || axis.getAxisType() == 1)
		{
			if (axis.isAxisBetweenCategories() == true
					&& !ChartTypes.isChartTypeRadar(series.getChartTypeInfo().getType())
					&& MathUtils.absInt(axis.getRotationAngle2()) != 90
					&& axis.getRotationAngle2() != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Measures the given labels and returns the largest width and the largest height among
	 * them.
	 * @param labels the labels to be measured
	 * @param textRotationAngle the angle by which the labels are rotated
	 * @param totalSize the available size; its width is widened by 4 before measuring
	 * @param axis the axis the labels belong to
	 * @return the largest label width and the largest label height
	 */
	static IntSize measureLabels(ResizableList<CategoryLabel> labels, int textRotationAngle, FloatSize totalSize,
								 ChartAxis axis)
	{
		int maxWidth = 0;
		int maxHeight = 0;
		// add space between this label and the next one
		totalSize.setWidth(totalSize.getWidth() + 4.0f);
		for (int x = 0; x < labels.size(); x++)
		{
			CategoryLabel label = labels.get_Item(x);
			String formatted = LabelFormatter.format(label.getValue(), label.getFormat(), label.isLinked());
			// measure the size of the text
			IntSize sz = TextMeasurer2.measure(formatted, textRotationAngle, axis.getScaledChartElement(), totalSize.copy(), 1, 1).copy();
			if (sz.getWidth() > maxWidth)
			{
				maxWidth = sz.getWidth();
			}
			if (sz.getHeight() > maxHeight)
			{
				maxHeight = sz.getHeight();
			}
		}
		// return the size of the longest / tallest label
		IntSize result = new IntSize(maxWidth, maxHeight);
		return result;
	}

	/**
	 * Sets the offsets (offsetX, offsetY) to half the size of the first and last tick labels.
	 * @param series the current series
	 * @param isHorizontal selects whether label widths or label heights are used
	 * @param axis the current axis in consideration
	 */
	static void setAxisLabelInset(ChartSeries series, boolean isHorizontal, ChartAxis axis)
	{
		if (axis.getAxisModel().getTickLabelPosition() == 3)
		{
			return;
		}
		String numberFormat = ((DataLabel) series.getDataLabels().get_Item(0)).getNumberFormat();
		boolean linked = false;
		int offsetX = 0;
		int offsetY = 0;
		// Only the first and last pool entries are measured; a one-entry pool sets both offsets
		// from the same label.
		for (int o = 0; o < axis.pool.size(); o++)
		{
			if (o == 0 || o == axis.pool.size() - 1)
			{
				String first = "";
				// Values are scaled by the display-unit factor before formatting.
				double unscaled_value = TypeUtils.convert(axis.pool.get_Item(o), double.class).doubleValue() * getUnitScale(axis);
				String labelText;
				if (axis.isNumberFormatLinked())
				{
					if (ChartTypes.hasUpDownBars(series.getChartTypeInfo().getType()))
					{
						numberFormat = "0%";
					}
					labelText = LabelFormatter.format(Double.valueOf(unscaled_value), numberFormat, linked);
				}
				else
				{
					labelText = formatAxisValue(Double.valueOf(unscaled_value), axis);
				}
				// Measured against the size of plotLayout.EMPTY.
				IntSize textSize = TextMeasurer2.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), axis.getChart().plotLayout.EMPTY.getSize().copy(), 1, 1).copy();
				if (o == 0)
				{
					if (isHorizontal)
					{
						offsetX = textSize.getWidth() / 2;
					}
					else
					{
						offsetX = textSize.getHeight() / 2;
					}
				}
				if (o == axis.pool.size() - 1)
				{
					if (isHorizontal)
					{
						offsetY = textSize.getWidth() / 2;
					}
					else
					{
						offsetY = textSize.getHeight() / 2;
					}
				}
			}
		}
		// if chart plot order is reversed, switch the offsets
		if (axis.getAxisModel().isPlotOrderReversed())
		{
			final int temp = offsetX;
			offsetX = offsetY;
			offsetY = temp;
		}
		axis.offsetX = offsetX;
		axis.offsetY = offsetY;
	}

	/**
	 * Converts a serial day number to a {@link DateTime}. The second argument is ignored.
	 * @param oleDate the serial day number
	 * @param is1904 unused
	 * @return the matching {@link DateTime}
	 */
	static DateTime toDateTime(double oleDate, boolean is1904)
	{
		return ChartLayoutHelper.toExcelDate(oleDate, false);
	}

	/**
	 * Converts a {@link DateTime} to a serial day number. The second argument is ignored.
	 * @param dt the date to convert
	 * @param is1904 unused
	 * @return the serial day number
	 */
	static int toSerialDay(DateTime dt, boolean is1904)
	{
		double serialVal = ChartLayoutHelper.toSerialNumber(dt.getDateTime(), false);
		// Serial day rounded to a whole number.
		return TypeUtils.roundTo(serialVal, 14);
	}

	/**
	 * Up/down bar charts on an AxisTickCalculator with an empty or General axis format show
	 * percentages; everything else uses the axis format.
	 */
	static String formatValue(Object value, ChartAxis2 ca)
	{
		if (TypeUtils.isInstance(ca, AxisTickCalculator.class) && ChartTypes.hasUpDownBars(ca.seriesList.get_Item(0).getChartTypeInfo().getType()) && ("".equals(ca.getAxis().getAxisModel().getNumberFormat()) || "General".equals(ca.getAxis().getAxisModel().getNumberFormat())))
		{
			return formatAxisValueWith(value, ca.getAxis(), "0%");
		}
		return formatAxisValue(value, ca.getAxis());
	}

	static String formatAxisValue(Object value, ChartAxis axis)
	{
		return formatAxisValueWith(value, axis, axis.getAxisModel().getNumberFormat());
	}

	/**
	 * Dates on time-scale category axes go through CellFormatter, with a DateTime built from the
	 * whole serial day. Other values go through LabelFormatter without linking.
	 */
	static String formatAxisValueWith(Object value, ChartAxis axis, String format)
	{
		String numberFormat = "";
		if (axis.getAxisType() == 0 || axis.getAxisType() == 1)
		{
			if (axis.getAxisModel().getCategoryAxisType() == 2)
			{
				DateTime dateTime = toDateTime(Converter.toInt32(value), false).getDateTime();
				if (!"".equals(format))
				{
					try
					{
						// Trial formatting: if the format throws, a default based on the base unit
						// is used instead; base unit 1 gives MMM-yy.
						dateTime.toString(format);
					}
					catch (RuntimeException e)
					{
						CoreUtils.ignoreException(e);
						if (axis.getAxisModel().getBaseUnitScale() == 0) // days
						{
							format = "M/d/yyyy";
						}
						else if (axis.getAxisModel().getBaseUnitScale() == 1) // months
						{
							format = "MMM-yy";
						}
						else // years
						{
							format = "yyyy";
						}
					}
				}
				else
				{
					if (axis.getAxisModel().getBaseUnitScale() == 0) // days
					{
						format = "M/d/yyyy";
					}
					else if (axis.getAxisModel().getBaseUnitScale() == 1) // months
					{
						format = "MMM-yy";
					}
					else // years
					{
						format = "yyyy";
					}
				}
				numberFormat = CellFormatter.formatValue(dateTime.getDateTime(), format, false);
			}
			else
			{
				numberFormat = LabelFormatter.format(value, format, false);
			}
		}
		else
		{
			numberFormat = LabelFormatter.format(value, format, false);
		}
		return numberFormat;
	}
	//#endregion

	//#region unit arithmetic
	static int diffUnits(int baseUnits, int endUnits, int startUnits, boolean is1904)
	{
		// Returns end minus start in base units. Days subtract serial numbers. Months use 12 times
		// the year difference plus the month difference, ignoring the day, so Jan 31 to Feb 1
		// counts 1. Other units subtract years. Note that beginDateTime holds endUnits.
		int diff = 0;
		DateTime beginDateTime = toDateTime(endUnits, false).getDateTime();
		DateTime endDateTime = toDateTime(startUnits, false).getDateTime();
		if (baseUnits == 0) // days
		{
			diff = endUnits - startUnits;
		}
		else if (baseUnits == 1) // months
		{
			diff = ((beginDateTime.getYear() - endDateTime.getYear()) * 12) + beginDateTime.getMonth() - endDateTime.getMonth();
		}
		else
		{
			diff = beginDateTime.getYear() - endDateTime.getYear();
		}
		return diff;
	}

	static int diffUnitsInclusive(int baseUnits, int endUnits, int startUnits, boolean is1904)
	{
		// Like diffUnits, but a month difference gets one more when the end's day of month is
		// later than the start's: Jan 10 to Mar 15 counts 3, while Jan 10 to Mar 5 counts 2.
		int diff = 0;
		DateTime beginDateTime = toDateTime(endUnits, false).getDateTime();
		DateTime endDateTime = toDateTime(startUnits, false).getDateTime();
		if (baseUnits == 0) // days
		{
			diff = endUnits - startUnits;
		}
		else if (baseUnits == 1) // months
		{
			diff = ((beginDateTime.getYear() - endDateTime.getYear()) * 12) + beginDateTime.getMonth() - endDateTime.getMonth();
			if ((beginDateTime.getDay() - endDateTime.getDay()) > 0)
			{
				diff += 1;
			}
		}
		else
		{
			diff = beginDateTime.getYear() - endDateTime.getYear();
		}
		return diff;
	}

	static int addUnits(int minBaseUnits, int baseUnits, int imp, int floorVal1, boolean leapYear)
	{
		// Adds imp units to a serial day and returns the new serial day. On a days base, baseUnits
		// picks days, months or years. On a months base, days are treated as months. On any other
		// base it always adds years. For example, base 0, unit 1 and imp 2 add two months.
		DateTime startDt = toDateTime(floorVal1, false).getDateTime();
		DateTime valDt = new DateTime();
		if (minBaseUnits == 0) // days
		{
			if (baseUnits == 0) // days
			{
				startDt.addDays(imp).copyTo(valDt);
			}
			else if (baseUnits == 1) // months
			{
				startDt.addMonths(imp).copyTo(valDt);
			}
			else
			{
				startDt.addYears(imp).copyTo(valDt);
			}
		}
		else if (minBaseUnits == 1) // months
		{
			if (baseUnits == 1 || baseUnits == 0)
			{
				startDt.addMonths(imp).copyTo(valDt);
			}
			else
			{
				startDt.addYears(imp).copyTo(valDt);
			}
		}
		else
		{
			startDt.addYears(imp).copyTo(valDt);
		}
		return toSerialDay(valDt.getDateTime(), false);
	}

	static int alignToUnit(int baseUnits, int valTau, boolean leapYear)
	{
		// Rounds a serial day down to the start of its unit: days are unchanged, months go to the
		// 1st, and years go to January 1st.
		int returnVal = 0;
		if (baseUnits == 0) // days
		{
			returnVal = valTau;
		}
		else if (baseUnits == 1) // months
		{
			DateTime dt = toDateTime(valTau, false).getDateTime();
			returnVal = toSerialDay(new DateTime(dt.getYear(), dt.getMonth(), 1).getDateTime(), false);
		}
		else
		{
			DateTime dt = toDateTime(valTau, false).getDateTime();
			returnVal = toSerialDay(new DateTime(dt.getYear(), 1, 1).getDateTime(), false);
		}
		return returnVal;
	}
	//#endregion

	/**
	 * Count leaf nodes (label appearances) under a category label, descending its subtree.
	 */
	static int countLeaves(CategoryLabel cat)
	{
		// A label without children counts as 1. Otherwise the count is the sum over children whose
		// value is not null, so a parent whose children all have null values counts 0.
		if (cat.getChildren() != null && cat.getChildren().size() != 0)
		{
			int totalCount = 0;
			for (int y = 0; y < cat.getChildren().size(); y++)
			{
				if (((CategoryLabel) cat.getChildren().get_Item(y)).getValue() != null)
				{
					totalCount += countLeaves((CategoryLabel) cat.getChildren().get_Item(y));
				}
			}
			return totalCount;
		}
		return 1;
	}

	/**
	 * Returns the chart's axis data matched to the type of the given axis.
	 */
	static ChartAxis getAxisForType(ChartAxis axisData)
	{
		ChartCategoryLayout ch = axisData.getChart();
		// Type 0 gives the primary value axis data, 1 the secondary value, 2 the primary category
		// and 3 the secondary category; any other type gives null. Tick drawing uses the result as
		// the crossing axis whose cross type can flip tick sides.
		switch (axisData.getAxisType())
		{
			case 0:
				return ch.getPrimaryValueAxisData();
			case 1:
				return ch.getSecondaryValueAxisData();
			case 2:
				return ch.getPrimaryCategoryAxisData();
			case 3:
				return ch.getSecondaryCategoryAxisData();
			default:
				return null;
		}
	}

	/**
	 * Nothing to copy, because the class has no fields.
	 */
	public void copyInto(AxisRenderer axisRenderer)
	{
	}

	public AxisRenderer copy()
	{
		AxisRenderer clone = new AxisRenderer();
		copyInto(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * With no fields, any two instances are equal.
	 */
	private boolean isEqualTo(AxisRenderer AxisRenderer)
	{
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof AxisRenderer))
			return false;

		return isEqualTo((AxisRenderer) obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

    // The names the layouts call these steps under.

    static IntSize calculateLayout(ChartAxis axis, IntRectangle plotArea, int totalCategories, boolean isVertical, ChartSeries series) {
        // calculateLayout forwards to calculateAutomaticLayout; the wrappers below give other
        // names to existing steps.
        return calculateAutomaticLayout(axis, plotArea, totalCategories, isVertical, series);
    }

    static IntSize measureCategoryAxis(ChartAxis axis, IntRectangle plotRect, int primaryPlotType, boolean vertical, ChartSeries series) {
        return measureLabelLayout(axis, plotRect, primaryPlotType, vertical, series);
    }

    static IntSize applyAxisLabelLayout(ChartAxis axis, ChartSeries primarySeries, boolean vertical) {
        return measureAxisLabels(axis, primarySeries, vertical);
    }

    static IntSize layoutAxis(ChartAxis axis, ChartSeries primarySeries, boolean vertical) {
        return measureAxisLabels(axis, primarySeries, vertical);
    }

    static IntSize measureValueAxis(ChartAxis axis, ChartSeries primarySeries, boolean vertical) {
        return measureAxisLabels(axis, primarySeries, vertical);
    }

    static void drawSeparatorLines(ResizableList<CategoryLabel> categories, float baseOffset, float plotStart, float plotEnd,
            double scaleFactor, ChartAxis axis) {
        stackCategoryGridLines(categories, baseOffset, plotStart, plotEnd, scaleFactor, axis);
    }

    static void drawRadarGridLines(ChartAxis axis, IntRectangle rect, int n, ChartCategoryLayout layout) {
        drawGridLines(axis, rect, n, layout);
    }

    static double getUnitScale(ChartAxis axis) {
        return displayUnitFactor(axis);
    }

    static double getValueScale(ChartAxis axis) {
        return displayUnitFactor(axis);
    }

    static double getDisplayUnitFactor(ChartAxis axis) {
        return displayUnitFactor(axis);
    }
}
