/*
 * Places value-sized circular markers for a chart series and widens automatic axis ranges so those
 * markers fit. layoutPoints maps each point's X and Y values onto the plot rectangle, records
 * error-bar extents on the point, and calls applyPointMarker. applyPointMarker's radius grows with
 * the square root of the point's value over the largest value from maxSeriesValue, scaled by the
 * base size from computeMarkerSize. autoScaleAxes uses findValueRange and the same base size to
 * push automatic axis bounds out by major units, rebuilding each axis's label pool when it grows
 * past eleven entries. The copy and equality members hold no state.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;

class ChartLayout extends ChartComponent {
    public ChartLayout() {
    }

    /**
     * Returns one PointLayout for each point that passes the range filters and gets a marker.
     * axisCrossValue is the pixel Y of the crossing line and crossingValue the data value there;
     * pointsNumber bounds the loop over the series' points. For the duration of the call the
     * renderer is swapped for a copy or has its clip narrowed, and it is restored before
     * returning.
     */
    static ResizableList<PointLayout> layoutPoints(ChartSeries series, IntRectangle rectangle, float axisCrossValue, double crossingValue, int pointsNumber, ChartCategoryLayout catLayout) {
        FloatRectangle oldClip = null;
        WatermarkRenderer oldRenderer = null;
        // A WatermarkRenderer is replaced by a copy, so markers draw into separate contents that
        // are merged back into the original at the end.
        if (TypeUtils.isInstanceOf(series.getCanvas().getRenderer(), WatermarkRenderer.class)) {
            oldRenderer = ((WatermarkRenderer)series.getCanvas().getRenderer());
            series.getCanvas().setRenderer(oldRenderer.copy());
        }

        // The clip is saved before being narrowed to the plot rectangle, so the path without a
        // copied renderer can restore it.
        oldClip = series.getCanvas().getRenderer().getClipBounds().copy();
        series.getCanvas().getRenderer().applyBounds(FloatRectangle.fromIntRectangle(rectangle).copy());

        ChartAxis catAxisData;
        ChartAxis valAxisData;

        // Series plotted on the secondary axis use the secondary axis pair, and both scale factors
        // below depend on this choice.
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            catAxisData = catLayout.getPrimaryCategoryAxisData();
            valAxisData = catLayout.getPrimaryValueAxisData();
        } else {
            catAxisData = catLayout.getSecondaryCategoryAxisData();
            valAxisData = catLayout.getSecondaryValueAxisData();
        }

        ResizableList<ChartSeries> chSeries = catLayout.getAllSeries();
        double minValue = valAxisData.getMinScaled();
        double maxValue = valAxisData.getMaxScaled();

        // On a logarithmic value axis the crossing value is converted into the same scaled units
        // as getMinScaled and getMaxScaled.
        if (valAxisData.getAxisModel().isLogarithmic()) {
            crossingValue = valAxisData.toLogScale(crossingValue);
        }

        double minCategory = catAxisData.getMinScaled();
        double maxCategory = catAxisData.getMaxScaled();
        ResizableList<PointLayout> result = new ResizableList<PointLayout>();
        // Pixels per category unit: for width 400 and a category range of 0 to 10, k is 40.
        double k = rectangle.getWidth() / (maxCategory - minCategory);
        // The maximum is taken once across every series of the layout, so marker sizes are
        // comparable between series.
        double maxSeriesValue = maxSeriesValue(chSeries);
        int seriesIndex = series.getIndex();

        ResizableList<DataLabel> points = series.getPoints();

        for (int pointIndex = 0; pointIndex < pointsNumber; pointIndex++) {
            DataLabel dataLabel = points.get_Item(pointIndex);
            // Null or deleted points produce neither a layout entry nor a marker.
            if ((dataLabel == null) || (dataLabel.isDeleted())) {
                continue;
            }

            // Points outside the scaled value range or category range are skipped, not clipped.
            if (dataLabel.getYValue() > maxValue || dataLabel.getYValue() < minValue) {
                continue;
            }

            if (dataLabel.getXValue() > maxCategory || dataLabel.getXValue() < minCategory) {
                continue;
            }

            // With k 40, X 2.5 and minCategory 0 this gives 100 pixels, measured from the left
            // edge, or from the right edge when the category plot order is reversed.
            double xPoint = (float)k * (dataLabel.getXValue() - minCategory);
            if (catAxisData.getAxisModel().isPlotOrderReversed()) {
                xPoint = rectangle.getX() + rectangle.getWidth() - xPoint;
            } else {
                xPoint = rectangle.getX() + xPoint;
            }

            // calculate point and line y
            double yPointline = axisCrossValue;
            double yVal = dataLabel.getYValue();
            // Pixel offset from the crossing line: with a value range of 0 to 100, height 200,
            // crossing 0 and Y 50, yPoint is 100.
            double yPoint = (yVal - crossingValue) / (maxValue - minValue) * rectangle.getHeight();

            ContentOperator xError = (ContentOperator)series.getChartGroup().getXErrorBars();
            FloatPoint p1 = new FloatPoint((float)xPoint, axisCrossValue);
            double xErrorMinVal = 0;
            double xErrorPlusVal = 0;
            float minusXErrorVal2 = 0;
            float plusXErrorVal2 = 0;
            // Value type 0 reads per-point minus and plus values, and 1 uses the bar's fixed value
            // for both sides; any type not matched leaves both sides at zero.
            if ((xError != null) && xError.isVisible()) {
                switch (xError.getValueType()) {
                    case 0: {
                        // a failed read keeps the previously read value
                        double customValue = 0;
                        // The size check guards the index, and any RuntimeException from the chain
                        // of getters is swallowed, so the minus side falls back to zero.
                        try {
                            customValue = series.getPoints().size() > pointIndex ? BarValueUtil.toDouble(
                                    series.getPoints().get_Item(pointIndex).getDataPoint().getErrorBars().getXMinus())
                                                                                 : 0;
                        } catch (RuntimeException ex) {
                            CoreUtils.ignoreException(ex);
                        }
                        xErrorMinVal = customValue;

                        try {
                            customValue = series.getPoints().size() > pointIndex ? BarValueUtil.toDouble(
                                    series.getPoints().get_Item(pointIndex).getDataPoint().getErrorBars().getXPlus())
                                                                                 : 0;
                        } catch (RuntimeException ex) {
                            CoreUtils.ignoreException(ex);
                        }
                        xErrorPlusVal = customValue;
                    } break;
                    case 1: {
                        xErrorMinVal = xError.getValue();
                        xErrorPlusVal = xErrorMinVal;
                    } break;
                    case 2: {
                        xErrorMinVal = xError.getValue() * yVal / 100;
                        xErrorPlusVal = xErrorMinVal;
                    } break;
                    default:
                        break;
                }

                // Data-unit errors become pixels through the category scale: an error of 1 on a
                // range of 0 to 10 with width 400 gives 40 pixels.
                minusXErrorVal2 = (float)(xErrorMinVal / (maxCategory - minCategory) * rectangle.getWidth());
                plusXErrorVal2 = (float)(xErrorPlusVal / (maxCategory - minCategory) * rectangle.getWidth());

                // The shared anchor p1 moves to the point's pixel Y, up on a normal value axis and
                // down on a reversed one, in the same way as yPointline below.
                if (!valAxisData.getAxisModel().isPlotOrderReversed()) {
                    p1.setY(p1.getY() - (float)yPoint);
                } else {
                    p1.setY(p1.getY() + (float)yPoint);
                }

                // The pixel extents and anchor are stored on the point's X error bar shape, which
                // draws from them later.
                series.getPoints().get_Item(pointIndex).getXErrorBarShape().setMinusValue(minusXErrorVal2);
                series.getPoints().get_Item(pointIndex).getXErrorBarShape().setPlusValue(plusXErrorVal2);
                series.getPoints().get_Item(pointIndex).getXErrorBarShape().setPosition(p1.copy());
            }

            // calculate Y Error Bars
            ContentOperator yError = (ContentOperator)series.getChartGroup().getYErrorBars();

            double yErrorMinVal = 0;
            double yErrorPlusVal = 0;
            // Same value types as the X bars; type 2 is a percentage of Y here, so a bar value of
            // 10 on Y 50 gives 5 on each side.
            if ((yError != null) && yError.isVisible()) {
                switch (yError.getValueType()) {
                    case 0: {
                        // a failed read keeps the previously read value
                        double customValue = 0;
                        try {
                            customValue = series.getPoints().size() > pointIndex ? BarValueUtil.toDouble(
                                    series.getPoints().get_Item(pointIndex).getDataPoint().getErrorBars().getYMinus())
                                                                                 : 0;
                        } catch (RuntimeException ex) {
                            CoreUtils.ignoreException(ex);
                        }
                        yErrorMinVal = customValue;

                        try {
                            customValue = series.getPoints().size() > pointIndex ? BarValueUtil.toDouble(
                                    series.getPoints().get_Item(pointIndex).getDataPoint().getErrorBars().getYPlus())
                                                                                 : 0;
                        } catch (RuntimeException ex) {
                            CoreUtils.ignoreException(ex);
                        }
                        yErrorPlusVal = customValue;
                    } break;
                    case 1: {
                        yErrorMinVal = yError.getValue();
                        yErrorPlusVal = yErrorMinVal;
                    } break;
                    case 2: {
                        yErrorMinVal = yError.getValue() * yVal / 100;
                        yErrorPlusVal = yErrorMinVal;
                    } break;
                    default:
                        break;
                }

                // Converted through the value scale: 5 units on a range of 0 to 100 with height
                // 200 is 10 pixels.
                float minusYErrorVal2 = (float)yErrorMinVal / (float)(maxValue - minValue) * rectangle.getHeight();
                float plusYErrorVal2 = (float)yErrorPlusVal / (float)(maxValue - minValue) * rectangle.getHeight();

                // The Y bar shape gets the same anchor p1 as the X bar.
                series.getPoints().get_Item(pointIndex).getYErrorBarShape().setMinusValue(minusYErrorVal2);
                series.getPoints().get_Item(pointIndex).getYErrorBarShape().setPlusValue(plusYErrorVal2);
                series.getPoints().get_Item(pointIndex).getYErrorBarShape().setPosition(p1.copy());
            }

            // correct coords of origin
            if (!valAxisData.getAxisModel().isPlotOrderReversed()) {
                yPointline -= yPoint;
            } else {
                yPointline += yPoint;
            }
            // add marker
            FloatPoint point = new FloatPoint((float)xPoint, (float)yPointline);
            // Single-element array that receives the radius from applyPointMarker.
            float[] outRadius = new float[] { 0 };
            // markerSize is computeMarkerSize of the plot rectangle converted to an int; the call
            // draws the marker and returns false when no marker is made, so the point is then left
            // out of the result.
            boolean pointOnGraphic = applyPointMarker(point.copy(), series, dataLabel,
                                                      maxSeriesValue,
                                                      TypeUtils.convertValue(Float.valueOf(computeMarkerSize(rectangle.copy())), 13),
                                                      outRadius);
            float radius = outRadius[0];
            if (pointOnGraphic) {
                result.addItem(new PointLayout(seriesIndex, pointIndex, point.copy(),
                                               catAxisData, radius));
            }
        }

        // The copied renderer's drawing is appended to the original contents before the original
        // renderer is reinstated. Without a copied renderer only the saved clip is put back.
        if (oldRenderer != null) {
            Node2 newGraphics = TypeUtils.castTo(series.getCanvas().getRenderer(), WatermarkRenderer.class).getContents();
            oldRenderer.getContents().addChild(newGraphics);
            series.getCanvas().setRenderer(oldRenderer);
        } else {
            series.getCanvas().getRenderer().applyBounds(oldClip.copy());
        }
        return result;
    }

    /**
     * Draws one circular marker centred on marker and stores its path on the data label. It
     * returns false without drawing for a zero value, or for a negative value in a group that is
     * not translucent. The computed radius goes out through radius[0].
     */
    private static boolean applyPointMarker(final FloatPoint marker, ChartSeries series, DataLabel dataLabel,
                                            double maxSeriesValue, int markerSize, float[] radius) {
        double val = dataLabel.getValue();
        boolean translucent = series.getChartGroup().isTranslucent();

        // Translucent groups size negative values by their magnitude; other groups drop negative
        // values.
        if (val == 0) {
            return false;
        } else if (translucent) {
            val = MathUtils.abs(val);
        } else {
            if (val < 0) {
                return false;
            }
        }
        double r = 0;
        // This reduces to markerSize times the square root of val over maxSeriesValue, so marker
        // area is proportional to value: markerSize 25, val 25 and maximum 100 give r = 12.5.
        r = MathUtils.sqrt(((val * (Math.PI * MathUtils.pow(markerSize, 2) / maxSeriesValue)) / Math.PI));
        radius[0] = (float)r;
        // draw point marker
        FloatRectangle pointMarker = new FloatRectangle(marker.getX() - (float)r, marker.getY() - (float)r,
                                                        ChartLayoutHelper.floorScaled((float)2 * (float)r),
                                                        ChartLayoutHelper.floorScaled((float)2 * (float)r));
        GraphicsPath markerRect = new GraphicsPath();
        markerRect.addEllipse(pointMarker.copy());
        // A fill type of zero skips filling. Otherwise a positive value uses the label's own fill,
        // while a negative value, which only a translucent group lets through, is rendered with
        // the default line and fill colours.
        if (dataLabel.getFormat().getShapeProps().getFillFormat().getFillType() != 0) {
            if (dataLabel.getValue() > 0) {
                dataLabel.applyFill(markerRect);
            } else {
                series.getCanvas().getRenderer().renderClipped(pointMarker.copy(), new Brush2(
                        Color2.defaultLineColor.getColorValue(), 0f),
                                                               new ShapeFill(Color2.getDefaultFillColor().getColorValue()));
            }
        }
        // The path is stored on the data label whether or not it was filled.
        dataLabel.setPath(markerRect);
        return true;
    }

    /**
     * Finds the largest point value over series whose chart group type is 68 or 69, ignoring null
     * and deleted points and using magnitudes in translucent groups. Because the search starts at
     * 0, it returns 0 when no such series has a positive value.
     */
    private static double maxSeriesValue(ResizableList<ChartSeries> series) {
        double maxValue = 0;
        for (int s = 0; s < series.size(); s++) {
            ChartSeries serie = series.get_Item(s);
            boolean translucent = serie.getChartGroup().isTranslucent();

            if ((serie.getChartGroup().getType() == 68)
                    || (serie.getChartGroup().getType() == 69)) {
                ResizableList<DataLabel> points = serie.getPoints();
                for (int p = 0; p < points.size(); p++) {
                    DataLabel point = points.get_Item(p);
                    if ((point == null) || (point.isDeleted())) {
                        continue;
                    }

                    double val = point.getValue();
                    if (translucent) {
                        val = MathUtils.abs(val);
                    }

                    if (maxValue < val) {
                        maxValue = val;
                    }
                }
            }
        }

        return maxValue;
    }

    /**
     * Converts the rectangle to float coordinates and delegates to the float overload.
     */
    static float computeMarkerSize(IntRectangle rect) {
        return computeMarkerSize(new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()).copy());
    }

    /**
     * Returns one eighth of the shorter side: a 400 by 200 rectangle gives 25.
     */
    static float computeMarkerSize(FloatRectangle rect) {
        float minSize = rect.getWidth() > rect.getHeight() ? rect.getHeight() : rect.getWidth();
        return minSize / ((float)8);
    }

    /**
     * Widens the primary value and category axes so that markers at the extreme data points fit,
     * working on each non-logarithmic axis's label pool, which holds the largest label first and
     * the smallest last. Only bounds and units flagged automatic are written back, and only when
     * something changed.
     */
    static void autoScaleAxes(ChartCategoryLayout layout, IntRectangle rectangle) {
        ResizableList<ChartSeries> chSeries = layout.getAllSeries();
        int pointsNumber = ChartCategoryLayout.getMaxPointCount(chSeries);

        ChartAxis valueAxis = layout.getPrimaryValueAxisData();

        ChartAxis categoryAxis = layout.getPrimaryCategoryAxisData();

        // An axis with no model counts as having automatic major and minor units.
        boolean catMajorUnitAutomatic = (categoryAxis.getAxisModel() == null) || categoryAxis.isAutomaticMajorUnit();

        boolean catMinorUnitAutomatic = (categoryAxis.getAxisModel() == null) || categoryAxis.isAutomaticMinorUnit();

        boolean valueMajorUnitAutomatic = (valueAxis.getAxisModel() == null) || valueAxis.isAutomaticMajorUnit();

        boolean valueMinorUnitAutomatic = (valueAxis.getAxisModel() == null) || valueAxis.isAutomaticMinorUnit();

        boolean catMaxAuto = categoryAxis.getAxisModel().isAutomaticMaxValue();
        boolean catMinAuto = categoryAxis.getAxisModel().isAutomaticMinValue();
        boolean valMaxAuto = valueAxis.getAxisModel().isAutomaticMaxValue();
        boolean valMinAuto = valueAxis.getAxisModel().isAutomaticMinValue();

        double yMin = valueAxis.getMinValue();
        double yMax = valueAxis.getMaxValue();
        double yMajorUnit = valueAxis.getMajorUnit();

        double xMin = categoryAxis.getMinValue();
        double xMax = categoryAxis.getMaxValue();
        double xMajorUnit = categoryAxis.getMajorUnit();

        // initial range values, used when no point is found
        double xMax1 = (xMax - xMin) / 2.0;
        double xMin1 = xMax1;

        double yMax1 = (yMax - yMin) / 2.0;
        double yMin1 = yMax1;

        // find min and max values
        double[] inoutxMax = new double[] { xMax1 };
        double[] inoutxMin = new double[] { xMin1 };
        double[] inoutyMax = new double[] { yMax1 };
        double[] inoutyMin = new double[] { yMin1 };
        // findValueRange overwrites these only for a range that a point contributes to, and it
        // tracks X and Y separately.
        findValueRange(chSeries, pointsNumber, inoutxMax, inoutxMin, inoutyMax, inoutyMin);
        xMax1 = inoutxMax[0];
        xMin1 = inoutxMin[0];
        yMax1 = inoutyMax[0];
        yMin1 = inoutyMin[0];
        double size = computeMarkerSize(rectangle.copy());
        // The marker size is converted into axis units: size 25, a value span of 100 and height
        // 200 give a Y radius of 12.5.
        double xRadius = size * (xMax - xMin) / rectangle.getWidth();
        double yRadius = size * (yMax - yMin) / rectangle.getHeight();

        // auto scaling for value axis
        if (!layout.getPrimaryValueAxisData().getAxisModel().isLogarithmic()) {
            // The pool is edited in place: new lower labels are appended at the end and new upper
            // labels are inserted at the front.
            ResizableList<Object> values = layout.getPrimaryValueAxisData().pool;
            boolean changeLayout = false;
            // adjust lower bound
            if (valMinAuto && (yMin1 - yRadius <= yMin)) {
                yMin = ChartLayoutHelper.subtractRounded(yMin, yMajorUnit);
                values.addItem(yMin);
                yRadius = size * (yMax - yMin) / rectangle.getHeight();
                changeLayout = true;
            }

            // adjust upper bound
            if (valMaxAuto && (yMax1 + yRadius * 1.2d >= yMax)) {
                // The upper test adds 1.2 radii, leaving more headroom above the highest point
                // than below the lowest; the new maximum goes to the front of the pool.
                double newMax = ChartLayoutHelper.addRounded(yMax, yMajorUnit);
                values.insertItem(0, newMax);
                yRadius = size * (newMax - yMin) / rectangle.getHeight();
                changeLayout = true;
            }

            // With more than eleven labels and an automatic major unit, the unit doubles when
            // either end leaves less than 35% of a unit between the padded data and the outer
            // label, and the pool is then rebuilt at the new spacing.
            if (valueMajorUnitAutomatic && layout.getPrimaryValueAxisData().pool.size() > 11) {
                double threshold = yMajorUnit * 0.35d;
                if (yMin1 - yRadius - TypeUtils.convertTo(values.get_Item(values.size() - 1), double.class).doubleValue() < threshold
                        || TypeUtils.convertTo(values.get_Item(0), double.class).doubleValue() - (yMax1 + yRadius) < threshold) {
                    changeLayout = true;
                    yMajorUnit *= 2;
                    double currentMinCategory = TypeUtils.convertTo(values.get_Item(0), double.class).doubleValue();
                    double currentMaxCategory = TypeUtils.convertTo(values.get_Item(values.size() - 1), double.class).doubleValue();
                    double maxCType = yMajorUnit;
                    int digits = ChartLayoutHelper.countSignificantDigits(maxCType);

                    // clear current values
                    values.clear();
                    // Mode 1 steps down from the first label, and mode 2 steps up from the last
                    // label and reverses. Mode 3 builds up from zero, reverses, then continues
                    // down from zero, so in every mode the pool stays largest first.
                    int autoScale = getAutoScaleMode(valMaxAuto, valMinAuto, currentMinCategory, currentMaxCategory);

                    if (autoScale == 1) {
                        double value = currentMinCategory;
                        // Each loop keeps adding labels until the step has passed the opposite end
                        // by at least one major unit.
                        while (value > currentMaxCategory
                                || ChartLayoutHelper.subtractRounded(currentMaxCategory, value) < maxCType) {
                            double svalue = MathUtils.roundDigits(value, digits);
                            values.addItem(svalue);
                            value = svalue - maxCType;
                        }
                    } else if (autoScale == 2) {
                        double value = currentMaxCategory;
                        while (value <= currentMinCategory
                                || ChartLayoutHelper.subtractRounded(value, currentMinCategory) < maxCType) {
                            double svalue = MathUtils.roundDigits(value, digits);
                            values.addItem(svalue);
                            value = svalue + maxCType;
                        }
                        values.reverse();
                    } else {
                        double value = 0;
                        while (value <= currentMinCategory
                                || ChartLayoutHelper.subtractRounded(value, currentMinCategory) < maxCType) {
                            double svalue = MathUtils.roundDigits(value, digits);
                            values.addItem(svalue);
                            value = svalue + maxCType;
                        }

                        values.reverse();
                        value = 0;

                        while (value > currentMaxCategory
                                || ChartLayoutHelper.subtractRounded(currentMaxCategory, value) < maxCType) {
                            double svalue = MathUtils.roundDigits(value, digits);
                            values.addItem(svalue);
                            value = svalue - maxCType;
                        }
                    }
                }
            }

            // The bounds are read back from the two ends of the pool. With fewer than two labels
            // the axis values are left untouched, but the label inset is still recomputed from the
            // first series.
            if (changeLayout) {
                if (values.size() >= 2) {
                    if (valMaxAuto) {
                        valueAxis.setMaxValue(TypeUtils.convertTo(values.get_Item(0), double.class).doubleValue());
                    }

                    if (valMinAuto) {
                        valueAxis.setMinValue(TypeUtils.convertTo(values.get_Item(values.size() - 1), double.class).doubleValue());
                    }

                    if (valueMajorUnitAutomatic) {
                        valueAxis.setMajorUnit(yMajorUnit);
                    }

                    if (valueMinorUnitAutomatic) {
                        // The minor unit is set to one fifth of the new major unit.
                        valueAxis.setMinorUnit(yMajorUnit / ((float)5));
                    }
                }

                AxisRenderer.setAxisLabelInset(chSeries.get_Item(0), false, layout.getPrimaryValueAxisData());
            }
        }
        // auto scaling for category axis
        if (!layout.getPrimaryCategoryAxisData().getAxisModel().isLogarithmic()) {
            // This pool follows the same largest-first order as the value pool.
            ResizableList<Object> values = layout.getPrimaryCategoryAxisData().pool;
            boolean changeLayout = false;
            // adjust lower bound
            if (catMinAuto && ((xMin1 - xRadius) <= xMin)) {
                xMin = ChartLayoutHelper.subtractRounded(xMin, xMajorUnit);
                values.addItem(xMin);
                xRadius = size * (xMax - xMin) / rectangle.getWidth();
                changeLayout = true;
            }

            // adjust upper bound
            if (catMaxAuto && ((xMax1 + xRadius) >= xMax)) {
                xMax = ChartLayoutHelper.addRounded(xMax, xMajorUnit);
                values.insertItem(0, xMax);
                xRadius = size * (xMax - xMin) / rectangle.getWidth();
                changeLayout = true;
            }

            // The ratio compares the padded data span with the distance from the axis minimum to
            // the padded top. With xMin1 1, xMax1 8, radius 1 and xMin 0 the ratio is 9/9 = 1, so
            // the minimum drops by one more major unit.
            if (catMinAuto) {
                int digits = ChartLayoutHelper.countSignificantDigits(xMajorUnit);
                double delta = ((xMin1 - xRadius) - (xMax1 + xRadius));
                if (delta / (xMin - (xMax1 + xRadius)) > 0.95238095238095238d) {
                    double svalue = MathUtils.roundDigits(xMin - xMajorUnit, digits);
                    values.addItem(svalue);
                    xMin = svalue;
                    xRadius = size * (xMax - xMin) / rectangle.getWidth();
                    changeLayout = true;
                }
            }

            // Mirrors the lower test against the padded bottom, inserting the extra label at the
            // front of the pool.
            if (catMaxAuto) {
                int digits = ChartLayoutHelper.countSignificantDigits(xMajorUnit);
                double delta = ((xMax1 + xRadius) - (xMin1 - xRadius));
                if (delta / (xMax - (xMin1 - xRadius)) > 0.95238095238095238d) {
                    double svalue = MathUtils.roundDigits(xMax + xMajorUnit, digits);
                    values.insertItem(0, svalue);
                    xRadius = size * (svalue - xMin) / rectangle.getWidth();
                    changeLayout = true;
                }
            }

            // Unlike the value axis there is no margin test here: any automatic-unit pool longer
            // than eleven labels doubles the major unit and is rebuilt with the same three modes.
            if (catMajorUnitAutomatic && (values.size() > 11)) {
                changeLayout = true;
                xMajorUnit *= 2;
                double currentMinCategory = TypeUtils.convertTo(values.get_Item(0), double.class).doubleValue();
                double currentMaxCategory = TypeUtils.convertTo(values.get_Item(values.size() - 1), double.class).doubleValue();
                double maxCType = xMajorUnit;
                int digits = ChartLayoutHelper.countSignificantDigits(maxCType);

                // clear current values
                values.clear();
                int autoScale = getAutoScaleMode(catMaxAuto, catMinAuto, currentMinCategory, currentMaxCategory);

                if (autoScale == 1) {
                    double value = currentMinCategory;
                    while (value > currentMaxCategory
                            || ChartLayoutHelper.subtractRounded(currentMaxCategory, value) < maxCType) {
                        double svalue = MathUtils.roundDigits(value, digits);
                        values.addItem(svalue);
                        value = svalue - maxCType;
                    }
                } else if (autoScale == 2) {
                    double value = currentMaxCategory;
                    while (value <= currentMinCategory
                            || ChartLayoutHelper.subtractRounded(value, currentMinCategory) < maxCType) {
                        double svalue = MathUtils.roundDigits(value, digits);
                        values.addItem(svalue);
                        value = svalue + maxCType;
                    }
                    values.reverse();
                } else {
                    double value = 0;
                    while (value <= currentMinCategory
                            || ChartLayoutHelper.subtractRounded(value, currentMinCategory) < maxCType) {
                        double svalue = MathUtils.roundDigits(value, digits);
                        values.addItem(svalue);
                        value = svalue + maxCType;
                    }

                    values.reverse();
                    value = 0;

                    while (value > currentMaxCategory
                            || ChartLayoutHelper.subtractRounded(currentMaxCategory, value) < maxCType) {
                        double svalue = MathUtils.roundDigits(value, digits);
                        values.addItem(svalue);
                        value = svalue - maxCType;
                    }
                }
            }

            if (changeLayout) {
                if (values.size() >= 2) {
                    if (catMaxAuto) {
                        categoryAxis.setMaxValue(TypeUtils.convertTo(values.get_Item(0), double.class).doubleValue());
                    }

                    if (catMinAuto) {
                        categoryAxis.setMinValue(TypeUtils.convertTo(values.get_Item(values.size() - 1), double.class).doubleValue());
                    }

                    if (catMajorUnitAutomatic) {
                        categoryAxis.setMajorUnit(xMajorUnit);
                    }

                    if (catMinorUnitAutomatic) {
                        categoryAxis.setMinorUnit(xMajorUnit / ((float)5));
                    }
                }

                // The category axis layout is recomputed against the plot rectangle and point
                // count, using the first series.
                AxisRenderer.calculateLayout(layout.getPrimaryCategoryAxisData(), rectangle.copy(), pointsNumber, false,
                                             chSeries.get_Item(0));
            }
        }
    }

    /**
     * Returns 3 when both ends are automatic, overridden to 2 when minValue is zero and to 1 when
     * maxValue is zero, with the maxValue check winning when both are zero. It returns 1 when only
     * the minimum is automatic and 2 otherwise. autoScaleAxes passes the pool's first label as
     * minValue and its last label as maxValue.
     */
    private static int getAutoScaleMode(boolean isMaxValue, boolean isMinValue, double minValue, double maxValue) {
        int autoScale = 2;
        if (isMaxValue && isMinValue) {
            autoScale = 3;
            if (minValue == 0) {
                autoScale = 2;
            }
            if (maxValue == 0) {
                autoScale = 1;
            }

        } else if (!isMaxValue && isMinValue) {
            autoScale = 1;
        } else if (isMaxValue && !isMinValue) {
            autoScale = 2;
        } else {
            autoScale = 2;
        }

        return autoScale;
    }

    /**
     * Scans the first pointsNumber entries of every series and writes the results into the
     * single-element arrays. Null entries are skipped, and deleted points widen the X range but
     * not the Y range. Each range is seeded from the first point that contributes to it, so the
     * caller's initial values survive only when no point contributes.
     */
    private static void findValueRange(ResizableList<ChartSeries> chSeries, int pointsNumber, double[] maxXByRef, double[] minXByRef,
                                       double[] maxYByRef, double[] minYByRef) {
        boolean first_time = false;
        boolean second_time = false;
        for (int seriesIndex = 0; seriesIndex < chSeries.size(); ++seriesIndex) {
            ResizableList<DataLabel> points = chSeries.get_Item(seriesIndex).getPoints();
            for (int pointIndex = 0; pointIndex < pointsNumber; ++pointIndex) {
                DataLabel dataLabel = points.get_Item(pointIndex);
                if (dataLabel == null) {
                    continue;
                }

                if (!first_time) {
                    first_time = true;
                    maxXByRef[0] = dataLabel.getXValue();
                    minXByRef[0] = maxXByRef[0];
                } else {
                    if (dataLabel.getXValue() > maxXByRef[0]) {
                        maxXByRef[0] = dataLabel.getXValue();
                    }

                    if (dataLabel.getXValue() < minXByRef[0]) {
                        minXByRef[0] = dataLabel.getXValue();
                    }
                }

                if (dataLabel.isDeleted()) {
                    continue;
                }

                if (!second_time) {
                    second_time = true;
                    maxYByRef[0] = dataLabel.getYValue();
                    minYByRef[0] = maxYByRef[0];
                } else {
                    if (dataLabel.getYValue() > maxYByRef[0]) {
                        maxYByRef[0] = dataLabel.getYValue();
                    }

                    if (dataLabel.getYValue() < minYByRef[0]) {
                        minYByRef[0] = dataLabel.getYValue();
                    }
                }
            }
        }
    }

    /**
     * Copies nothing, since the class has no instance fields.
     */
    public void copyTo(ChartLayout other) {
    }

    /**
     * Because copyTo copies nothing, the result is simply a new instance.
     */
    public ChartLayout deepCopy() {
        ChartLayout result = new ChartLayout();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return deepCopy();
    }

    private boolean isEqualTo(ChartLayout other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof ChartLayout)) {
            return false;
        }

        // Any two ChartLayout instances compare equal, since isEqualTo returns true.
        return isEqualTo((ChartLayout)obj);
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }
}
