package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.chart.layout.internal.lang.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.lang.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

class AxisLabelLayout extends ChartComponent {
    public static int PADDING = 8;
    
    /**
     * Extends the axis tick pool so that each visible value's error extent fits. The pool keeps
     * its largest tick at index 0 and its smallest at the end; the automatic limits below are read
     * from those positions.
     */
    private static void addAutoTicks(ChartAxis axis)
    {
        ResizableList<Double> pool = axis.pool;
        // Axis types 2 and 3 use the Y value format and bar values; other axis types use X and
        // line values.
        boolean isteY = (axis.getAxisType() == 2) || (axis.getAxisType() == 3);
        Aliases pChartGroups = axis.getChart().getChart().getPlotArea().getChartGroups();
        for (int gi = 0; (gi < pChartGroups.size()); gi += 1)
        {
            ChartSeries3 pChartGroup = pChartGroups.getGroupAt(gi);
            SeriesValueFormat pValFmt = isteY ? pChartGroup.getYValueFormat() : pChartGroup.getXValueFormat();
            if ((pValFmt == null || !pValFmt.isVisible()))
                continue;
            for (int pi = 0; (pi < pChartGroup.getPoints().size()); pi += 1)
            {
                ChartDataPoint tempVar = pChartGroup.getPoints().getPointAt(pi);
                ChartDataPoint pPoint = tempVar;
                double pVal;
                if (isteY)
                {
                    BarValue pBarVal = pPoint.getBarValue();
                    if (BarValueUtil.isNull((ChartValue) pBarVal))
                        continue;

                    pVal = BarValueUtil.toDouble(pBarVal);
                }
                else
                {
                    LineValue pLineVal = pPoint.getLineValue();
                    if (LineValueUtil.isNull((ChartValue) pLineVal))
                        continue;

                    pVal = LineValueUtil.toDouble(pLineVal);
                }

                double max = 0;
                double min = 0;
                // Value type 0 reads per-point plus/minus values (log-scaled on logarithmic axes).
                // Type 1 is a fixed amount, and type 2 a percentage of the value: 5 on a value of
                // -10 gives 0.5 for both sides. Other types leave both at 0.
                switch (pValFmt.getValueType())
                {
                    case 0:
                    {
                        // a failed read keeps the previously read value
                        double tempValue = 0;
                        try
                        {
                            tempValue = isteY ? pPoint.getErrorValues().getYPlus().toDouble() : pPoint.getErrorValues().getXPlus().toDouble();
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }

                        if (axis.getAxisModel().isLogarithmic())
                        {
                            tempValue = MathUtils.logBase(tempValue, axis.getAxisModel().getLogBase());
                        }

                        min = tempValue;
                        try
                        {
                            tempValue = isteY ? pPoint.getErrorValues().getYMinus().toDouble() : pPoint.getErrorValues().getXMinus().toDouble();
                        }
                        catch (RuntimeException ex1)
                        {
                            CoreUtils.ignoreException(ex1);
                        }

                        if (axis.getAxisModel().isLogarithmic())
                        {
                            tempValue = MathUtils.logBase(tempValue, axis.getAxisModel().getLogBase());
                        }

                        max = tempValue;
                        break;
                    }
                    case 1:
                        min = pValFmt.getValue();
                        max = min;
                        break;
                    case 2:
                        min = pValFmt.getValue() * MathUtils.abs(pVal) / 100;
                        max = pValFmt.getValue() * MathUtils.abs(pVal) / 100;
                        break;
                    default:
                        break;
                }

                // For group types 1 and 35 the value is shifted by same-signed values of earlier
                // groups; for 2 and 32 it is also turned into a percentage of the summed absolute
                // values, together with min and max.
                if (isteY && ((pChartGroup.getType() == 1) || (pChartGroup.getType() == 35)))
                {
                    double gpMin = pVal;
                    for (int gp = 0; (gp < gi); gp += 1)
                    {
                        BarValue pGroupPtBarVal = pPoint.getBarValue();
                        if (BarValueUtil.isNull((ChartValue) pGroupPtBarVal))
                            continue;
                        double pGroupPtVal = BarValueUtil.toDouble(pGroupPtBarVal);
                        if (((pGroupPtVal > 0)
                                    && (pVal > 0)))
                            gpMin += pGroupPtVal;

                        if (((pGroupPtVal <= 0)
                                    && (pVal <= 0)))
                            gpMin += pGroupPtVal;

                    }

                    pVal = gpMin;
                }
                else if (isteY && ((pChartGroup.getType() == 2) || (pChartGroup.getType() == 32)))
                {
                    double gpMin = pVal;
                    double allSeriesAbsSum = 0;
                    for (int gp = 0; (gp < gi); gp += 1)
                    {
                        BarValue pGroupPtBarVal = pPoint.getBarValue();
                        if (BarValueUtil.isNull((ChartValue) pGroupPtBarVal))
                            continue;
                        double pGroupPtVal = BarValueUtil.toDouble(pGroupPtBarVal);
                        if (((pGroupPtVal > 0)
                                    && (pVal > 0)))
                            gpMin += pGroupPtVal;

                        if (((pGroupPtVal <= 0)
                                    && (pVal <= 0)))
                            gpMin += pGroupPtVal;

                    }

                    for (int gp = 0; (gp < pChartGroups.size()); gp += 1)
                    {
                        BarValue pGroupPtBarVal = pPoint.getBarValue();
                        if (BarValueUtil.isNull((ChartValue) pGroupPtBarVal))
                            continue;
                        allSeriesAbsSum += MathUtils.abs(BarValueUtil.toDouble(pGroupPtBarVal));
                    }

                    pVal = (gpMin * 100) / allSeriesAbsSum;
                    max = (max * 100) / allSeriesAbsSum;
                    min = (min * 100) / allSeriesAbsSum;
                }

                // When the value plus its extent reaches the axis maximum, ticks one major unit
                // apart are inserted at the front, up to one unit past the extent. With max 10,
                // unit 2 and an end of 13, ticks 12 and 14 are added and 14 becomes the new
                // automatic maximum.
                if (((max > 0)
                            && (((max + pVal) >= axis.getMaxValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 2)))))
                {
                    double tv = axis.getMaxValue() + axis.getMajorUnit();
                    for (; tv <= (max + pVal) + axis.getMajorUnit(); tv += axis.getMajorUnit())
                    {
                        pool.insertItem(0, tv);
                    }

                    if (axis.getAxisModel().isAutomaticMaxValue())
                    {
                        axis.setMaxValue(TypeUtils.convertTo(pool.get_Item(0), double.class).doubleValue());
                    }

                }

                // A negative min extends upward on types 0 and 1 using its magnitude.
                if (((min < 0)
                            && (((-min + pVal) >= axis.getMaxValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 1)))))
                {
                    double tv = axis.getMaxValue() + axis.getMajorUnit();
                    for (; tv <= (-min + pVal) + axis.getMajorUnit(); tv += axis.getMajorUnit())
                    {
                        pool.insertItem(0, tv);
                    }

                    if (axis.getAxisModel().isAutomaticMaxValue())
                    {
                        axis.setMaxValue(TypeUtils.convertTo(pool.get_Item(0), double.class).doubleValue());
                    }

                }

                // Below the axis minimum, ticks are appended at the end, so the last item is the
                // smallest. Only an automatic minimum is moved to it.
                if (((min > 0)
                            && (((pVal - min) <= axis.getMinValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 1)))))
                {
                    double tv = axis.getMinValue() - axis.getMajorUnit();
                    for (; tv >= (pVal - min) - axis.getMajorUnit(); tv -= axis.getMajorUnit())
                    {
                        pool.addItem(tv);
                    }

                    if (axis.getAxisModel().isAutomaticMinValue())
                    {
                        axis.setMinValue(TypeUtils.convertTo(pool.get_Item(pool.size() - 1), double.class).doubleValue());
                    }

                }

                if (((max < 0)
                            && (((pVal + max) <= axis.getMinValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 2)))))
                {
                    double tv = axis.getMinValue() - axis.getMajorUnit();
                    for (; tv >= (pVal + max) - axis.getMajorUnit(); tv -= axis.getMajorUnit())
                    {
                        pool.addItem(tv);
                    }

                    if (axis.getAxisModel().isAutomaticMinValue())
                    {
                        axis.setMinValue(TypeUtils.convertTo(pool.get_Item(pool.size() - 1), double.class).doubleValue());
                    }

                }

            }
        }
    }

    /**
     * Computes the value range of one axis over all series. pMin and pMax are one-element arrays
     * used as out-parameters, both reset to 0 before anything else, so an axis without a model
     * reports 0..0.
     */
    static void computeAxisRange(ResizableList<ChartSeries> pChartSeries, final double[] pMin, final double[] pMax, final ChartAxis axis)
    {
        ResizableList<ResizableList<ChartSeries>> pSeriesByType = groupSeriesByType(pChartSeries);
        pMin[0] = 0;
        pMax[0] = 0;
        if (axis.getAxisModel() == null)
            return;

        // index of the first group that produced a range; groups before it are skipped
        int firstFilled = 0;
        for (int si = 0; si < pSeriesByType.size(); si += 1)
        {
            double partialMax = 0;
            double partialMin = 0;
            double[] partialMinRef = new double[] { partialMin };
            double[] partialMaxRef = new double[] { partialMax };
            boolean bAutoGenerated = computeSeriesRange(pSeriesByType.get_Item(si), partialMinRef, partialMaxRef, axis);
            partialMin = partialMinRef[0];
            partialMax = partialMaxRef[0];
            if ((si == firstFilled) && !bAutoGenerated)
            {
                firstFilled += 1;
            }
            else if (si == firstFilled)
            {
                pMin[0] = partialMin;
                pMax[0] = partialMax;
            }
            else
            {
                if (partialMin < pMin[0])
                    pMin[0] = partialMin;
                if (partialMax > pMax[0])
                    pMax[0] = partialMax;
            }

        }

        // With no group producing values and exactly one end automatic, the range falls back to
        // 0..1 and the fixed end is pinned to match.
        if (((firstFilled == pSeriesByType.size())
                    && (axis.getAxisModel().isAutomaticMinValue() != axis.getAxisModel().isAutomaticMaxValue())))
        {
            pMin[0] = 0;
            pMax[0] = 1;
            if (!axis.getAxisModel().isAutomaticMinValue())
                axis.setMinValue(0);
            if (!axis.getAxisModel().isAutomaticMaxValue())
                axis.setMaxValue(1);
        }
        else
        {
            // A fixed end always overrides the computed one, using the axis's scaled value.
            if (!axis.getAxisModel().isAutomaticMinValue())
            {
                pMin[0] = axis.getMinScaled();
            }

            if (!axis.getAxisModel().isAutomaticMaxValue())
            {
                pMax[0] = axis.getMaxScaled();
            }

        }

    }

    /**
     * Splits series into at most three groups, keeping their order: those matching the first
     * series' type, those matching the first remaining type, and everything else. The list must
     * hold at least one series.
     */
    private static ResizableList<ResizableList<ChartSeries>> groupSeriesByType(ResizableList<ChartSeries> pChartSeries)
    {
        ChartSeries pSeries0 = pChartSeries.get_Item(0);
        ResizableList<ResizableList<ChartSeries>> pSeriesByType = new ResizableList<ResizableList<ChartSeries>>();
        ResizableList<ChartSeries> pTempList = new ResizableList<ChartSeries>();
        ResizableList<ChartSeries> pList0 = new ResizableList<ChartSeries>();
        {
            Iterator<ChartSeries> pSeriesEnum = pChartSeries.iterator();
            try
            {
                while (pSeriesEnum.hasNext())
                {
                    ChartSeries pSeries = pSeriesEnum.next();
                    if (pSeries.isOfType(new int[] { pSeries0.getSeriesModel().getType() }))
                    {
                        pList0.addItem(pSeries);
                    }
                    else
                    {
                        pTempList.addItem(pSeries);
                    }

                }
            }
            finally
            {
                // The iterator is disposed only when it supports it, even if classification
                // throws.
                if (TypeUtils.is(pSeriesEnum, Disposable.class))
                {
                    ((Disposable) pSeriesEnum).dispose();
                }
            }

        }
        if (pList0.size() > 0)
            pSeriesByType.addItem(pList0);

        ResizableList<ChartSeries> pList1 = new ResizableList<ChartSeries>();
        if (pTempList.size() > 0)
        {
            ChartSeries pSeries1 = pTempList.get_Item(0);
            ResizableList<ChartSeries> pTempList1 = new ResizableList<ChartSeries>(pTempList);
            pTempList.clear();
            {
                Iterator<ChartSeries> pSeriesEnum = pTempList1.iterator();
                try
                {
                    while (pSeriesEnum.hasNext())
                    {
                        ChartSeries pSeries = pSeriesEnum.next();
                        if (pSeries.isOfType(new int[] { pSeries1.getSeriesModel().getType() }))
                        {
                            pList1.addItem(pSeries);
                        }
                        else
                        {
                            pTempList.addItem(pSeries);
                        }

                    }
                }
                finally
                {
                    if (TypeUtils.is(pSeriesEnum, Disposable.class))
                    {
                        ((Disposable) pSeriesEnum).dispose();
                    }
                }

            }
        }

        if (pList1.size() > 0)
            pSeriesByType.addItem(pList1);

        if (pTempList.size() > 0)
            pSeriesByType.addItem(pTempList);

        return pSeriesByType;
    }

    /**
     * Computes one group's range into pMin[0]/pMax[0] and returns true only when at least one
     * label value seeded the range.
     */
    private static boolean computeSeriesRange(ResizableList<ChartSeries> pChartSeries, final double[] pMin, final double[] pMax, ChartAxis axis)
    {
        boolean bAutoGenerated = false;
        pMin[0] = 0;
        pMax[0] = 0;
        ChartSeries pSeries0 = pChartSeries.get_Item(0);
        boolean isteY = false;
        // Bar charts never use the Y value format here, whatever the axis type.
        if (!ChartTypes.isChartTypeBar(axis.getChart().getChart().getType()))
        {
            isteY = (axis.getAxisType() == 2) || (axis.getAxisType() == 3);
        }

        if (ChartTypes.hasDropLines(pSeries0.getSeriesModel().getType()))
        {
            if (ChartTypes.hasHighLowLines(pSeries0.getSeriesModel().getType()))
            {
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                boolean first = true;
                // Values are accumulated across series per point and min/max are taken over the
                // running totals. For values 3, -5, 4 the totals are 3, -2, 2, giving -2..3.
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double sum = 0;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasDropLines(pSeries.getSeriesModel().getType()))
                        {
                            // Stacking stops at the first series in the group without drop lines;
                            // later series are not counted for this point.
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if ((pLabel == null) || pLabel.isBlank())
                        {
                            continue;
                        }

                        if (pLabel != null)
                        {
                            sum += pLabel.getValue();
                            if (first)
                            {
                                first = false;
                                bAutoGenerated = true;
                                pMin[0] = sum;
                                pMax[0] = sum;
                            }
                            else
                            {
                                if (sum < pMin[0])
                                {
                                    pMin[0] = sum;
                                }

                                if (sum > pMax[0])
                                {
                                    pMax[0] = sum;
                                }

                            }

                        }

                    }

                }

            }
            else
            {
                // The first value seeds only the side chosen by gap (1 for min, 2 for max); the
                // other side stays at 0.
                int gap = getRangeSide(pChartSeries);
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                boolean first = true;
                // Per point, positive and negative values are summed separately and each sum
                // extends its own end. For 3, -2, 4 the point contributes -2 and 7.
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double posSum = 0;
                    double negSum = 0;
                    boolean isPos = false;
                    boolean isNeg = false;
                    boolean firstPoint = true;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasDropLines(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if ((pLabel == null) || pLabel.isBlank())
                        {
                            continue;
                        }

                        SeriesValueFormat pValueFmt = (isteY) ? pSeries.getSeriesModel().getYValueFormat() : pSeries.getSeriesModel().getXValueFormat();
                        if (pLabel != null)
                        {
                            double value = pLabel.getValue();
                            if (first)
                            {
                                first = false;
                                firstPoint = false;
                                bAutoGenerated = true;
                                if (gap == 1)
                                    pMin[0] = value;
                                else if (gap == 2)
                                    pMax[0] = value;
                            }
                            else if (firstPoint)
                            {
                                firstPoint = false;
                                if (gap == 1)
                                {
                                    if (value < pMin[0])
                                        pMin[0] = value;
                                }
                                else if (gap == 2)
                                {
                                    if (value > pMax[0])
                                        pMax[0] = value;
                                }

                            }

                            if (value < 0)
                            {
                                isNeg = true;
                                negSum += value;
                            }

                            if (value > 0)
                            {
                                isPos = true;
                                posSum += value;
                            }

                            adjustRangeForLabel(pMin, pMax, pValueFmt, isteY, value, pSeries, i);
                        }

                    }

                    if (isNeg)
                    {
                        if (negSum < pMin[0])
                        {
                            pMin[0] = negSum;
                        }

                    }

                    if (isPos)
                    {
                        if (posSum > pMax[0])
                        {
                            pMax[0] = posSum;
                        }

                    }

                }

            }

        }
        else if (ChartTypes.hasUpDownBars(pSeries0.getSeriesModel().getType()))
        {
            bAutoGenerated = true;
            if (ChartTypes.isTwoPartType(pSeries0.getSeriesModel().getType()))
            {
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double sumPositive = 0;
                    double sumNegative = 0;
                    double sumHigh = 0;
                    double sumLow = 0;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasUpDownBars(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if (pLabel == null)
                            continue;
                        double value = pLabel.getValue();
                        sumHigh += value;
                        sumLow += MathUtils.abs(value);
                        // sumPositive ends as the lowest running total (never above 0) and
                        // sumNegative as the highest (never below 0), because both start at 0.
                        if (sumHigh < sumPositive)
                            sumPositive = sumHigh;
                        if (sumHigh > sumNegative)
                            sumNegative = sumHigh;
                    }

                    // Points whose values are all zero or null are skipped, avoiding a division by
                    // zero. For 3 and -5 the running totals are 3 and -2 over an absolute sum of
                    // 8, i.e. -25 and 37.5 percent before conversion to int.
                    if (sumLow != 0)
                    {
                        int scaleMax = TypeUtils.roundTo((100 * sumPositive) / sumLow, 14);
                        if (scaleMax < pMin[0])
                            pMin[0] = scaleMax;
                        int scaleMin = TypeUtils.roundTo((100 * sumNegative) / sumLow, 14);
                        if (scaleMin > pMax[0])
                            pMax[0] = scaleMin;
                    }

                }

            }
            else
            {
                // Negative and positive sums are expressed as percentages of the absolute sum. For
                // 3 and -1 that is -25..75. Since pMin/pMax start at 0, the range always includes
                // zero.
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double sumAbs = 0;
                    double sumPositive = 0;
                    double sumNegative = 0;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasUpDownBars(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if (pLabel == null)
                            continue;
                        double value = pLabel.getValue();
                        sumAbs += MathUtils.abs(value);
                        if (value < 0)
                            sumNegative += value;
                        if (value > 0)
                            sumPositive += value;
                    }

                    if (sumAbs != 0)
                    {
                        if (TypeUtils.roundTo((100 * sumNegative) / sumAbs, 14) < pMin[0])
                            pMin[0] = TypeUtils.roundTo((100 * sumNegative) / sumAbs, 14);
                        if (TypeUtils.roundTo((100 * sumPositive) / sumAbs, 14) > pMax[0])
                            pMax[0] = TypeUtils.roundTo((100 * sumPositive) / sumAbs, 14);
                    }

                }

            }

        }
        else
        {
            // Plain range: a null label counts as 0, a blank label is skipped.
            boolean first = true;
            for (int i = 0; (i < pChartSeries.size()); i += 1)
            {
                ResizableList<DataLabel> pLabels = pChartSeries.get_Item(i).getLabels();
                for (int j = 0; (j < pLabels.size()); j += 1)
                {
                    if (((pLabels.get_Item(j) != null)
                                && pLabels.get_Item(j).isBlank()))
                        continue;
                    double value = (pLabels.get_Item(j) == null) ? 0 : pLabels.get_Item(j).getValue();
                    if (first)
                    {
                        pMin[0] = value;
                        pMax[0] = value;
                        bAutoGenerated = true;
                        first = false;
                    }
                    else
                    {
                        if (value < pMin[0])
                        {
                            pMin[0] = value;
                        }

                        if (value > pMax[0])
                        {
                            pMax[0] = value;
                        }

                    }

                }

            }

        }

        // Second pass over every series with a visible value format, applying label extents on top
        // of the range found above.
        for (int i = 0; (i < pChartSeries.size()); i += 1)
        {
            ResizableList<DataLabel> pLabels = pChartSeries.get_Item(i).getLabels();
            ChartSeries pSeries = pChartSeries.get_Item(i);
            SeriesValueFormat pValueFmt = (isteY) ? pSeries.getSeriesModel().getYValueFormat() : pSeries.getSeriesModel().getXValueFormat();
            if (((pValueFmt == null)
                        || !pValueFmt.isVisible()))
                continue;
            double minl = 0;
            double maxl = 0;
            for (int j = 0; (j < pLabels.size()); j += 1)
            {
                double value = (pLabels.get_Item(j) == null) ? 0 : pLabels.get_Item(j).getValue();
                if (j == 0)
                {
                    minl = value;
                    maxl = value;
                }
                else
                {
                    // minl ends as the largest label value and maxl as the smallest, so the step
                    // below is a quarter of the spread and never negative. Labels 2, 10, 6 give a
                    // step of 2.
                    if (minl < value)
                    {
                        minl = value;
                    }

                    if (maxl > value)
                    {
                        maxl = value;
                    }

                }

                // Value type 4 does not adjust per label; it widens by the label step after the
                // loop instead.
                if (pValueFmt.getValueType() == 4)
                    continue;
                adjustRangeForLabel(pMin, pMax, pValueFmt, isteY, value, pSeries, j);
            }

            if (pValueFmt.getValueType() == 4)
            {
                double labelaxisstep = (minl - maxl) / 4;
                pSeries.setLabelStep(labelaxisstep);
                // Line-type groups keep the step on the series but do not widen the range.
                if (!ChartTypes.isChartTypeLine(pSeries0.getSeriesModel().getType()))
                {
                    // The first test holds only for a positive, finite step. Types 0 and 2 widen
                    // the maximum, 0 and 1 the minimum, matching the sides addAutoTicks extends.
                    if (((pMax[0] + labelaxisstep) > pMax[0])
                                && ((pValueFmt.getType() == 0) || (pValueFmt.getType() == 2)))
                    {
                        pMax[0] += labelaxisstep;
                    }

                    if ((pMin[0] - labelaxisstep) < pMin[0])
                    {
                        if ((pValueFmt.getType() == 0) || (pValueFmt.getType() == 1))
                        {
                            pMin[0] -= labelaxisstep;
                        }

                    }

                }

            }

        }

        return bAutoGenerated;
    }

}
