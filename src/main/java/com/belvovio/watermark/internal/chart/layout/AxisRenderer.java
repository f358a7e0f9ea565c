package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.engine.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.engine.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.engine.layout.internal.support.Precision;

class AxisRenderer extends ChartComponent {

    public AxisRenderer() {
    }

    /**
     * Font size times 0.4, times the DPI scale. For example, 10 at a scale of 1 gives 4.
     */
    static float scaleForLargeFont(float p1) {
        return 0.4f * p1 * ShapeRenderer.getDpiScale();
    }

    /**
     * Font size times 0.28, times the DPI scale. For example, 10 at a scale of 1 gives 2.8.
     */
    static float scaleForSmallFont(float p1) {
        return 0.28f * p1 * ShapeRenderer.getDpiScale();
    }

    static void drawGridLines(IntRectangle p1, boolean p2, ChartSeries p3, ChartAxis p4, ChartCategoryLayout p5) {
        if (p4.getAxisModel() == null) {
            return;
        }

        // An empty plot rectangle has no room for lines, and its zero length would make the step
        // computations below meaningless.
        if (ChartLayoutHelper.isEmpty(p1.copy())) {
            return;
        }

        // if no grid lines, then do nothing.
        if (!p4.getAxisModel().getShowMajorGridLines() && !p4.getAxisModel().getShowMinorGridLines()) {
            return;
        }

        double unitStep = 0;
        int actualTick = 0;
        int actualLength = 0;

        // axis types 0 and 1 are the category and date axes.
        // if vertical axis, then use height, else width.
        if (p2) {
            // A vertical category or date axis lays its categories out along the height, while a
            // value axis in the same orientation spreads across the width. This is why the axis
            // type decides between height and width here.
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

        double maximumValue = p4.getMaxScaled();
        double minimumValue = 0;
        // On a logarithmic axis, the walk below runs over log values, so the major unit is
        // converted to the same scale as the scaled minimum and maximum.
        double majorUnit = p4.getAxisModel().isLogarithmic() ? p4.toLogValue(p4.getMajorUnit()) : p4.getMajorUnit();

        // category or date axis of a series that doesn't use x values for coordinates
        if (!ChartTypes.isSeriesUsesXValueCoordinate(p3.getChartGroup().getType())
                && ((p4.getAxisType() == 0) || (p4.getAxisType() == 1))) {
            // Values are rounded to 14 digits so that floating-point noise does not turn an exact
            // category count into an off-by-one tick step.
            double maxValue = TypeUtils.roundToPrecision(p4.getMaxValue(), 14);
            minimumValue = TypeUtils.roundToPrecision(p4.getMinValue(), 14);
            int tickStep;

            // if time scale axis, then unit step value should be changed.
            if (drawTimeScaleTicksOnCatedoryAxis) {
                if (!p5.getPrimaryCategoryAxisData().isCategoryDataEmpty() && !p5.getChart().hasDataTable()) {
                    // calculate step length.
                    tickStep = diffUnits(
                            p4.getAxisModel().getBaseUnitScale(),
                            TypeUtils.roundToPrecision(maxValue, 14),
                            TypeUtils.roundToPrecision(minimumValue, 14),
                            false);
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
                    // Here the range is widened by one major unit, keeping it consistent with the
                    // extra step added to tickStep.
                    maximumValue = addUnits(
                            p4.getAxisModel().getBaseUnitScale(),
                            p4.getMajorUnitScale(),
                            1,
                            TypeUtils.roundBoxedToPrecision(Double.valueOf(maximumValue), 14),
                            false);
                }
            } else if (!p5.getPrimaryCategoryAxisData().isCategoryDataEmpty() && !p5.getChart().hasDataTable()) {
                tickStep = TypeUtils.roundToPrecision(maxValue, 14) - TypeUtils.roundToPrecision(minimumValue, 14);
                if (tickStep == 0) {
                    tickStep = 1;
                }
            } else {
                tickStep = TypeUtils.roundToPrecision(maxValue, 14) - TypeUtils.roundToPrecision(minimumValue, 14);
            }

            // Pixels per category step. For example, a length of 400 with categories 1 to 9 gives
            // tickStep 8, so each step is 50 pixels. The tickStep guards above keep a
            // single-category axis from dividing by zero.
            unitStep = (double) actualLength / tickStep;
        } else {
            // value axis, or a series that uses x values.
            maximumValue = p4.getMaxScaled();
            minimumValue = p4.getMinScaled();

            // calculate step for ticks. actual data length divided by actual maximum length.
            unitStep = (double) actualLength / (maximumValue - minimumValue);
        }

        // Major lines are drawn first, then minor ones. Both receive the same minimum, maximum and
        // pixel step, so their positions line up.
        drawMajorGridLines(p1.copy(), p2, p3, p4, p5, majorUnit, minimumValue, maximumValue, drawTimeScaleTicksOnCatedoryAxis, unitStep);

        drawMinorGridLines(p1.copy(), p2, p3, p4, p5, drawTimeScaleTicksOnCatedoryAxis, majorUnit, minimumValue, maximumValue, unitStep);
    }

    private static void drawMinorGridLines(IntRectangle rect, boolean isVertical, ChartSeries series, ChartAxis axis, ChartCategoryLayout layout, boolean drawTimeScaleTicksOnCategoryAxis, double majorUnit, double minimumValue, double maximumValue, double unitStep) {
        //draw minor grid lines
        if (axis.getAxisModel().isLogarithmic()) {
            double minorUnit = axis.getMinorUnit();
            int diffExp = ChartLayoutHelper.getDecimalExponent(minorUnit);

            double logMinorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLogValue(minorUnit) : minorUnit;

            if (axis.getAxisModel().getShowMinorGridLines() && minorUnit > 0) {
                // Walks one decade per logMinorUnit step. The bound goes one step past the maximum
                // so a partial last decade still gets its inner lines. The currentValue check
                // below trims anything beyond the maximum.
                for (double i = minimumValue; i <= maximumValue + logMinorUnit; i = ChartLayoutHelper.addRounded(i, logMinorUnit)) {
                    // Places a line at k * 10^i for k from 1 to 10 in each decade. For example,
                    // with diffExp 1 and i = 0, the lines fall at log values of 1 through 10,
                    // which is 0 to 1.
                    for (int k = 1; k <= 10; k++) {
                        double currentValue = axis.toLogValue(
                                MathUtils.pow(k, diffExp)
                                        * MathUtils.pow(10.0, i));

                        // k = 1 of a later decade lies where k = 10 of the previous decade already
                        // drew, so only the first decade keeps it.
                        if (k == 1 && i != minimumValue) {
                            continue;
                        }

                        if (currentValue <= maximumValue) {
                            drawGridLine(rect.copy(), isVertical, axis, unitStep * (currentValue - minimumValue));
                        }
                    }
                }
            }
        } else {
            double minorUnitValue = axis.getMinorUnit();

            double currentValue = 0;
            int actualDiff = 0;

            if (axis.getAxisModel().getShowMinorGridLines() && minorUnitValue > 0) {
                if (drawTimeScaleTicksOnCategoryAxis) {
                    // Counts the base units covered by one major step. A minor position whose
                    // offset is a multiple of this count falls on a major line.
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

                // The walk starts at the minimum, so the first candidate line sits on the axis
                // edge. The edge rule below decides whether that line is drawn.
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

                        unitedValue = unitStep * nIter;

                        // Time-scale positions that fall on a multiple of a major step are flagged
                        // so that no minor line is drawn over the major one.
                        if (nIter % actualDiff == 0) {
                            if (axis.getAxisModel().getShowMinorGridLines()) {
                                isMajor = true;
                            }
                        }
                    } else {
                        unitedValue = unitStep * (currentValue - minimumValue);

                        // For example, with minimum 0, major unit 20 and minor unit 5, the values
                        // 0, 20 and 40 are flagged as major, leaving minor lines at 5, 10, 15, 25
                        // and so on. subtractRounded keeps the modulo exact.
                        if (ChartLayoutHelper.subtractRounded(currentValue, minimumValue) % majorUnit == 0) {
                            if (axis.getAxisModel().getShowMinorGridLines()) {
                                isMajor = true;
                            }
                        }
                    }

                    // no minor line on a major position, nor on the edges when the plot area border is filled (fill type 0 is none)
                    if (!(layout.getChart().getChartArea().getPlotArea().getLineFormat().getFillFormat().getFillType() != 0
                            && ((currentValue) == minimumValue || (currentValue) == maximumValue)) && !isMajor) {
                        drawGridLine(rect.copy(), isVertical, axis, unitedValue);
                    }
                    if (drawTimeScaleTicksOnCategoryAxis) {
                        currentValue = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(), TypeUtils.roundBoxedToPrecision(Double.valueOf(minorUnitValue), 14), TypeUtils.roundBoxedToPrecision(Double.valueOf(currentValue), 14), false);
                    } else if (!ChartTypes.isSeriesUsesXValueCoordinate(series.getChartGroup().getType())
                            && ((axis.getAxisType() == 0) || (axis.getAxisType() == 1))) {
                        // On a category or date axis that does not use x values, the minor unit
                        // counts in base units, so it is scaled by getBaseUnitScale2 before being
                        // added.
                        currentValue = currentValue + minorUnitValue * axis.getBaseUnitScale2();
                    } else {
                        currentValue = ChartLayoutHelper.addRounded(currentValue, minorUnitValue);
                    }
                }
            }
        }
    }

    /**
     * x is a pixel offset along the axis. It is measured from the bottom or left edge, or from the
     * top or right edge when plot order is reversed. Category and date axes swap which edge is
     * used compared with value axes in the same orientation.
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

    private static void drawMajorGridLines(IntRectangle rect, boolean isVertical, ChartSeries series, ChartAxis axis, ChartCategoryLayout layout, double majorUnitValue, double minimumValue, double maximumValue, boolean drawTimeScaleTicksOnCategoryAxis, double unitStep) {
        // if major grid lines should be shown.
        if (!axis.getAxisModel().getShowMajorGridLines() || !(majorUnitValue > 0)) {
            return;
        }

        double currentValue = minimumValue;
        // The same stepping rules as the minor walk apply here: calendar units on a time scale,
        // base-unit steps on a category axis, and rounded addition otherwise.
        while (currentValue <= maximumValue) {
            double unitedValue = 0;

            if (drawTimeScaleTicksOnCategoryAxis) {
                unitedValue = unitStep
                        * diffUnits(
                        axis.getAxisModel().getBaseUnitScale(),
                        TypeUtils.roundToPrecision(currentValue, 14),
                        TypeUtils.roundToPrecision(minimumValue, 14),
                        false);
            } else {
                unitedValue = unitStep * (currentValue - minimumValue);
            }

            // the edges are skipped when the plot area has a visible border (fill type 0 is none, -1 undefined)
            if (!((layout.getChart().getChartArea().getPlotArea().getLineFormat().getFillFormat().getFillType() != 0
                    && layout.getChart().getChartArea().getPlotArea().getLineFormat().getFillFormat().getFillType() != -1)
                    && layout.getChart().getChartArea().getPlotArea().getLineFormat().getWidth() != 0
                    && !(Precision.isNegligible(layout.getChart().getChartArea().getPlotArea().getLineFormat().getWidth()))) || (currentValue != minimumValue && currentValue != maximumValue)) {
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
            if (drawTimeScaleTicksOnCategoryAxis) {
                currentValue = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.roundBoxedToPrecision(Double.valueOf(majorUnitValue), 14), TypeUtils.roundBoxedToPrecision(Double.valueOf(currentValue), 14), false);
            } else if (!ChartTypes.isSeriesUsesXValueCoordinate(series.getChartGroup().getType())
                    && ((axis.getAxisType() == 0) || (axis.getAxisType() == 1))) {
                currentValue = currentValue + majorUnitValue * axis.getBaseUnitScale2();
            } else {
                currentValue = ChartLayoutHelper.addRounded(currentValue, majorUnitValue);
            }
        }
    }
}
