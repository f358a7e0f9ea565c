package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Static helpers that lay out axis labels: tick values, major and minor units, and label rotation.
 */
class AxisLabelLayout extends ChartComponent
{
    public static int PADDING = 8;
    public static int MARGIN = 6;

    /**
     * Chooses the major unit and label rotation for a category or date axis. The labels get
     * rotated (0, then 45, then 90) before the unit is widened. Only the axis changes; labelSize
     * is a local copy.
     */
    private static void adjustTickSpacing(int categoryCount, boolean isCandleStickChart, ChartAxis axis, float labelSize, float axisLength, IntSize plotAreaSize)
    {
        boolean isHorizontalAxis = axis.isHorizontalLabels();

        float PADD = 0;
        int maximum = TypeUtils.roundToInt(axis.getMaxValue(), 14);
        int minimum = TypeUtils.roundToInt(axis.getMinValue(), 14);
        // val1 is the number of minor-unit steps between the rounded minimum and maximum.
        double categoryCountMinor = AxisRenderer.diffUnitsInclusive(axis.getMinorUnitScale(), maximum, minimum, false) / axis.getMinorUnit();
        int val1 = MathUtil.floorScaled((float)categoryCountMinor);
        // Labels between categories, or a data table, need one extra slot.
        if (axis.isAxisBetweenCategories() || axis.getChart().getChart().hasDataTable())
        {
            val1++;
        }
        else
        {
            val1 = val1 == 0 ? 1 : val1;
        }
        while (true)
        {
            // The labels fit at the minor unit spacing: use it as the major unit
            if ((val1 * (labelSize + PADD)) < axisLength)
            {
                axis.setMajorUnitScale(axis.getMinorUnitScale());
                axis.setMajorUnit(axis.getMinorUnit());
                return;
            }
            if (isHorizontalAxis && !isCandleStickChart)
            {
                if (axis.getRotationAngle2() == 0)
                {
                    axis.setRotationAngle(45);

                    // At 45 degrees each label takes height / sin 45, so a height of 100 gives
                    // about 141.
                    labelSize = (float)(plotAreaSize.getHeight() / MathUtils.sin(MathUtils.absInt(axis.getRotationAngle2()) * Math.PI / 180));
                }
                else if (axis.getRotationAngle2() == 45)
                {
                    axis.setRotationAngle(90);

                    labelSize = plotAreaSize.getHeight();
                    break;
                }
                else
                {
                    break;
                }
            }
            else
            {
                break;
            }
        }
        // Rotated labels are counted at double size before working out how many fit.
        if (isHorizontalAxis && !isCandleStickChart && axis.getRotationAngle2() > 0)
        {
            labelSize = labelSize * 2;
        }

        // divider is how many labels fit along the axis, and categoryDensity is val1 divided by
        // it, rounded up. For example, 20 labels of size 40 on a length of 320 give a divider of 8
        // and a density of 3.
        int divider = TypeUtils.roundToInt(axisLength / (labelSize + PADD), 13);
        int categoryDensity = val1 % divider == 0 ? val1 / divider : (val1 / divider) + 1;

        // At base scale 0 the density maps to a major unit: up to 2 keeps the density, up to 7
        // gives 7, up to 14 gives 14, up to 30 gives 1 at scale 1, up to 360 gives ceil(density /
        // 30) at scale 1, and above that gives ceil(density / 360) at scale 2. The unit never
        // drops below the minor unit when the scales match.
        if (axis.getAxisModel().getBaseUnitScale() == 0)
        {
            if (categoryDensity <= 2)
            {
                if (axis.getMinorUnitScale() > axis.getAxisModel().getBaseUnitScale())
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(axis.getAxisModel().getBaseUnitScale());
                    axis.setMajorUnit(categoryDensity);
                    if (axis.getMajorUnit() < axis.getMinorUnit())
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 2 && categoryDensity <= 7)
            {
                if (axis.getMinorUnitScale() > axis.getAxisModel().getBaseUnitScale())
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(axis.getAxisModel().getBaseUnitScale());
                    axis.setMajorUnit(7);
                    if (axis.getMajorUnit() < axis.getMinorUnit())
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 7 && categoryDensity <= 14)
            {
                if (axis.getMinorUnitScale() > axis.getAxisModel().getBaseUnitScale())
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(axis.getAxisModel().getBaseUnitScale());
                    axis.setMajorUnit(14);
                    if (axis.getMajorUnit() < axis.getMinorUnit())
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 14 && categoryDensity <= 30)
            {
                if (axis.getMinorUnitScale() == 2)
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(1);
                    axis.setMajorUnit(1);

                    if (axis.getMajorUnit() < axis.getMinorUnit() && axis.getMinorUnitScale() == 1)
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 30 && categoryDensity <= 360)
            {
                if (axis.getMinorUnitScale() == 2)
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(1);
                    // Integer division plus one when there is a remainder, so a density of 75
                    // gives 3.
                    float eq = categoryDensity % 30 == 0 ? categoryDensity / 30 : (categoryDensity / 30) + 1;
                    axis.setMajorUnit(eq);

                    if (axis.getMajorUnit() < axis.getMinorUnit() && axis.getMinorUnitScale() == 1)
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else
            {
                float eq = categoryDensity % 360 == 0 ? categoryDensity / 360 : (categoryDensity / 360) + 1;
                axis.setMajorUnit(eq);

                axis.setMajorUnitScale(2);

                if (axis.getMajorUnit() < axis.getMinorUnit() && axis.getMinorUnitScale() == 2)
                {
                    axis.setMajorUnit(axis.getMinorUnit());
                }

            }
        }
        else if (axis.getAxisModel().getBaseUnitScale() == 1)
        {
            if (categoryDensity < 12)
            {
                if (axis.getMinorUnitScale() == 1)
                {
                    if (axis.getMinorUnit() <= categoryDensity)
                    {
                        axis.setMajorUnit(categoryDensity);
                        axis.setMajorUnitScale(1);
                    }
                    else
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                        axis.setMajorUnitScale(1);
                    }
                }
                else
                {
                    axis.setMajorUnit(axis.getMinorUnit());
                    axis.setMajorUnitScale(2);
                }
            }
            else
            {
                // Rounds up per 12, so a density of 25 gives 3.
                double eq = categoryDensity % 12 == 0 ? categoryDensity / 12 : (categoryDensity / 12) + 1;

                if (axis.getMinorUnitScale() == 1)
                {
                    axis.setMajorUnit(eq);
                    axis.setMajorUnitScale(2);
                }
                else if (axis.getMinorUnit() <= eq)
                {
                    axis.setMajorUnit(eq);
                    axis.setMajorUnitScale(2);
                }
                else
                {
                    axis.setMajorUnit(axis.getMinorUnit());
                    axis.setMajorUnitScale(2);
                }
            }
        }
        else
        {
            if (axis.getMinorUnit() <= categoryDensity)
            {
                axis.setMajorUnit(categoryDensity);

            }
            else
            {
                axis.setMajorUnit(axis.getMinorUnit());
            }
            axis.setMajorUnitScale(2);
        }

    }

    /**
     * Sets the minor unit to half the major unit, rounded and at least 1, on the same scale. A
     * major unit of 6 gives 3, and 0.4 gives 1. It then rotates horizontal labels that still
     * overflow.
     */
    private static void reduceTickSpacing(int categoryCount, boolean isCandleStickChart, ChartAxis axis, float labelSize, float axisLength, IntSize plotAreaSize)
    {
        float padd = 0;
        boolean isHorizontalAxis = axis.isHorizontalLabels();
        int maximum = TypeUtils.roundToInt(axis.getMaxValue(), 14);
        int minimum = TypeUtils.roundToInt(axis.getMinValue(), 14);

        double eq = (TypeUtils.roundToInt(Double.valueOf(axis.getMajorUnit() / 2.0), 14)) == 0 ? 1 : (TypeUtils.roundToInt(Double.valueOf(axis.getMajorUnit() / 2.0), 14));

        axis.setMinorUnit(eq);
        axis.setMinorUnitScale(axis.getMajorUnitScale());

        if (isHorizontalAxis && !isCandleStickChart)
        {
            double categoryCountMajor = AxisRenderer.diffUnitsInclusive(axis.getMajorUnitScale(), maximum, minimum, false) / axis.getMajorUnit();
            int val1 = MathUtil.floorScaled((float)categoryCountMajor);
            if (axis.isAxisBetweenCategories() || axis.getChart().getChart().hasDataTable())
            {
                val1++;
            }
            else
            {
                val1 = val1 == 0 ? 1 : val1;
            }

            // labelSize is recomputed only on the step to 45 degrees. At 90 degrees, or any other
            // angle, the loop stops whether or not the labels fit.
            while ((val1 * (labelSize + padd)) > axisLength)
            {
                if (axis.getRotationAngle2() == 0)
                {
                    axis.setRotationAngle(45);
                    labelSize = (float)(plotAreaSize.getHeight() / MathUtils.sin(MathUtils.absInt(axis.getRotationAngle2()) * Math.PI / 180));
                    continue;
                }
                else if (axis.getRotationAngle2() == 45)
                {
                    axis.setRotationAngle(90);
                    break;
                }
                else
                {
                    break;
                }
            }
        }

    }

    /**
     * Like reduceTickSpacing, but this counts whole scale units across the span without dividing
     * by the unit. It adds no slot for between-category labels.
     */
    private static void clampTickSpacing(int categoryCount, boolean isCandleStickChart, ChartAxis axis, float labelSize, float axisLength, IntSize plotAreaSize)
    {
        float PADD = 0;
        boolean isHorizontalAxis = axis.isHorizontalLabels();
        int maximum = TypeUtils.roundToInt(axis.getMaxValue(), 14);
        int minimum = TypeUtils.roundToInt(axis.getMinValue(), 14);

        if (isHorizontalAxis && !isCandleStickChart)
        {
            double categoryCountMajor = AxisRenderer.diffUnitsInclusive(axis.getMajorUnitScale(), maximum, minimum, false);
            int val1 = MathUtil.floorScaled((float)categoryCountMajor);
            val1 = val1 == 0 ? 1 : val1;

            while ((val1 * (labelSize + PADD)) > axisLength)
            {
                if (axis.getRotationAngle2() == 0)
                {
                    axis.setRotationAngle(45);
                    labelSize = (float)(plotAreaSize.getHeight() / MathUtils.sin(MathUtils.absInt(axis.getRotationAngle2()) * Math.PI / 180));
                    continue;
                }
                else if (axis.getRotationAngle2() == 45)
                {
                    axis.setRotationAngle(90);
                    break;
                }
                else
                {
                    break;
                }

            }
        }

    }

    /**
     * One entry per label, in label order.
     */
    static ResizableList<Integer> toRoundedValues(ResizableList<CategoryLabel> categoryLabels, boolean logScale)
    {
        ResizableList<Integer> values = new ResizableList<Integer>();
        for (int i = 0; i < categoryLabels.size(); i++)
        {
            values.addItem(AxisLabelLayout.toAxisValue(categoryLabels.get_Item(i).getValue(), false));
        }

        return values;
    }

    /**
     * Computes the value ticks into pool, widens an automatic major unit until the labels fit,
     * then writes the automatic bounds and units back to the axis.
     */
    static void calculateTickValues(double maxVal, double minVal, ResizableList<Object> pool, int category, IntRectangle contentBox2, boolean isCandleStickChart, ChartSeries series, ChartAxis axis)
    {
        RenderContext chart = axis.getChart();
        // An all-zero range is widened: the axis gets 1 to 10 and the local maximum becomes 10,
        // while the local minimum stays 0.
        if ((maxVal == minVal) && (maxVal == 0))
        {
            axis.setMaxValue(10);
            maxVal = 10;
            axis.setMinValue(1);
        };
        double majorUnit = 0;
        int majorUnitScle = 1;
        if (ChartTypes.hasUpDownBars(series.getChartGroup().getType()))
        {
            if (maxVal == 100 && axis.getAxisModel().isAutomaticMaxValue())
            {
                axis.setMaxValue(100);
            }
            if (minVal >= 1 && axis.getAxisModel().isAutomaticMinValue())
            {
                axis.setMinValue(1);
            }
        }
        double auxMax = 0;
        double auxMin = 0;
        // Java has no out-parameters, so these arrays carry the results of computeAxisBounds back.
        // The locals below must be copied back before fillTickValues uses them.
        double[] auxMaxRef = {auxMax};
        double[] auxMinRef = {auxMin};
        double[] minValRef = {minVal};
        double[] maxValRef = {maxVal};
        double[] majorUnitRef = {majorUnit};
        int[] majorUnitScleRef = {majorUnitScle};
        AxisLabelLayout.computeAxisBounds(auxMaxRef, auxMinRef, minValRef, maxValRef, majorUnitRef, majorUnitScleRef, isCandleStickChart, axis);
        auxMax = auxMaxRef[0];
        auxMin = auxMinRef[0];
        minVal = minValRef[0];
        maxVal = maxValRef[0];
        majorUnit = majorUnitRef[0];
        majorUnitScle = majorUnitScleRef[0];
        AxisLabelLayout.fillTickValues(majorUnitScle, majorUnit, auxMin, auxMax, pool, axis);
        int categoryLabelTotalWidth = AxisLabelLayout.measureLabelSpacing(isCandleStickChart, series, contentBox2.copy(), axis);

        int lengthToCompare = 0;
        // The length must be the dimension that measureLabelSpacing sums: widths for candlestick
        // charts, heights otherwise.
        if (ChartTypes.is3DChart(axis.getChart().getChart().getType()))
        {
            if (isCandleStickChart)
            {
                lengthToCompare = TypeUtils.roundToInt(chart.getBackWall().getHeight(), 13);
            }
            else
            {
                lengthToCompare = TypeUtils.roundToInt(chart.getBackWall().getWidth(), 13);
            }

        }
        else
        {
            if (isCandleStickChart)
            {
                lengthToCompare = contentBox2.getWidth();
            }
            else
            {
                lengthToCompare = contentBox2.getHeight();
            }
        }

        // Widen the major unit until the labels fit the available length
        while (axis.isAutomaticMajorUnit() && pool.size() > 3 && (categoryLabelTotalWidth > lengthToCompare && lengthToCompare != 0))
        {
            // Each pass widens the unit by one, refills the ticks and measures them again. The
            // loop stops when the labels fit, when three or fewer ticks remain, when the compared
            // length is 0, or when the unit is not automatic. A spacing of 0 from
            // measureLabelSpacing (hidden labels) never exceeds the length, so nothing is widened
            // then.
            majorUnit += 1;
            AxisLabelLayout.fillTickValues(majorUnitScle, majorUnit, auxMin, auxMax, pool, axis);
            categoryLabelTotalWidth = AxisLabelLayout.measureLabelSpacing(isCandleStickChart, series, contentBox2.copy(), axis);
        }

        // The pool is always ordered largest first, so item 0 becomes the automatic maximum and
        // the last item the automatic minimum.
        if (pool.size() >= 2)
        {
            if (axis.getAxisModel().isAutomaticMaxValue())
            {
                axis.setMaxValue(axis.roundTowardZero(TypeUtils.convertTo(pool.get_Item(0), double.class)));
            };
            if (axis.getAxisModel().isAutomaticMinValue())
            {
                axis.setMinValue(axis.roundTowardZero(TypeUtils.convertTo(pool.get_Item(pool.size() - 1), double.class)));

            };
            if (axis.isAutomaticMajorUnit())
            {
                axis.setMajorUnit(axis.roundTowardZero(majorUnit));
            }
            if (axis.isAutomaticMinorUnit())
            {
                axis.setMinorUnit(axis.getMajorUnit());
            }
        };
    }

    /**
     * Single-element arrays act as out-parameters. This sets the tick range auxMin..auxMax and the
     * fill direction: 1 counts down from a fixed maximum, 2 counts up. majorUnit stays 1 unless
     * the axis has its own nonzero unit.
     */
    private static void computeAxisBounds(double[] auxMax, double[] auxMin, double[] minVal, double[] maxVal, double[] majorUnit, int[] majorUnitScle, boolean horz, ChartAxis axis)
    {
        majorUnit[0] = 1;
        if (axis.isAutomaticMajorUnit() || axis.scaleValue(axis.getMajorUnit()) == 0)
        {
            // These unqualified calls go to this class's private static rounding helpers, not to
            // axis.roundTowardZero.
            double minx0 = roundTowardZero(minVal[0]);
            double maxx0 = roundAwayFromZero(maxVal[0]);
            auxMin[0] = minx0;
            auxMax[0] = maxx0;
            if (axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                // When the data are all non-negative, the automatic axis starts at 0.
                if ((minx0 >= 0) && (maxx0 >= 0))
                {
                    axis.setMinValue(axis.roundTowardZero((double)0));
                    majorUnitScle[0] = 2;
                    auxMin[0] = 0;
                }
                else
                {
                    axis.setMinValue(axis.roundTowardZero(minx0));

                    majorUnitScle[0] = 2;
                    auxMin[0] = minx0;

                }
            }
            else if (!axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 1;

                auxMax[0] = axis.scaleValue(axis.getMaxValue());

                maxVal[0] = auxMax[0];
            }
            else if (axis.getAxisModel().isAutomaticMaxValue() && !axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue((axis.getMinValue()));

                minVal[0] = auxMin[0];
            }
            else
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue((axis.getMinValue()));
                auxMax[0] = axis.scaleValue((axis.getMaxValue()));
                minVal[0] = axis.scaleValue((axis.getMinValue()));
                maxVal[0] = axis.scaleValue((axis.getMaxValue()));
            };
        }
        else
        {
            majorUnit[0] = axis.scaleValue(axis.getMajorUnit());
            double minx0 = TypeUtils.roundToInt(minVal[0], 14);
            // With a fixed unit, the upper tick bound gets one extra unit of headroom.
            double maxx0 = TypeUtils.roundToInt(maxVal[0], 14) + majorUnit[0];
            auxMin[0] = minx0;
            auxMax[0] = maxx0;
            if (axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                if ((minx0 >= 0) && (maxx0 >= 0))
                {
                    axis.setMinValue(axis.roundTowardZero(0));
                    majorUnitScle[0] = 2;
                    auxMin[0] = 0;
                }
                else
                {
                    axis.setMinValue(axis.roundTowardZero(minx0));
                    majorUnitScle[0] = 2;
                    auxMin[0] = minx0;
                }
            }
            else if (!axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 1;
                auxMax[0] = axis.scaleValue(axis.getMaxValue());
                maxVal[0] = auxMax[0];
            }
            else if (axis.getAxisModel().isAutomaticMaxValue() && !axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue(axis.getMinValue());
                minVal[0] = auxMin[0];
            }
            else
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue(axis.getMinValue());

                auxMax[0] = axis.scaleValue(axis.getMaxValue());

                minVal[0] = axis.scaleValue(axis.getMinValue());

                maxVal[0] = axis.scaleValue(axis.getMaxValue());
            };
        };
    }

    /**
     * Clears nuevaPool and refills it largest first. majorUnit must be positive, or the loops
     * never end.
     */
    private static void fillTickValues(int majorUnitScle, double majorUnit, double auxMin, double auxMax, ResizableList<Object> nuevaPool, ChartAxis axis)
    {
        nuevaPool.clear();

        if (majorUnitScle == 1)
        {
            // Steps down from auxMax and goes one step below auxMin when auxMin is off the grid.
            // For example, auxMax 10, auxMin 0.5 and unit 2 give 10, 8, 6, 4, 2, 0.
            for (double val = auxMax; (val >= auxMin || MathUtil.subtractRounded(auxMin, val) < majorUnit); val -= majorUnit)
            {
                // A tick below a fixed minimum is replaced by the scaled minimum, so the last tick
                // lands on the user's bound.
                if ((!axis.getAxisModel().isAutomaticMinValue()) && (val < axis.getMinScaled()))
                {
                    nuevaPool.addItem(axis.getMinScaled());
                }
                else nuevaPool.addItem(val);
            }
        }
        else if (majorUnitScle == 2)
        {
            // Steps up from auxMin while below auxMax plus one unit, so one tick sits at or above
            // the maximum. For example, auxMin 0, auxMax 9 and unit 2 give 0 to 10, which are then
            // reversed.
            for (double val = auxMin; (val <= auxMax || val < auxMax + majorUnit); val += majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMaxValue()) && (val > axis.getMaxScaled()))
                {
                    nuevaPool.addItem(axis.getMaxScaled());
                }
                else nuevaPool.addItem(val);
            }

            nuevaPool.reverse();
        }
        else
        {
            for (double val = 0; (val <= auxMax || MathUtil.subtractRounded(val, auxMax) < majorUnit); val += majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMaxValue()) && (val > axis.getMaxScaled()))
                {
                    nuevaPool.addItem(axis.getMaxScaled());
                }
                else nuevaPool.addItem(val);
            }
            nuevaPool.reverse();

            for (double val = 0 - majorUnit; (val >= auxMin || MathUtil.subtractRounded(auxMin, val) < majorUnit); val -= majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMinValue()) && (val < axis.getMinScaled()))
                {
                    nuevaPool.addItem(axis.getMinScaled());
                }
                else nuevaPool.addItem(val);
            }
        }
    }

    private static int measureLabelSpacing(boolean isCandleStickChart, ChartSeries series, IntRectangle contentBox, ChartAxis axis)
    {
        // Position 3 returns 0, so calculateTickValues never widens the unit for these labels.
        if (axis.getAxisModel().getTickLabelPosition() == 3)
            return 0;

        // The series needs at least one data label. Its number format is used for every tick
        // unless the chart has up/down bars.
        String format = ((DataLabel) series.getDataLabels().get_Item(0)).getNumberFormat();
        boolean sourceLinked = false;
        int categoryLabelTotalWidth = 0;
        // This loop reads axis.pool, not the list that calculateTickValues passes in as pool. The
        // widening loop there only measures its refilled ticks when the caller passes the axis's
        // own list.
        for (int i = 0; i < axis.pool.size(); i++)
        {
            IntSize textSize;
            String num;
            double value = axis.roundTowardZero(TypeUtils.convertTo(axis.pool.get_Item(i), double.class));
            // With up/down bars, values are shown as percents: divided by 100 and formatted with
            // "0%".
            if (ChartTypes.hasUpDownBars(series.getChartGroup().getType()))
            {
                value = value / 100.0;
                format = "0%";

            }
            if (axis.isNumberFormatLinked())
            {
                num = LabelFormatter.format(value, format, sourceLinked);
            }
            else num = AxisRenderer.formatAxisValue(Double.valueOf(value), axis);

            IntSize availSize = new IntSize(contentBox.getWidth(), contentBox.getHeight());

            textSize = TextMeasurer2.measureText(num, (axis.getRotationAngle2()), axis.getScaledChartElement(), availSize.copy(), 1, 1)
                .getBounds();
            if (isCandleStickChart)
            {

                // End labels count half their size, since they overhang the axis ends. The steps
                // below trim 1 px at each end and 2 px between labels. For example, three labels
                // 20 high sum to 9 + 18 + 9 = 36 before the final rounding.
                if ((i == 0) || (i == axis.pool.size() - 1))
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + (textSize.getWidth() / 2);
                }
                else
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + textSize.getWidth();

                }

            }
            else
            {


                if ((i == 0) || (i == axis.pool.size() - 1))
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + (textSize.getHeight() / 2);
                }
                else
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + textSize.getHeight();

                }

            };

            if ((i == 0) || (i == axis.pool.size() - 1))
            {
                categoryLabelTotalWidth = categoryLabelTotalWidth - 1;
            }
            else
            {
                categoryLabelTotalWidth -= 2;
            }
        }

        return TypeUtils.roundToInt(categoryLabelTotalWidth + 0.5, 14);

    }

    /**
     * Negative inputs return the negated ceilScaled of their magnitude. Positive inputs get one
     * extra unit when ceilScaled changed the value.
     */
    private static double roundAwayFromZero(double value)
    {
        boolean isPositive = (value < 0) ? false : true;
        double valueAbsValue = (MathUtils.abs(value));

        if (isPositive)
        {
            double valueTruncated = MathUtil.ceilScaled(valueAbsValue);
            if (valueTruncated != valueAbsValue)
            {
                valueTruncated++;
            };
            return valueTruncated;
        }
        else
        {
            double valueTruncated = MathUtil.ceilScaled(valueAbsValue);

            return -valueTruncated;
        }
    }

    /**
     * Zero counts as positive. Negative inputs get one extra unit in magnitude when ceilScaled
     * changed the value.
     */
    private static double roundTowardZero(double value)
    {
        boolean isPositive = (value >= 0.0);
        double valueAbsValue = (MathUtils.abs(value));
        if (!isPositive)
        {
            double valueTruncated = MathUtil.ceilScaled(valueAbsValue);
            if (valueTruncated != valueAbsValue)
            {
                valueTruncated++;
            };
            return -valueTruncated;
        }
        else return MathUtil.ceilScaled(valueAbsValue);
    }

    public void copySettings(AxisLabelLayout target)
    {
    }

    public AxisLabelLayout createCopy()
    {
        AxisLabelLayout copy = new AxisLabelLayout();
        copySettings(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return createCopy();
    }

    /**
     * No fields are compared, so equals holds for any two AxisLabelLayout objects, and createCopy
     * carries no state.
     */
    private boolean matchesSettings(AxisLabelLayout other)
    {
        return true;
    }

    @Override
    public boolean equals(Object o)
    {
        if (ObjectHelper.referenceEquals(null, o)	)
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, o))
        {
            return true;
        }

        if (!(o instanceof AxisLabelLayout	))
        {
            return false;
        }

        AxisLabelLayout copy = (AxisLabelLayout)o;
        return matchesSettings(copy);
    }


    /**
     * Creates a clone of the same type as this instance.
     * 
     * @return A clone of this instance of the same type as this instance.
     */
    @Override
    public Object Clone()
    {
        return createCopy();
    }
}
