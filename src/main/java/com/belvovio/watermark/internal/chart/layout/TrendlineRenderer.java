/*
 * Fits trendline equations to chart series and draws them and their labels. renderTrendlines runs
 * first. For each trendline it gathers the series' non-missing points, fits one of several
 * regression forms (on log-transformed data for some of them) and stores the coefficients and
 * R-squared on the TrendlinePoint. renderSeriesTrendlines and renderSeriesCurveTrendlines then map
 * those equations into the plot rectangle, for a horizontal or a vertical category axis. They draw
 * straight segments, sampled curves or moving averages, and the line and curve drawers leave the
 * line's end point in the trendline's origin. buildTrendlineLabels reads that origin to place the
 * equation and R-squared text, or a custom label, beside the line. The class has no fields, and
 * all the rendering methods are static.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Computes, draws and labels the trendlines of chart series.
 */
class TrendlineRenderer extends ChartComponent {
    /**
     * Instances carry no state; the copy, clone and equality members below work on this empty
     * instance.
     */
    public TrendlineRenderer() {
    }

    /**
     * Computes the coefficients and the R-squared value of every trendline.
     *
     * @param layout the layout
     */
    static void renderTrendlines(ChartCategoryLayout layout) {
        // The list is read once here and again for each index. The series at index i supplies the
        // trendline settings, and clonedSeriesAxis at the same index supplies the data points that
        // are fitted.
        ResizableList clonedSeries = layout.getAllSeries();
        for (int i = 0; i < clonedSeries.size(); i++) {
            ChartSeries series = (ChartSeries) layout.getAllSeries().get_Item(i);
            ChartSeries clonedSeriesAxis = (ChartSeries) clonedSeries.get_Item(i);
            // A series with a null trendline list is skipped entirely.
            if (series.getTrendlines() != null) {
                for (int t = 0; t < series.getTrendlines().size(); t++) {
                    // The point arrays are rebuilt for every trendline, not once per series.
                    // Several fits rewrite the arrays in place, taking logarithms or subtracting
                    // the intercept, so a shared copy would feed altered data to the next
                    // trendline.
                    double[] valuesXdata = null;
                    double[] valuesYdata = null;
                    // One-element arrays act as out parameters, so collectSeriesRange can hand
                    // back two newly allocated arrays.
                    double[][] xDataHolder = new double[][]{valuesXdata};
                    double[][] yDataHolder = new double[][]{valuesYdata};
                    collectSeriesRange(clonedSeriesAxis, xDataHolder, yDataHolder);
                    valuesXdata = xDataHolder[0];
                    valuesYdata = yDataHolder[0];
                    double RSquare = 0.0;
                    TrendlinePoint trendlinePoint = (TrendlinePoint) series.getTrendlines().get_Item(t);
                    Trendline trendline = trendlinePoint.getTrendline();
                    // Any non-NaN intercept counts as set and pins the constant term of the fits
                    // that accept it. A NaN intercept lets the regression choose that term.
                    boolean isDefaultIntercept = !DoubleHelper.isNaN(trendline.getIntercept());
                    // A trendline with no line fill, or with fewer than two usable points, is left
                    // without a fit. Its stored coefficients and R-squared keep their earlier
                    // values because setRSquared below is never reached.
                    if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0 ||
                            valuesYdata.length < 2 || valuesXdata.length < 2) {
                        continue;
                    }
                    switch (trendline.getTrendlineType()) {
                        case 0: {
                            // exponential
                            double[] rSquaredHolder = new double[]{RSquare};
                            // This fit takes ln(value) = a·position + b and returns {a, e^b},
                            // which computeTrendlineValue evaluates as e^b·e^(a·x). A set
                            // intercept is passed in log form and then written back unchanged as
                            // the second coefficient.
                            trendlinePoint.setCoefficients(fitLinearCoefficients(valuesXdata, valuesYdata, isDefaultIntercept, trendline.getIntercept(), rSquaredHolder));
                            RSquare = rSquaredHolder[0];
                            break;
                        }
                        case 1: {
                            // linear
                            double[] rSquaredHolder = new double[]{RSquare};
                            // This is a least-squares line value = a·position + b, returned as {a,
                            // b}. A set intercept replaces b.
                            trendlinePoint.setCoefficients(fitPolynomialCoefficients(valuesXdata, valuesYdata, isDefaultIntercept, trendline.getIntercept(), rSquaredHolder));
                            RSquare = rSquaredHolder[0];
                            break;
                        }
                        case 2: {
                            // logarithmic
                            double[] rSquaredHolder = new double[]{RSquare};
                            // This fit takes value = a·ln(position) + b and returns {a, b}. No
                            // intercept argument is passed, so a set intercept has no effect on
                            // this type.
                            trendlinePoint.setCoefficients(fitExponentialCoefficients(valuesXdata, valuesYdata, rSquaredHolder));
                            RSquare = rSquaredHolder[0];
                            break;
                        }
                        case 4: {
                            // polynomial
                            double[] rSquaredHolder = new double[]{RSquare};
                            // The order is masked to an unsigned byte, 0 to 255. The fit regresses
                            // on the powers 1 through order of the position and lowers the order
                            // when there are too few points.
                            trendlinePoint.setCoefficients(fitPowerCoefficients(valuesXdata, valuesYdata, trendline.getOrder() & 0xff, isDefaultIntercept, trendline.getIntercept(), rSquaredHolder));
                            RSquare = rSquaredHolder[0];
                            break;
                        }
                        case 5: {
                            // power
                            double[] rSquaredHolder = new double[]{RSquare};
                            // This fit takes ln(value) = a·ln(position) + b and returns {a, e^b},
                            // which computeTrendlineValue evaluates as e^b·x^a.
                            trendlinePoint.setCoefficients(fitLogarithmicCoefficients(valuesXdata, valuesYdata, rSquaredHolder));
                            RSquare = rSquaredHolder[0];
                            break;
                        }
                        // Other types, including type 3 that the drawing code treats as a moving
                        // average, get no fit here. R-squared is then set to the initial 0.0
                        // below, and the coefficients are not touched.
                        default:
                            break;
                    }
                    trendlinePoint.setRSquared(RSquare);
                }
            }
        }
    }

    /**
     * Draws the trendlines of a series whose category axis is horizontal.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param layout            the layout
     */
    static void renderSeriesTrendlines(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            ChartCategoryLayout layout) {
        // An empty plot rectangle leaves no room to draw, so nothing is done.
        if (MathUtil.isEmpty(plotCoordinates.copy())) {
            return;
        }
        for (int t = 0; t < series.getTrendlines().size(); t++) {
            TrendlinePoint trendlinePoint = (TrendlinePoint) series.getTrendlines().get_Item(t);
            // A trendline is drawn only when its line has a fill and its coefficient array is
            // non-null and free of NaN. An empty array passes this check.
            if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0 ||
                    !isValidData(trendlinePoint.getCoefficients())) {
                continue;
            }
            // Types 0, 2, 4 and 5 are sampled along the axis as curves. Type 1 is drawn as one
            // straight segment, and type 3 as a moving average. Any other type is ignored.
            switch (trendlinePoint.getTrendline().getTrendlineType()) {
                case 0:
                case 2:
                case 4:
                case 5:
                    drawCurveTrendline(series, plotCoordinates.copy(), categoryLineAxis1, valueLineAxis2, trendlinePoint, layout);
                    break;
                case 1:
                    drawLinearTrendline(series, plotCoordinates.copy(), categoryLineAxis1, valueLineAxis2, trendlinePoint, layout);
                    break;
                case 3:
                    drawMovingAverageTrendline(series, plotCoordinates.copy(), categoryLineAxis1, valueLineAxis2, trendlinePoint, layout);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws a linear trendline as a straight line and stores its end point.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param trendlinePoint    the trendline
     * @param layout            the layout
     */
    private static void drawLinearTrendline(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            TrendlinePoint trendlinePoint,
            ChartCategoryLayout layout) {
        // This repeats the caller's filter so the method also stops when it is reached without it.
        if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0) {
            return;
        }
        ChartAxis currentCategory;
        ChartAxis currentValue;
        // Series plotted on the secondary axis are measured against the secondary category and
        // value axes. All other series use the primary pair.
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            currentCategory = layout.getPrimaryCategoryAxisData();
            currentValue = layout.getPrimaryValueAxisData();
        } else {
            currentCategory = layout.getSecondaryCategoryAxisData();
            currentValue = layout.getSecondaryValueAxisData();
        }
        double absStartXpoint = 0;
        double absEndXpoint = 0;
        double[] startHolder = new double[]{absStartXpoint};
        double[] endHolder = new double[]{absEndXpoint};
        // The bounds come back in category-axis units. They are the smallest and largest point
        // positions, widened by the trendline's backward and forward extension.
        computeTrendlineBounds(series, trendlinePoint, startHolder, endHolder);
        absStartXpoint = startHolder[0];
        absEndXpoint = endHolder[0];
        double minSeriesYvalue = currentValue.getMinScaled();
        double maxSeriesYvalue = currentValue.getMaxScaled();
        // On a logarithmic value axis, the origin value goes through toLogScale so it can be
        // compared with the axis's scaled minimum and maximum used below.
        double valueLineAxisX = currentValue.getAxisModel().isLogarithmic() ? currentValue.toLogScale(valueLineAxis2) : valueLineAxis2;
        double minSeriesXvalue = 0;
        double maxSeriesXvalue = 0.0f;
        // The major unit is measured in the category axis's own scale. It is used only for the
        // half-category offsets when points sit between categories.
        double majorUnitXvalue = currentCategory.getAxisModel().isLogarithmic() ? currentCategory.toLogScale(currentCategory.getMajorUnit()) : currentCategory.getMajorUnit();
        maxSeriesXvalue = currentCategory.getMaxScaled();
        minSeriesXvalue = currentCategory.getMinScaled();
        // date axis
        if (currentCategory.getAxisModel().getCategoryAxisType() == 2) {
            // On a date category axis, the major unit becomes the offset that
            // AxisRenderer.addUnits gives for the unit count in the axis's unit scale, measured
            // from 0.
            majorUnitXvalue = AxisRenderer.addUnits(0, currentCategory.getMajorUnitScale(), TypeUtils.castToInt32(Double.valueOf(currentCategory.getMajorUnit()), 14), 0, false);
        }
        double totalSeriesXvalues = 0;
        double startXpoint = 0;
        double endXpoint = 0;
        // When points sit on the category lines and there is no data table, positions map directly
        // across the axis span. Otherwise the span gains one major unit and the positions move
        // half a unit inward. For example, with min 1, max 5 and unit 1 the span is 5, and
        // positions 1 and 5 become offsets 0.5 and 4.5.
        if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable()) {
            totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue;
            startXpoint = absStartXpoint - minSeriesXvalue;
            endXpoint = absEndXpoint - minSeriesXvalue;
        } else {
            totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue + majorUnitXvalue;
            startXpoint = absStartXpoint - minSeriesXvalue + majorUnitXvalue / 2.0;
            endXpoint = absEndXpoint - minSeriesXvalue + majorUnitXvalue - majorUnitXvalue / 2.0;
        }
        // This gives pixels per category unit. With a span of 5 and a width of 500 it is 100, so
        // the offsets 0.5 and 4.5 land 50 and 450 pixels from the plot's edge.
        double scaleFactorCategoryLineAxis = plotCoordinates.getWidth() / totalSeriesXvalues;
        double pointX1Start = startXpoint * scaleFactorCategoryLineAxis;
        double pointX1;
        // Here the reversed flag is read from the primary category axis even when the series uses
        // the secondary one. A reversed axis measures from the right edge.
        if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) pointX1 = plotCoordinates.getRight() - pointX1Start;
        else pointX1 = plotCoordinates.getLeft() + pointX1Start;
        double scaledValueLineAxis1 = categoryLineAxis1;
        // The trendline value is taken relative to the axis-origin value, as a fraction of the
        // value range, times the plot height. With a range of 0 to 100, a height of 400, an origin
        // of 0 and a trend value of 25, the result is 100 pixels.
        double scaledValueLineAxis2 = (computeTrendlineValue(trendlinePoint, absStartXpoint) - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getHeight();
        double pointY1;
        // Screen y grows downward, so on a normal value axis a positive offset is subtracted from
        // the origin line's pixel position.
        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) pointY1 = scaledValueLineAxis1 - scaledValueLineAxis2;
        else pointY1 = scaledValueLineAxis1 + scaledValueLineAxis2;
        double pointX2Start = endXpoint * scaleFactorCategoryLineAxis;
        double pointX2;
        if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) pointX2 = plotCoordinates.getRight() - pointX2Start;
        else pointX2 = plotCoordinates.getLeft() + pointX2Start;
        scaledValueLineAxis1 = categoryLineAxis1;
        scaledValueLineAxis2 = (computeTrendlineValue(trendlinePoint, absEndXpoint) - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getHeight();
        double pointY2;
        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) pointY2 = scaledValueLineAxis1 - scaledValueLineAxis2;
        else pointY2 = scaledValueLineAxis1 + scaledValueLineAxis2;
        // The segment is painted with the trendline's fill color and line format.
        ShapeRenderer.paintFill(new FloatPoint((float) pointX1, (float) pointY1), new FloatPoint((float) pointX2, (float) pointY2), trendlinePoint.getFillHolder().getColor(), (LineFormat2) trendlinePoint.getTrendline().getLines().getFormat(), layout);
        // The end point is kept in origin, where buildTrendlineLabels places the equation label.
        trendlinePoint.origin = new FloatPoint((float) pointX2, (float) pointY2);
    }

    /**
     * Draws an exponential, polynomial, power or logarithmic trendline as a
     * curve and stores its end point.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param trendlinePoint    the trendline
     * @param layout            the layout
     */
    private static void drawCurveTrendline(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            TrendlinePoint trendlinePoint,
            ChartCategoryLayout layout) {
        if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0) {
            return;
        }
        ChartAxis currentCategory;
        ChartAxis currentValue;
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            currentCategory = layout.getPrimaryCategoryAxisData();
            currentValue = layout.getPrimaryValueAxisData();
        } else {
            currentCategory = layout.getSecondaryCategoryAxisData();
            currentValue = layout.getSecondaryValueAxisData();
        }
        // The value-axis range and origin are read as in the straight-line case. The sampled
        // points below use them to turn each trend value into a vertical pixel offset.
        double minSeriesYvalue = currentValue.getMinScaled();
        double maxSeriesYvalue = currentValue.getMaxScaled();
        double valueLineAxisX = currentValue.getAxisModel().isLogarithmic() ? currentValue.toLogScale(valueLineAxis2) : valueLineAxis2;
        double absStartXpoint = 0;
        double absEndXpoint = 0;
        double[] startHolder = new double[]{absStartXpoint};
        double[] endHolder = new double[]{absEndXpoint};
        computeTrendlineBounds(series, trendlinePoint, startHolder, endHolder);
        absStartXpoint = startHolder[0];
        absEndXpoint = endHolder[0];
        double minSeriesXvalue = 0;
        double maxSeriesXvalue = 0.0f;
        // This is the same major-unit and date-axis handling as for the straight line, used here
        // only for the half-unit shift of each sample.
        double majorUnitXvalue = currentCategory.getAxisModel().isLogarithmic() ? currentCategory.toLogScale(currentCategory.getMajorUnit()) : currentCategory.getMajorUnit();
        maxSeriesXvalue = currentCategory.getMaxScaled();
        minSeriesXvalue = currentCategory.getMinScaled();
        // date axis
        if (currentCategory.getAxisModel().getCategoryAxisType() == 2) {
            majorUnitXvalue = AxisRenderer.addUnits(0, currentCategory.getMajorUnitScale(), TypeUtils.castToInt32(Double.valueOf(currentCategory.getMajorUnit()), 14), 0, false);
        }
        double totalSeriesXvalues;
        if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
            totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue;
        else totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue + majorUnitXvalue;
        ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();
        // This step in category units equals one pixel of plot width, so the curve gets about one
        // sample per pixel column. A span of 5 over 500 pixels gives a step of 0.01.
        double movingFactorXvalue = totalSeriesXvalues / plotCoordinates.getWidth();
        // the curve is clipped to the category axis range
        double startXvalue = absStartXpoint < minSeriesXvalue ? minSeriesXvalue : absStartXpoint;
        // For example, bounds of 0.5 to 7 on an axis from 1 to 5 give samples from 1 through 5
        // only.
        double endXvalue = absEndXpoint > maxSeriesXvalue ? maxSeriesXvalue : absEndXpoint;
        // The step is added repeatedly, so the last sample is the last one not past endXvalue and
        // can fall short of it by up to one step. If the clipped start is past the end, no points
        // are produced.
        for (double nthXValue = startXvalue; nthXValue <= endXvalue; nthXValue += movingFactorXvalue) {
            double scaledXvalue2;
            // Each sample is mapped the same way as the straight line's end points, with a
            // half-unit shift when points sit between categories.
            if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable()) {
                scaledXvalue2 = (nthXValue - minSeriesXvalue) * plotCoordinates.getWidth() / totalSeriesXvalues;
            } else {
                scaledXvalue2 = (nthXValue - minSeriesXvalue + majorUnitXvalue / 2.0) * plotCoordinates.getWidth() / totalSeriesXvalues;
            }
            double pointX;
            // Unlike the straight-line drawer, this one reads the reversed flag from the series'
            // own category axis.
            if (currentCategory.getAxisModel().isPlotOrderReversed()) pointX = plotCoordinates.getRight() - scaledXvalue2;
            else pointX = plotCoordinates.getLeft() + scaledXvalue2;
            double scaledValueLineAxis1 = categoryLineAxis1;
            // The trend equation is evaluated at the sample's category position. It is then scaled
            // against the value range exactly as for the straight line.
            double scaledValueLineAxis2 = (computeTrendlineValue(trendlinePoint, nthXValue) - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getHeight();
            double pointY;
            if (!currentValue.getAxisModel().isPlotOrderReversed()) pointY = scaledValueLineAxis1 - scaledValueLineAxis2;
            else pointY = scaledValueLineAxis1 + scaledValueLineAxis2;
            points.addItem(new FloatPoint((float) pointX, (float) pointY).copy());
        }
        // The points are passed as a curve, and nothing is drawn unless there are at least two of
        // them.
        drawTrendlinePath(points, trendlinePoint, true, layout);
        // The last sample becomes the label anchor. copyTo writes into the existing origin object
        // instead of replacing it, and origin is left as it was when there are no samples.
        if (points.size() > 0) {
            ((FloatPoint) points.get_Item(points.size() - 1)).copyTo(trendlinePoint.origin);
        }
    }

    /**
     * Draws a moving average trendline.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param trendlinePoint    the trendline
     * @param layout            the layout
     */
    private static void drawMovingAverageTrendline(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            TrendlinePoint trendlinePoint,
            ChartCategoryLayout layout) {
        if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0)
            return;
        ChartAxis currentCategory;
        ChartAxis currentValue;
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            currentCategory = layout.getPrimaryCategoryAxisData();
            currentValue = layout.getPrimaryValueAxisData();
        } else {
            currentCategory = layout.getSecondaryCategoryAxisData();
            currentValue = layout.getSecondaryValueAxisData();
        }
        double minSeriesYvalue = currentValue.getMinScaled();
        double maxSeriesYvalue = currentValue.getMaxScaled();
        double valueLineAxisX = currentValue.getAxisModel().isLogarithmic() ? currentValue.toLogScale(valueLineAxis2) : valueLineAxis2;
        double absStartXpoint = 0;
        double absEndXpoint = 0;
        double[] startHolder = new double[]{absStartXpoint};
        double[] endHolder = new double[]{absEndXpoint};
        computeTrendlineBounds(series, trendlinePoint, startHolder, endHolder);
        absStartXpoint = startHolder[0];
        absEndXpoint = endHolder[0];
        double minSeriesXvalue = 0;
        double maxSeriesXvalue = 0.0f;
        double majorUnitXvalue = currentCategory.getAxisModel().isLogarithmic() ? currentCategory.toLogScale(currentCategory.getMajorUnit()) : currentCategory.getMajorUnit();
        maxSeriesXvalue = currentCategory.getMaxScaled();
        minSeriesXvalue = currentCategory.getMinScaled();
        // date axis
        if (currentCategory.getAxisModel().getCategoryAxisType() == 2) {
            majorUnitXvalue = AxisRenderer.addUnits(0, currentCategory.getMajorUnitScale(), TypeUtils.castToInt32(Double.valueOf(currentCategory.getMajorUnit()), 14), 0, false);
        }
        double totalSeriesXvalues = 0;
        if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
            totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue;
        else totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue + majorUnitXvalue;
        // This gives pixels per category unit, computed once because every average point uses the
        // same mapping.
        double scaleFactorCategoryLineAxis = plotCoordinates.getWidth() / totalSeriesXvalues;
        ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();
        // The averages use the series' data labels, while the bounds above use its data values.
        ResizableList<DataLabel> tempSeries = series.getDataLabels();
        // The period is read as an unsigned byte. Starting at period − 1 makes the first window
        // full: with a period of 3, the first point averages indexes 0 to 2.
        for (int i = (trendlinePoint.getTrendline().getPeriod() & 0xff) - 1; i < tempSeries.size(); i++) {
            DataLabel originalValue = (DataLabel) tempSeries.get_Item(i);
            double[] averageHolder = new double[]{0.0};
            // The window ends at index i and covers the previous period − 1 labels as well.
            boolean allMissing = computeAverageOverPeriod(i, trendlinePoint.getTrendline().getPeriod() & 0xff, tempSeries, averageHolder);
            double averageX = averageHolder[0];
            // A window with only missing points yields no vertex, so the line runs straight from
            // the previous average to the next one.
            if (allMissing) {
                continue;
            }
            double pointXStart;
            // The horizontal position is the label's own position, getYValue, and the vertical
            // position is the window's average value.
            if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                pointXStart = (originalValue.getYValue() - minSeriesXvalue) * scaleFactorCategoryLineAxis;
            else
                pointXStart = (originalValue.getYValue() - minSeriesXvalue + majorUnitXvalue / 2.0) * scaleFactorCategoryLineAxis;
            double pointX;
            if (currentCategory.getAxisModel().isPlotOrderReversed()) pointX = plotCoordinates.getRight() - pointXStart;
            else pointX = plotCoordinates.getLeft() + pointXStart;
            double scaledValueLineAxis1 = categoryLineAxis1;
            double scaledValueLineAxis2 = (averageX - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getHeight();
            double pointY;
            if (!currentValue.getAxisModel().isPlotOrderReversed()) pointY = scaledValueLineAxis1 - scaledValueLineAxis2;
            else pointY = scaledValueLineAxis1 + scaledValueLineAxis2;
            points.addItem(new FloatPoint((float) pointX, (float) pointY).copy());
        }
        // The averages are joined by straight segments, not a curve. This method never updates
        // origin, so a label uses whatever point origin already holds.
        drawTrendlinePath(points, trendlinePoint, false, layout);
    }

    /**
     * Draws a linear trendline on a chart whose category axis is vertical.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param trendlinePoint    the trendline
     * @param layout            the layout
     */
    private static void drawReversedLinearTrendline(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            TrendlinePoint trendlinePoint,
            ChartCategoryLayout layout) {
        if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0)
            return;
        ChartAxis currentCategory;
        ChartAxis currentValue;
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            currentCategory = layout.getPrimaryCategoryAxisData();
            currentValue = layout.getPrimaryValueAxisData();
        } else {
            currentCategory = layout.getSecondaryCategoryAxisData();
            currentValue = layout.getSecondaryValueAxisData();
        }
        double absStartXpoint = 0;
        double absEndXpoint = 0;
        double[] startHolder = new double[]{absStartXpoint};
        double[] endHolder = new double[]{absEndXpoint};
        computeTrendlineBounds(series, trendlinePoint, startHolder, endHolder);
        absStartXpoint = startHolder[0];
        absEndXpoint = endHolder[0];
        double minSeriesYvalue = currentValue.getMinScaled();
        double maxSeriesYvalue = currentValue.getMaxScaled();
        double valueLineAxisX = currentValue.getAxisModel().isLogarithmic() ? currentValue.toLogScale(valueLineAxis2) : valueLineAxis2;
        double minSeriesXvalue = 0;
        double maxSeriesXvalue = 0.0f;
        // The major unit is handled as in the horizontal drawers. Here it offsets positions along
        // the vertical category axis.
        double majorUnitXvalue = currentCategory.getAxisModel().isLogarithmic() ? currentCategory.toLogScale(currentCategory.getMajorUnit()) : currentCategory.getMajorUnit();
        minSeriesXvalue = currentCategory.getMinScaled();
        maxSeriesXvalue = currentCategory.getMaxScaled();
        // date axis
        if (currentCategory.getAxisModel().getCategoryAxisType() == 2) {
            majorUnitXvalue = AxisRenderer.addUnits(0, currentCategory.getMajorUnitScale(), TypeUtils.castToInt32(Double.valueOf(currentCategory.getMajorUnit()), 14), 0, false);
        }
        double totalSeriesXvalues = 0;
        double startXpoint = 0;
        double endXpoint = 0;
        if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable()) {
            // The span is taken as minimum − maximum and the offsets are measured from the
            // maximum. For points within the axis both are at most zero, so their ratio is
            // positive.
            totalSeriesXvalues = minSeriesXvalue - maxSeriesXvalue;
            startXpoint = absStartXpoint - maxSeriesXvalue;
            endXpoint = absEndXpoint - maxSeriesXvalue;
        } else {
            totalSeriesXvalues = minSeriesXvalue - maxSeriesXvalue + majorUnitXvalue;
            startXpoint = absStartXpoint - maxSeriesXvalue + (majorUnitXvalue / 2.0);
            endXpoint = absEndXpoint - maxSeriesXvalue + majorUnitXvalue - (majorUnitXvalue / 2.0);
        }
        // With a vertical category axis, the plot height scales the category positions and the
        // plot width scales the values.
        double scaleFactorCategoryLineAxis = plotCoordinates.getHeight() / totalSeriesXvalues;
        double pointX1Start = startXpoint * scaleFactorCategoryLineAxis;
        double pointX1;
        // In this method the pointX variables hold vertical pixel positions and the pointY
        // variables hold horizontal ones.
        if (!currentCategory.getAxisModel().isPlotOrderReversed()) pointX1 = plotCoordinates.getBottom() - pointX1Start;
        else pointX1 = plotCoordinates.getTop() + pointX1Start;
        double scaledValueLineAxis1 = categoryLineAxis1;
        // The value offset is scaled by the plot width because values run horizontally here.
        double scaledValueLineAxis2 = (computeTrendlineValue(trendlinePoint, absStartXpoint) - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getWidth();
        double pointY1;
        // Values grow to the right of the origin line on a normal value axis, so the offset is
        // added.
        if (!currentValue.getAxisModel().isPlotOrderReversed()) pointY1 = scaledValueLineAxis1 + scaledValueLineAxis2;
        else pointY1 = scaledValueLineAxis1 - scaledValueLineAxis2;
        double pointX2Start = endXpoint * scaleFactorCategoryLineAxis;
        double pointX2;
        if (!currentCategory.getAxisModel().isPlotOrderReversed())
            pointX2 = plotCoordinates.getBottom() - pointX2Start;
        else pointX2 = plotCoordinates.getTop() + pointX2Start;
        double scaledValueLine2Axis1 = categoryLineAxis1;
        double scaledValueLine2Axis2 = (computeTrendlineValue(trendlinePoint, absEndXpoint) - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getWidth();
        double pointY2;
        if (!currentValue.getAxisModel().isPlotOrderReversed()) pointY2 = scaledValueLine2Axis1 + scaledValueLine2Axis2;
        else pointY2 = scaledValueLine2Axis1 - scaledValueLine2Axis2;
        ShapeRenderer.paintFill(new FloatPoint((float) pointX1, (float) pointY1), new FloatPoint((float) pointX2, (float) pointY2), trendlinePoint.getFillHolder().getColor(), (LineFormat2) trendlinePoint.getTrendline().getLines().getFormat(), layout);
        // The label anchor is stored as (horizontal, vertical), which here is (pointY2, pointX2).
        trendlinePoint.origin = new FloatPoint((float) pointY2, (float) pointX2);
    }

    /**
     * Draws an exponential, polynomial, power or logarithmic trendline on a
     * chart whose category axis is vertical.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param trendlinePoint    the trendline
     * @param layout            the layout
     */
    private static void drawReversedCurveTrendline(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            TrendlinePoint trendlinePoint,
            ChartCategoryLayout layout) {
        if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0)
            return;
        ChartAxis currentCategory;
        ChartAxis currentValue;
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            currentCategory = layout.getPrimaryCategoryAxisData();
            currentValue = layout.getPrimaryValueAxisData();
        } else {
            currentCategory = layout.getSecondaryCategoryAxisData();
            currentValue = layout.getSecondaryValueAxisData();
        }
        double minSeriesYvalue = currentValue.getMinScaled();
        double maxSeriesYvalue = currentValue.getMaxScaled();
        double valueLineAxisX = currentValue.getAxisModel().isLogarithmic() ? currentValue.toLogScale(valueLineAxis2) : valueLineAxis2;
        double absStartXpoint = 0;
        double absEndXpoint = 0;
        double[] startHolder = new double[]{absStartXpoint};
        double[] endHolder = new double[]{absEndXpoint};
        computeTrendlineBounds(series, trendlinePoint, startHolder, endHolder);
        absStartXpoint = startHolder[0];
        absEndXpoint = endHolder[0];
        double minSeriesXvalue = 0;
        double maxSeriesXvalue = 0.0f;
        double majorUnitXvalue = currentCategory.getAxisModel().isLogarithmic() ? currentCategory.toLogScale(currentCategory.getMajorUnit()) : currentCategory.getMajorUnit();
        maxSeriesXvalue = currentCategory.getMaxScaled();
        minSeriesXvalue = currentCategory.getMinScaled();
        // date axis
        if (currentCategory.getAxisModel().getCategoryAxisType() == 2) {
            majorUnitXvalue = AxisRenderer.addUnits(0, currentCategory.getMajorUnitScale(), TypeUtils.castToInt32(Double.valueOf(currentCategory.getMajorUnit()), 14), 0, false);
        }
        double totalSeriesXvalues;
        if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
            totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue;
        else totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue + majorUnitXvalue;
        ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();
        // This step in category units equals one pixel of plot height.
        double movingFactorYvalue = totalSeriesXvalues / plotCoordinates.getHeight();
        // Unlike the horizontal curve drawer, the samples are not clipped to the axis range. They
        // run over the full bounds, including any backward and forward extension.
        for (double nthXValue = absStartXpoint; nthXValue <= absEndXpoint; nthXValue += movingFactorYvalue) {
            double scaledXvalue2;
            if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable()) {
                scaledXvalue2 = (nthXValue - minSeriesXvalue) * plotCoordinates.getHeight() / totalSeriesXvalues;
            } else {
                scaledXvalue2 = (nthXValue - minSeriesXvalue + majorUnitXvalue / 2.0) * plotCoordinates.getHeight() / totalSeriesXvalues;
            }
            double pointY;
            // Category positions rise from the bottom edge unless the axis is reversed, in which
            // case they run down from the top.
            if (!currentCategory.getAxisModel().isPlotOrderReversed()) pointY = plotCoordinates.getBottom() - scaledXvalue2;
            else pointY = plotCoordinates.getTop() + scaledXvalue2;
            double scaledValueLineAxis1 = categoryLineAxis1;
            double scaledValueLineAxis2 = (computeTrendlineValue(trendlinePoint, nthXValue) - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getWidth();
            double pointX;
            // The value offset is added toward the right of the origin line unless the value axis
            // is reversed.
            if (!currentValue.getAxisModel().isPlotOrderReversed()) pointX = scaledValueLineAxis1 + scaledValueLineAxis2;
            else pointX = scaledValueLineAxis1 - scaledValueLineAxis2;
            points.addItem(new FloatPoint((float) pointX, (float) pointY).copy());
        }
        // As in the horizontal case, the samples are drawn as a curve, and the last sample becomes
        // the label anchor when there is one.
        drawTrendlinePath(points, trendlinePoint, true, layout);
        if (points.size() > 0) {
            ((FloatPoint) points.get_Item(points.size() - 1)).copyTo(trendlinePoint.origin);
        }
    }

    /**
     * Draws a moving average trendline on a chart whose category axis is
     * vertical.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param trendlinePoint    the trendline
     * @param layout            the layout
     */
    private static void drawReversedMovingAverageTrendline(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            TrendlinePoint trendlinePoint,
            ChartCategoryLayout layout) {
        if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0)
            return;
        ChartAxis currentCategory;
        ChartAxis currentValue;
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            currentCategory = layout.getPrimaryCategoryAxisData();
            currentValue = layout.getPrimaryValueAxisData();
        } else {
            currentCategory = layout.getSecondaryCategoryAxisData();
            currentValue = layout.getSecondaryValueAxisData();
        }
        double minSeriesYvalue = currentValue.getMinScaled();
        double maxSeriesYvalue = currentValue.getMaxScaled();
        double valueLineAxisX = currentValue.getAxisModel().isLogarithmic() ? currentValue.toLogScale(valueLineAxis2) : valueLineAxis2;
        double absStartXpoint = 0;
        double absEndXpoint = 0;
        double[] startHolder = new double[]{absStartXpoint};
        double[] endHolder = new double[]{absEndXpoint};
        computeTrendlineBounds(series, trendlinePoint, startHolder, endHolder);
        absStartXpoint = startHolder[0];
        absEndXpoint = endHolder[0];
        double minSeriesXvalue = 0;
        double maxSeriesXvalue = 0.0f;
        double majorUnitXvalue = currentCategory.getAxisModel().isLogarithmic() ? currentCategory.toLogScale(currentCategory.getMajorUnit()) : currentCategory.getMajorUnit();
        maxSeriesXvalue = currentCategory.getMaxScaled();
        minSeriesXvalue = currentCategory.getMinScaled();
        // date axis
        if (currentCategory.getAxisModel().getCategoryAxisType() == 2) {
            majorUnitXvalue = AxisRenderer.addUnits(0, currentCategory.getMajorUnitScale(), TypeUtils.castToInt32(Double.valueOf(currentCategory.getMajorUnit()), 14), 0, false);
        }
        double totalSeriesXvalues;
        if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
            totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue;
        else totalSeriesXvalues = maxSeriesXvalue - minSeriesXvalue + majorUnitXvalue;
        // Pixels per category unit along the vertical axis are computed once for all the averages.
        double scaleFactorCategoryLineAxis = plotCoordinates.getHeight() / totalSeriesXvalues;
        ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();
        ResizableList<DataLabel> tempSeries = series.getDataLabels();
        // The first full window ends at index period − 1, as in the horizontal moving average.
        for (int i = (trendlinePoint.getTrendline().getPeriod() & 0xff) - 1; i < tempSeries.size(); i++) {
            DataLabel originalValue = (DataLabel) tempSeries.get_Item(i);
            double[] averageHolder = new double[]{0.0};
            // Each vertex uses the average of the non-missing values in the window ending at i. An
            // all-missing window adds no vertex.
            boolean allMissing = computeAverageOverPeriod(i, trendlinePoint.getTrendline().getPeriod() & 0xff, tempSeries, averageHolder);
            double averageX = averageHolder[0];
            if (allMissing) {
                continue;
            }
            double pointYStart;
            if (!currentCategory.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                pointYStart = (originalValue.getYValue() - minSeriesXvalue) * scaleFactorCategoryLineAxis;
            else
                pointYStart = (originalValue.getYValue() - minSeriesXvalue + majorUnitXvalue / 2.0) * scaleFactorCategoryLineAxis;
            double pointY;
            // The label's position is measured up from the bottom edge, or down from the top on a
            // reversed axis.
            if (!currentCategory.getAxisModel().isPlotOrderReversed()) pointY = plotCoordinates.getBottom() - pointYStart;
            else pointY = plotCoordinates.getTop() + pointYStart;
            double scaledValueLineAxis1 = categoryLineAxis1;
            double scaledValueLineAxis2 = (averageX - valueLineAxisX) / (maxSeriesYvalue - minSeriesYvalue) * plotCoordinates.getWidth();
            double pointX;
            // The average is placed horizontally, relative to the value-axis origin line.
            if (!currentValue.getAxisModel().isPlotOrderReversed()) pointX = scaledValueLineAxis1 + scaledValueLineAxis2;
            else pointX = scaledValueLineAxis1 - scaledValueLineAxis2;
            points.addItem(new FloatPoint((float) pointX, (float) pointY).copy());
        }
        // The vertices are joined as straight segments, and origin is not changed.
        drawTrendlinePath(points, trendlinePoint, false, layout);
    }

    /**
     * Draws the trendlines of a series whose category axis is vertical.
     *
     * @param series            the series
     * @param plotCoordinates   the plot area
     * @param categoryLineAxis1 the position of the value axis origin
     * @param valueLineAxis2    the value at the axis origin
     * @param layout            the layout
     */
    static void renderSeriesCurveTrendlines(
            ChartSeries series,
            IntRectangle plotCoordinates,
            float categoryLineAxis1,
            double valueLineAxis2,
            ChartCategoryLayout layout) {
        // Nothing is drawn into an empty plot rectangle.
        if (MathUtil.isEmpty(plotCoordinates.copy())) {
            return;
        }
        for (int t = 0; t < series.getTrendlines().size(); t++) {
            TrendlinePoint trendlinePoint = (TrendlinePoint) series.getTrendlines().get_Item(t);
            // Unlike the horizontal version, a trendline without a line fill ends the whole loop
            // here. Trendlines after it in the series are not drawn.
            if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0) {
                return;
            }
            if (!isValidData(trendlinePoint.getCoefficients())) {
                continue;
            }
            // The dispatch matches the horizontal version, using the drawers for a vertical
            // category axis.
            switch (trendlinePoint.getTrendline().getTrendlineType()) {
                case 0:
                case 2:
                case 4:
                case 5:
                    drawReversedCurveTrendline(series, plotCoordinates.copy(), categoryLineAxis1, valueLineAxis2, trendlinePoint, layout);
                    break;
                case 1:
                    drawReversedLinearTrendline(series, plotCoordinates.copy(), categoryLineAxis1, valueLineAxis2, trendlinePoint, layout);
                    break;
                case 3:
                    drawReversedMovingAverageTrendline(series, plotCoordinates.copy(), categoryLineAxis1, valueLineAxis2, trendlinePoint, layout);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Averages the values of the period that ends at the given point.
     *
     * @param pointIndex         the index of the last point of the period
     * @param forwardPeriodCount the period length
     * @param tempSeries         the data points
     * @param average            receives the average
     * @return true when every point of the period is missing
     */
    private static boolean computeAverageOverPeriod(
            int pointIndex,
            int forwardPeriodCount,
            ResizableList<DataLabel> tempSeries,
            double[] average) {
        double sum = 0;
        int naCount = 0;
        // The window runs from pointIndex − forwardPeriodCount + 1 up to pointIndex. Callers start
        // at forwardPeriodCount − 1, so the first index is never below 0.
        for (int i = pointIndex - forwardPeriodCount + 1; i <= pointIndex; i++) {
            DataLabel dataLabel = tempSeries.get_Item(i);
            // A null label counts the same as a missing one. Only the values of present points are
            // summed.
            if (dataLabel != null && !dataLabel.isMissing()) {
                sum += dataLabel.getXValue();
            } else {
                naCount++;
            }
        }
        // When every point in the window is missing, there is nothing to divide by. The average is
        // reported as 0 together with true.
        if (forwardPeriodCount == naCount) {
            average[0] = 0;
            return true;
        }
        // The divisor counts only present points. For example, values 4, missing and 8 give 12 / 2
        // = 6.
        average[0] = sum / (forwardPeriodCount - naCount);
        return false;
    }

    /**
     * Evaluates the trendline equation at the given position.
     *
     * @param trendlinePoint the trendline
     * @param valueLineAxis2 the position on the category axis
     * @return the trendline value
     */
    private static double computeTrendlineValue(TrendlinePoint trendlinePoint, double valueLineAxis2) {
        // The coefficient layout depends on the fit that produced it. Types 0 and 5 hold {a,
        // multiplier}, types 1 and 2 hold {slope, constant}, and type 4 runs from the highest
        // power down to the constant.
        double[] trendlineValues = trendlinePoint.getCoefficients();
        switch (trendlinePoint.getTrendline().getTrendlineType()) {
            case 0:
                // This evaluates b·e^(a·x). For example, {0.5, 2} at x = 2 gives 2·e ≈ 5.44.
                return trendlineValues[1] * MathUtils.pow(Math.E, trendlineValues[0] * valueLineAxis2);
            case 1:
                return trendlineValues[0] * valueLineAxis2 + trendlineValues[1];
            case 2:
                // This evaluates a·ln(x) + b. For example, {1.5, 2} at x = 1 gives 2.
                return trendlineValues[0] * MathUtils.log(valueLineAxis2) + trendlineValues[1];
            case 4: {
                double dvalueLineAxis2 = 0.0;
                // Each coefficient is multiplied by x raised to its position counted from the end.
                // For example, {2, 3, 1} at x = 2 gives 2·4 + 3·2 + 1 = 15.
                for (int i = 0; i < trendlineValues.length; i++) {
                    dvalueLineAxis2 +=
                            trendlineValues[i] * MathUtils.pow(valueLineAxis2, trendlineValues.length - 1 - i);
                }
                return dvalueLineAxis2;
            }
            case 5:
                // This evaluates b·x^a. For example, {0.5, 3} at x = 4 gives 3·2 = 6.
                return trendlineValues[1] * MathUtils.pow(valueLineAxis2, trendlineValues[0]);
            default:
                // Other types, including the moving average, have no equation and evaluate to 0.
                return 0.0;
        }
    }

    /**
     * Draws the trendline through the given points.
     *
     * @param points         the points
     * @param trendlinePoint the trendline
     * @param cross          true to draw a curve, false to draw straight segments
     * @param layout         the layout
     */
    static void drawTrendlinePath(
            ResizableList<FloatPoint> points,
            TrendlinePoint trendlinePoint,
            boolean cross,
            ChartCategoryLayout layout) {
        // The point list is copied into an array because the GraphicsPath methods take arrays.
        FloatPoint[] temp = points.toArray(new FloatPoint[0]);
        // One point cannot form a line, so lists with fewer than two points are not drawn.
        if (temp.length > 1) {
            GraphicsPath path = new GraphicsPath();
            if (cross) {
                // The curve-based trendlines pass cross = true and get a closed curve through the
                // points.
                path.addClosedCurve(temp);
            } else {
                // The moving averages pass cross = false and get a polyline through the points.
                path.addLines(temp);
            }
            // The path is stroked with the trendline's color value and line settings, and the
            // platform's default color is passed as the second color.
            ShapeRenderer.drawPathPaint(trendlinePoint.getFillHolder().getColor().getColorValue(), Color2.DEFAULT_COLOR.getColor(), layout, path, (FillPair) trendlinePoint.getTrendline().getLines());
        }
    }

    /**
     * Collects the values of the non-missing data points of a series.
     *
     * @param clonedSeries the series
     * @param valuesXdata  receives the point values
     * @param valuesYdata  receives the point positions
     */
    private static void collectSeriesRange(
            ChartSeries clonedSeries,
            double[][] valuesXdata,
            double[][] valuesYdata) {
        // Find minimum value in Y axis
        double minaxisYvalue = Integer.MAX_VALUE;
        for (int row = 0; row < clonedSeries.getDataValues().size(); row++) {
            DataLabel tempDataLabel = (DataLabel) clonedSeries.getDataValues().get_Item(row);
            if (tempDataLabel != null && !tempDataLabel.isMissing() && tempDataLabel.getYValue() < minaxisYvalue) {
                minaxisYvalue = tempDataLabel.getYValue();
            }
        }
        // The count starts at every row and drops by one for each null or missing label. The
        // arrays below are then sized exactly.
        int validPoints = clonedSeries.getDataValues().size();
        for (int row = 0; row < clonedSeries.getDataValues().size(); row++) {
            DataLabel tempDataLabel = (DataLabel) clonedSeries.getDataValues().get_Item(row);
            if ((tempDataLabel == null) || (tempDataLabel.isMissing())) {
                --validPoints;
            }
        }
        // The new arrays replace whatever the holders held, so each call gives fresh arrays.
        valuesXdata[0] = new double[validPoints];
        valuesYdata[0] = new double[validPoints];
        int nthpoint = 0;
        for (int row = 0; row < clonedSeries.getDataValues().size(); row++) {
            DataLabel tempDataLabel = (DataLabel) clonedSeries.getDataValues().get_Item(row);
            if (tempDataLabel == null) continue;
            if (tempDataLabel.isMissing()) continue;
            // The X array receives each point's value and the Y array its position, in row order.
            // For example, five rows with one null and one missing give arrays of length 3.
            valuesXdata[0][nthpoint] = tempDataLabel.getXValue();
            valuesYdata[0][nthpoint] = tempDataLabel.getYValue();
            nthpoint++;
        }
    }

    /**
     * Computes the range covered by the trendline, extended by its backward
     * and forward values.
     *
     * @param currentSeries  the series
     * @param trendlinePoint the trendline
     * @param dminAxis       receives the start of the range
     * @param dmaxAxis       receives the end of the range
     */
    private static void computeTrendlineBounds(
            ChartSeries currentSeries,
            TrendlinePoint trendlinePoint,
            double[] dminAxis,
            double[] dmaxAxis) {
        // These extreme starting values are replaced by the first non-null label. They survive
        // only when the series has no labels to read.
        dminAxis[0] = Integer.MAX_VALUE;
        dmaxAxis[0] = Integer.MIN_VALUE;
        ResizableList tempSeries = currentSeries.getDataValues();
        boolean isAllzero = true;
        for (int k = 0; k < tempSeries.size(); k++) {
            // Only null entries are skipped. Missing labels still count toward the range through
            // their positions.
            if (tempSeries.get_Item(k) == null) continue;
            double originalValue = ((DataLabel) tempSeries.get_Item(k)).getYValue();
            // The first non-null label seeds both the minimum and the maximum. Later labels can
            // only widen them.
            if (isAllzero) {
                dminAxis[0] = originalValue;
                dmaxAxis[0] = originalValue;
                isAllzero = false;
            }
            if (originalValue < dminAxis[0]) dminAxis[0] = originalValue;
            if (originalValue > dmaxAxis[0]) dmaxAxis[0] = originalValue;
        }
        // A series with no non-null labels gets the range 0 to 0 before the extensions are
        // applied.
        if (isAllzero) {
            dminAxis[0] = 0;
            dmaxAxis[0] = 0;
        }
        // A NaN extension is ignored. For example, positions 1 to 5 with backward 0.5 and forward
        // 2 give the range 0.5 to 7.
        if (!DoubleHelper.isNaN(trendlinePoint.getTrendline().getBackward())) {
            dminAxis[0] = dminAxis[0] - trendlinePoint.getTrendline().getBackward();
        }
        if (!DoubleHelper.isNaN(trendlinePoint.getTrendline().getForward())) {
            dmaxAxis[0] = dmaxAxis[0] + trendlinePoint.getTrendline().getForward();
        }
    }

    /**
     * Returns false for a null array or one that holds any NaN, and true for an empty array.
     */
    private static boolean isValidData(double[] values) {
        if (values == null) return false;
        for (double value : values)
            if (DoubleHelper.isNaN(value))
                return false;
        return true;
    }

    /**
     * Regresses the point values on a single column of positions and returns row 0 of the
     * regression result as the coefficients. R-squared is read from the first entry of row 2. The
     * values array is changed in place when an intercept is set.
     */
    private static double[] fitPolynomialCoefficients(
            double[] valuesXdata,
            double[] valuesYdata,
            boolean isDefaultIntercept,
            double intercept,
            double[] RSquare) {
        double[][] z = new double[valuesXdata.length][];
        for (int i = 0; i < valuesXdata.length; i++) {
            z[i] = new double[] {valuesYdata[i]};
        }
        double[][] result = null;
        // With a set intercept, it is subtracted from every value so that the fit through the
        // origin matches a line through that intercept. The caller's array keeps the shifted
        // values.
        if (isDefaultIntercept) {
            for (int i = 0; i < valuesXdata.length; i++) {
                valuesXdata[i] = valuesXdata[i] - intercept;
            }
            result = RegressionMath.polyFitNoIntercept(valuesXdata, z);
        } else {
            result = RegressionMath.polyFitWithIntercept(valuesXdata, z);
        }
        // The coefficient count follows the regression result, not the number of points.
        double[] coefficients = new double[result[0].length];
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i] = result[0][i];
            // a fixed intercept replaces the last coefficient
            if (i == coefficients.length - 1 && isDefaultIntercept) {
                coefficients[i] = intercept;
            }
        }
        // The fitted R-squared is reported through the one-element array.
        RSquare[0] = result[2][0];
        return coefficients;
    }

    /**
     * Builds the position powers 1 through order for each point and regresses the values on them.
     * This is the fit used for type 4, evaluated as a polynomial.
     */
    private static double[] fitPowerCoefficients(
            double[] valuesXdata,
            double[] valuesYdata,
            int order,
            boolean isDefaultIntercept,
            double intercept,
            double[] RSquare) {
        double[][] z = new double[valuesYdata.length][];
        // The order is capped at one less than the number of points. For example, order 6 with 4
        // points is fitted at order 3.
        if (order > (valuesYdata.length - 1)) {
            order = valuesYdata.length - 1;
        }
        // powers 1..order of every position
        for (int i = 0; i < valuesYdata.length; i++) {
            // Each row has one column per power. Row i holds position, position², and so on up to
            // position^order.
            z[i] = new double[order];
            z[i][0] = valuesYdata[i];
            for (int j = 1; j < order; j++) {
                // Each power is the previous one times the position. A position of 3 with order 3
                // gives {3, 9, 27}.
                z[i][j] = valuesYdata[i] * z[i][j - 1];
            }
        }
        double[][] result = null;
        if (isDefaultIntercept) {
            for (int i = 0; i < valuesXdata.length; i++) {
                valuesXdata[i] = valuesXdata[i] - intercept;
            }
            result = RegressionMath.polyFitNoIntercept(valuesXdata, z);
        } else {
            result = RegressionMath.polyFitWithIntercept(valuesXdata, z);
        }
        // The set intercept replaces the last coefficient, the constant term, as in the linear
        // fit.
        double[] coefficients = new double[result[0].length];
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i] = result[0][i];
            if (i == coefficients.length - 1 && isDefaultIntercept) {
                coefficients[i] = intercept;
            }
        }
        RSquare[0] = result[2][0];
        return coefficients;
    }

    /**
     * Takes the logarithm of both values and positions in place and fits a straight line to them.
     * The resulting {a, e^b} is evaluated as e^b·x^a, so this serves type 5.
     */
    private static double[] fitLogarithmicCoefficients(
            double[] valuesXdata,
            double[] valuesYdata,
            double[] RSquare) {
        for (int i = 0; i < valuesXdata.length; i++) {
            valuesXdata[i] = MathUtils.log(valuesXdata[i]);
            valuesYdata[i] = MathUtils.log(valuesYdata[i]);
        }
        double[] result = fitPolynomialCoefficients(valuesXdata, valuesYdata, false, 0.0, RSquare);
        // The fitted constant is ln(multiplier), so it is turned back into the multiplier with
        // exp.
        result[1] = MathUtils.exp(result[1]);
        return result;
    }

    /**
     * Takes the logarithm of the positions only and fits value = a·ln(position) + b. The
     * coefficients are returned as fitted, and type 2 evaluates them.
     */
    private static double[] fitExponentialCoefficients(
            double[] valuesXdata,
            double[] valuesYdata,
            double[] RSquare) {
        for (int i = 0; i < valuesXdata.length; i++) {
            valuesYdata[i] = MathUtils.log(valuesYdata[i]);
        }
        return fitPolynomialCoefficients(valuesXdata, valuesYdata, false, 0.0, RSquare);
    }

    /**
     * Takes the logarithm of the values and fits them against the positions. The constant is then
     * turned back from log form, giving {a, multiplier} for the type-0 equation b·e^(a·x).
     */
    private static double[] fitLinearCoefficients(
            double[] valuesXdata,
            double[] valuesYdata,
            boolean isDefaultIntercept,
            double intercept,
            double[] RSquare) {
        for (int i = 0; i < valuesXdata.length; i++) {
            valuesXdata[i] = MathUtils.log(valuesXdata[i]);
        }
        double dintercept = 0.0;
        // A set intercept is moved into log space so that it matches the logged values it is
        // subtracted from.
        if (isDefaultIntercept) dintercept = MathUtils.log(intercept);
        double[] result =
                fitPolynomialCoefficients(
                        valuesXdata, valuesYdata, isDefaultIntercept, dintercept, RSquare);
        // The stored multiplier is the set intercept itself when one is given. Otherwise it is the
        // exponential of the fitted log constant.
        if (isDefaultIntercept) result[1] = intercept;
        else result[1] = MathUtils.exp(result[1]);
        return result;
    }

    /**
     * Draws the equation and R-squared labels, or the custom text, of the
     * trendlines of a series.
     *
     * @param defaultSeries      the series that gives the chart type and layout
     * @param currentTrendSeries the series whose trendlines are labelled
     */
    static void buildTrendlineLabels(
            ChartSeries defaultSeries,
            ChartSeries currentTrendSeries) {
        // Bar charts count as horizontal. Their labels are centred below the anchor instead of
        // placed to its left.
        boolean isHorizontal = ChartTypes.isChartTypeBar(defaultSeries.getChartGroup().getType());
        ChartCategoryLayout layout = defaultSeries.getLayout();
        for (int t = 0; t < currentTrendSeries.getTrendlines().size(); t++) {
            TrendlinePoint trendlinePoint = (TrendlinePoint) currentTrendSeries.getTrendlines().get_Item(t);
            // A trendline without a line fill stops labelling for the rest of this series, not
            // just for this trendline.
            if (trendlinePoint.getTrendline().getLines().getFormat().getFillFormat().getFillType() == 0)
                return;
            if (!isValidData(trendlinePoint.getCoefficients())) {
                continue;
            }
            IntRectangle drawingRect = null;
            // An empty text label means the label is built from the equation and R-squared. Any
            // other text is drawn as it stands in the branch below.
            if (StringHelper.isNullOrEmpty(trendlinePoint.getTrendline().getTextLabel().getText())) {
                ResizableList<String> formatStrings = new ResizableList<String>();
                ResizableList<String> secondStrings = new ResizableList<String>();
                // Each equation is split into parts. With three parts, the second is a raised
                // exponent between two normal parts. With two parts, the second is the raised
                // exponent. A single part is drawn as one string.
                if (trendlinePoint.getTrendline().getDisplayEquation()) {
                    double[] trendlineValues = trendlinePoint.getCoefficients();
                    // The formatted values are absolute values, so the signs are written
                    // separately from the coefficient signs.
                    String[] formattedValues = formatEquationValues(trendlinePoint.getCoefficients(), trendlinePoint);
                    switch (trendlinePoint.getTrendline().getTrendlineType()) {
                        // This label reads exactly three coefficients. For example, {2, −3, 1}
                        // gives the parts "y = 2x", "2" and " - 3x + 1".
                        case 4: {
                            // polynomial
                            String polyTrendEqn = "y = ";
                            // When the leading coefficient is zero, no head and no exponent part
                            // are added, and the label becomes the single tail string.
                            if (trendlineValues[0] != 0) {
                                if (trendlineValues[0] < 0)
                                    polyTrendEqn = StringHelper.concat(polyTrendEqn, " -");
                                String polyTrendHead;
                                // A coefficient of ±1 is written as a bare x, without the digit.
                                if (MathUtils.abs(trendlineValues[0]) == 1) {
                                    polyTrendHead = StringHelper.concat(polyTrendEqn, "x");
                                } else {
                                    polyTrendHead = StringHelper.concat(polyTrendEqn, StringHelper.concatAll(formattedValues[0], "x"));
                                }
                                formatStrings.addItem(polyTrendHead);
                                // The "2" part is the exponent raised above the x² term.
                                formatStrings.addItem("2");
                            }
                            String polyTrendTail = "";
                            if (trendlineValues[1] != 0) {
                                String signedTail;
                                if (trendlineValues[1] < 0) {
                                    signedTail = StringHelper.concat(polyTrendTail, " - ");
                                } else {
                                    signedTail = StringHelper.concat(polyTrendTail, " + ");
                                }
                                if (MathUtils.abs(trendlineValues[1]) == 1) {
                                    polyTrendTail = StringHelper.concat(signedTail, "x");
                                } else {
                                    polyTrendTail = StringHelper.concat(signedTail, StringHelper.concatAll(formattedValues[1], "x"));
                                }
                            }
                            // The constant is written after its sign only when it is nonzero.
                            if (trendlineValues[2] != 0) {
                                if (trendlineValues[2] > 0)
                                    polyTrendTail = StringHelper.concat(polyTrendTail, " + ");
                                else if (trendlineValues[2] < 0)
                                    polyTrendTail = StringHelper.concat(polyTrendTail, " - ");
                                polyTrendTail = StringHelper.concat(polyTrendTail, formattedValues[2]);
                            }
                            formatStrings.addItem(polyTrendTail);
                            break;
                        }
                        // For example, {0.5, 2} gives the parts "y = 2e" and "0.5x", which are
                        // drawn as 2e raised to 0.5x.
                        case 0: {
                            // exponential
                            String trendlineExpEquation = "y = ";
                            if (trendlineValues[1] < 0) trendlineExpEquation = StringHelper.concat(trendlineExpEquation, " -");
                            if (MathUtils.abs(trendlineValues[1]) == 1) trendlineExpEquation = StringHelper.concat(trendlineExpEquation, "e");
                            else trendlineExpEquation = StringHelper.concat(trendlineExpEquation, StringHelper.concatAll(formattedValues[1], "e"));
                            formatStrings.addItem(trendlineExpEquation);
                            trendlineExpEquation = "";
                            if (trendlineValues[0] < 0) trendlineExpEquation = StringHelper.concat(trendlineExpEquation, " - ");
                            if (MathUtils.abs(trendlineValues[0]) == 1) trendlineExpEquation = StringHelper.concat(trendlineExpEquation, "x");
                            else trendlineExpEquation = StringHelper.concat(trendlineExpEquation, StringHelper.concatAll(formattedValues[0], "x"));
                            formatStrings.addItem(trendlineExpEquation);
                            break;
                        }
                        // For example, {2, 1} gives "y = 2x + 1", and {1, 0} gives "y = x".
                        case 1: {
                            // linear
                            String trendlineLinEquation = "y = ";
                            if (trendlineValues[0] < 0) trendlineLinEquation = StringHelper.concat(trendlineLinEquation, " -");
                            if (MathUtils.abs(trendlineValues[0]) == 1) trendlineLinEquation = StringHelper.concat(trendlineLinEquation, "x");
                            else trendlineLinEquation = StringHelper.concat(trendlineLinEquation, StringHelper.concatAll(formattedValues[0], "x"));
                            if (trendlineValues[1] != 0) {
                                if (trendlineValues[1] > 0) trendlineLinEquation = StringHelper.concat(trendlineLinEquation, " + ");
                                else if (trendlineValues[1] < 0) trendlineLinEquation = StringHelper.concat(trendlineLinEquation, " - ");
                                trendlineLinEquation = StringHelper.concat(trendlineLinEquation, formattedValues[1]);
                            }
                            formatStrings.addItem(trendlineLinEquation);
                            break;
                        }
                        // For example, {1.5, 2} gives "y = 1.5Ln(x) + 2". The string is added only
                        // inside the branch for a nonzero constant.
                        case 2: {
                            // logarithmic
                            String trendlineLogEquation = "y = ";
                            if (trendlineValues[0] < 0) trendlineLogEquation = StringHelper.concat(trendlineLogEquation, " -");
                            if (MathUtils.abs(trendlineValues[0]) == 1) trendlineLogEquation = StringHelper.concat(trendlineLogEquation, "x");
                            else trendlineLogEquation = StringHelper.concat(trendlineLogEquation, StringHelper.concatAll(formattedValues[0], "Ln(x)"));
                            if (trendlineValues[1] != 0) {
                                if (trendlineValues[1] > 0) trendlineLogEquation = StringHelper.concat(trendlineLogEquation, " + ");
                                else if (trendlineValues[1] < 0) trendlineLogEquation = StringHelper.concat(trendlineLogEquation, " - ");
                                formatStrings.addItem(StringHelper.concat(trendlineLogEquation, formattedValues[1]));
                            }
                            break;
                        }
                        // For example, {0.8, 3} gives the parts "y = 3x" and "0.8", with the
                        // second drawn as the exponent.
                        case 5: {
                            // power
                            String trendlinePowerEquation = "y = ";
                            if (trendlineValues[1] < 0) trendlinePowerEquation = StringHelper.concat(trendlinePowerEquation, " -");
                            if (MathUtils.abs(trendlineValues[1]) == 1) trendlinePowerEquation = StringHelper.concat(trendlinePowerEquation, "x");
                            else trendlinePowerEquation = StringHelper.concat(trendlinePowerEquation, StringHelper.concatAll(formattedValues[1], "x"));
                            formatStrings.addItem(trendlinePowerEquation);
                            trendlinePowerEquation = "";
                            if (trendlineValues[0] < 0) trendlinePowerEquation = StringHelper.concat(trendlinePowerEquation, " - ");
                            formatStrings.addItem(StringHelper.concat(trendlinePowerEquation, formattedValues[0]));
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The R-squared label always has three parts: "R", a raised "2", and " = "
                // followed by the value.
                if (trendlinePoint.getTrendline().getDisplayRSquaredValue()) {
                    String trendlineRFormat = "";
                    secondStrings.addItem(StringHelper.concat(trendlineRFormat, "R"));
                    secondStrings.addItem("2");
                    boolean useDefaultNumberFormat = true;
                    String fixedPointFormat = "0.0000";
                    // Only an empty format code keeps the default "0.0000" with zero trimming. Any
                    // other code, "General" included, is used as it is.
                    if (!"".equals(trendlinePoint.getTrendline().getLabel().getNumberFormat().getFormatCode())) {
                        fixedPointFormat = trendlinePoint.getTrendline().getLabel().getNumberFormat().getFormatCode();
                        useDefaultNumberFormat = false;
                    }
                    trendlineRFormat = " = ";
                    String formattedRValue = DoubleHelper.formatNumber(trendlinePoint.getRSquared(), fixedPointFormat);
                    if (useDefaultNumberFormat) {
                        // When the fixed format rounds to zero, the value is shown in scientific
                        // form with its mantissa trimmed, so a mantissa such as 3.00 becomes 3
                        // before the exponent part is joined back. Otherwise trailing zeros go, so
                        // 0.95 shows as 0.95 rather than 0.9500.
                        if (DoubleHelper.parseDouble(formattedRValue) == 0) {
                            formattedRValue = DoubleHelper.formatNumber(trendlinePoint.getRSquared(), "0.00E+00");
                            String[] formatValue = StringHelper.split(formattedRValue, 'E');
                            if (formatValue.length > 1) {
                                formattedRValue = StringHelper.concatAll(trimTrailingZeros(formatValue[0]), "E");
                                for (int i = 1; i < formatValue.length; i++) {
                                    formattedRValue = StringHelper.concat(formattedRValue, formatValue[i]);
                                }
                            }
                        } else {
                            formattedRValue = trimTrailingZeros(formattedRValue);
                        }
                    }
                    secondStrings.addItem(StringHelper.concat(trendlineRFormat, formattedRValue));
                }
                // The parts are joined here to test for any text at all and to draw single-part
                // labels.
                String formatStr = "";
                for (int i = 0; i < formatStrings.size(); i++) {
                    formatStr = StringHelper.concat(formatStr, (String) formatStrings.get_Item(i));
                }
                String secondString = "";
                for (int i = 0; i < secondStrings.size(); i++) {
                    secondString = StringHelper.concat(secondString, (String) secondStrings.get_Item(i));
                }
                // Nothing is measured or drawn when the trendline shows neither the equation nor
                // R-squared.
                if (!"".equals(formatStr) || !"".equals(secondString)) {
                    // the second label part is the raised exponent and is measured with a smaller font
                    TextFont newFont = new TextFont(trendlinePoint.getTextFont().getFamily(), trendlinePoint.getTextFont().getEmSize() * 0.7f);
                    FloatSize tempString = new FloatSize(0, 0);
                    // A one-part equation is measured as a whole. Multi-part equations add the
                    // part widths, measuring the exponent with the 70% font, while the height
                    // comes from the first part.
                    if (formatStrings.size() > 0) {
                        if (formatStrings.size() == 1) {
                            TextMeasurer2.measureSize(formatStr, trendlinePoint.getTextFont()).copyTo(tempString);
                        } else {
                            FloatSize size = TextMeasurer2.measureSize((String) formatStrings.get_Item(0), trendlinePoint.getTextFont()).copy();
                            tempString.setWidth(tempString.getWidth() + size.getWidth());
                            tempString.setHeight(tempString.getHeight() + size.getHeight());
                            size = TextMeasurer2.measureSize((String) formatStrings.get_Item(1), newFont).copy();
                            tempString.setWidth(tempString.getWidth() + size.getWidth());
                            if (formatStrings.size() > 2) {
                                size = TextMeasurer2.measureSize((String) formatStrings.get_Item(2), trendlinePoint.getTextFont()).copy();
                                tempString.setWidth(tempString.getWidth() + size.getWidth());
                            }
                        }
                    }
                    FloatSize tempRanding = new FloatSize(0, 0);
                    // The R-squared line is measured the same way, with its raised "2" measured in
                    // the smaller font.
                    if (secondStrings.size() > 0) {
                        FloatSize size = TextMeasurer2.measureSize((String) secondStrings.get_Item(0), trendlinePoint.getTextFont()).copy();
                        tempRanding.setWidth(tempRanding.getWidth() + size.getWidth());
                        tempRanding.setHeight(tempRanding.getHeight() + size.getHeight());
                        size = TextMeasurer2.measureSize((String) secondStrings.get_Item(1), newFont).copy();
                        tempRanding.setWidth(tempRanding.getWidth() + size.getWidth());
                        size = TextMeasurer2.measureSize((String) secondStrings.get_Item(2), trendlinePoint.getTextFont()).copy();
                        tempRanding.setWidth(tempRanding.getWidth() + size.getWidth());
                    }
                    // A quarter of the text height is the vertical shift used to lower the base
                    // text and raise the exponent. It is added to the height when the equation has
                    // more than one part, and the R-squared line gets it under the same condition.
                    float strheight1 = tempString.getHeight() / 4;
                    if (formatStrings.size() > 1) tempString.setHeight(tempString.getHeight() + strheight1);
                    float strheight2 = tempRanding.getHeight() / 4;
                    if (formatStrings.size() > 1) tempRanding.setHeight(tempRanding.getHeight() + strheight2);
                    // The box is as wide as the wider line and as tall as both lines stacked.
                    float tStringwidth = (tempString.getWidth() > tempRanding.getWidth() ? tempString.getWidth() : tempRanding.getWidth());
                    float tStringheight = tempString.getHeight() + tempRanding.getHeight();
                    // By default the box ends 8 pixels left of the anchor and is centred on it
                    // vertically. For example, an anchor at (300, 200) with a 80 × 36 box puts the
                    // box at (212, 182).
                    FloatRectangle combinedBox = new FloatRectangle(trendlinePoint.origin.getX() - tStringwidth - 8, (trendlinePoint.origin.getY() - (tStringheight / 2)), tStringwidth, tStringheight);
                    if (isHorizontal) {
                        // For bar charts the box is centred horizontally and sits 10 pixels below
                        // the anchor. The same example puts it at (260, 210).
                        combinedBox = new FloatRectangle(trendlinePoint.origin.getX() - tStringwidth / 2, trendlinePoint.origin.getY() + 10.0F, tStringwidth, tStringheight);
                    }
                    FloatPoint shadowOffset = trendlinePoint.getTrendline().getLabel().getOffset();
                    drawingRect = IntRectangle.roundOf(combinedBox.copy()).copy();
                    // The label offset is a fraction of the render size. For example, an x offset
                    // of 0.05 at a render width of 800 moves the box 40 pixels, while a zero
                    // offset leaves it where it is.
                    drawingRect.setX(Converter.isZero(shadowOffset.getX()) ? drawingRect.getX() : drawingRect.getX() + TypeUtils.castToInt32(Float.valueOf(defaultSeries.getLayout().getRenderWidth() * shadowOffset.getX()), 13));
                    drawingRect.setY(Converter.isZero(shadowOffset.getY()) ? drawingRect.getY() : drawingRect.getY() + TypeUtils.castToInt32(Float.valueOf(defaultSeries.getLayout().getRenderHeight() * shadowOffset.getY()), 13));
                    FloatRectangle expandedRect = FloatRectangle.fromIntRectangle(drawingRect).copy();
                    expandedRect.inflate(2.0F, 4.0F);
                    FloatPoint rectangleLocation = IntPoint2.toFloatPoint(drawingRect.getLocation()).copy();
                    float equationDifference = 0;
                    float rSquaredDifference = 0;
                    // The narrower line is moved right by half the width difference so both lines
                    // are centred. Widths of 120 and 80 shift the R-squared line by 20 pixels.
                    if (tempString.getWidth() > tempRanding.getWidth()) rSquaredDifference = (tempString.getWidth() - tempRanding.getWidth()) / 2;
                    else equationDifference = (tempRanding.getWidth() - tempString.getWidth()) / 2;
                    if (formatStrings.size() > 0) {
                        if (formatStrings.size() == 1) {
                            // A single part is drawn at the box's top-left corner, inside the
                            // box's size.
                            TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), formatStr, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                        } else {
                            // Multi-part equations start lowered by a quarter of the height so
                            // that the exponent can sit higher.
                            rectangleLocation.setX(rectangleLocation.getX() + equationDifference);
                            rectangleLocation.setY(rectangleLocation.getY() + strheight1);
                            String tString = (String) formatStrings.get_Item(0);
                            TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), tString, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                            // The next part starts where the base part ends, measured in the
                            // normal font, and is raised back by the same quarter height.
                            FloatSize rectsze = TextMeasurer2.measureSize(tString, trendlinePoint.getTextFont()).copy();
                            rectangleLocation.setX(rectangleLocation.getX() + rectsze.getWidth());
                            rectangleLocation.setY(rectangleLocation.getY() - strheight1);
                            String secondPart = (String) formatStrings.get_Item(1);
                            TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), secondPart, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                            if (formatStrings.size() > 2) {
                                // The third part follows the exponent's width in the small font
                                // and drops back to the base line.
                                FloatSize secondSize = TextMeasurer2.measureSize(secondPart, newFont).copy();
                                rectangleLocation.setX(rectangleLocation.getX() + secondSize.getWidth());
                                rectangleLocation.setY(rectangleLocation.getY() + strheight1);
                                String thirdPart = (String) formatStrings.get_Item(2);
                                TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), thirdPart, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                            }
                        }
                    }
                    if (secondStrings.size() > 0) {
                        rectangleLocation.setX(drawingRect.getX());
                        // The R-squared line starts at the box's left edge, just below the
                        // equation line's height, and is shifted by its centring difference.
                        rectangleLocation.setY(drawingRect.getY() + tempString.getHeight());
                        rectangleLocation.setX(rectangleLocation.getX() + rSquaredDifference);
                        rectangleLocation.setY(rectangleLocation.getY() + strheight2);
                        String tString = (String) secondStrings.get_Item(0);
                        TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), tString, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                        FloatSize rectsze = TextMeasurer2.measureSize(tString, trendlinePoint.getTextFont()).copy();
                        rectangleLocation.setX(rectangleLocation.getX() + rectsze.getWidth());
                        rectangleLocation.setY(rectangleLocation.getY() - strheight2);
                        String secondPart = (String) secondStrings.get_Item(1);
                        TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), secondPart, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                        if (secondStrings.size() > 2) {
                            FloatSize secondSize = TextMeasurer2.measureSize(secondPart, newFont).copy();
                            rectangleLocation.setX(rectangleLocation.getX() + secondSize.getWidth());
                            rectangleLocation.setY(rectangleLocation.getY() + strheight2);
                            String thirdPart = (String) secondStrings.get_Item(2);
                            TextMeasurer2.drawString(new FloatRectangle(rectangleLocation.copy(), IntSize.toFloatSize(drawingRect.getSize()).copy()), thirdPart, 0, trendlinePoint.getTextFont(), trendlinePoint.getTextColor(), 1, 2, layout);
                        }
                    }
                }
            } else {
                // This is the display text of the custom label. An empty result draws nothing.
                String tString = trendlinePoint.getDisplayText();
                if (!"".equals(tString)) {
                    FloatSize renderingSize = new FloatSize(defaultSeries.getLayout().getRenderWidth(), defaultSeries.getLayout().getRenderHeight());
                    // The custom text is measured at the trendline's font size within the render
                    // area. That size decides the box, which is placed by the same left or below
                    // rule as the equation label.
                    IntSize tempSize = TextMeasurer2.measureString(tString, TypeUtils.castToInt32(Float.valueOf(trendlinePoint.getFontSize()), 13), trendlinePoint.getTextFont(), renderingSize.copy(), 1, 1).copy();
                    IntRectangle Dr = new IntRectangle(TypeUtils.castToInt32(Float.valueOf(trendlinePoint.origin.getX()), 13) - tempSize.getWidth() - 8, TypeUtils.castToInt32(Float.valueOf(trendlinePoint.origin.getY()), 13) - tempSize.getHeight() / 2, tempSize.getWidth(), tempSize.getHeight());
                    if (isHorizontal)
                        Dr = new IntRectangle(TypeUtils.castToInt32(Float.valueOf(trendlinePoint.origin.getX()), 13) - tempSize.getWidth() / 2, TypeUtils.castToInt32(Float.valueOf(trendlinePoint.origin.getY()), 13) + 10, tempSize.getWidth(), tempSize.getHeight());
                    FloatPoint shadowOffset = trendlinePoint.getTrendline().getLabel().getOffset();
                    IntRectangle drawRect = IntRectangle.roundOf(FloatRectangle.fromIntRectangle(Dr).copy()).copy();
                    // The manual offset moves the box by fractions of the render width and height,
                    // as for the equation's box above.
                    drawRect.setX(Converter.isZero(shadowOffset.getX()) ? drawRect.getX() : drawRect.getX() + TypeUtils.castToInt32(Float.valueOf(defaultSeries.getLayout().getRenderWidth() * shadowOffset.getX()), 13));
                    drawRect.setY(Converter.isZero(shadowOffset.getY()) ? drawRect.getY() : drawRect.getY() + TypeUtils.castToInt32(Float.valueOf(defaultSeries.getLayout().getRenderHeight() * shadowOffset.getY()), 13));
                    FloatRectangle actualRect = FloatRectangle.fromIntRectangle(drawRect).copy();
                    // The frame is the text box grown by 4 pixels above and below, with its width
                    // unchanged.
                    actualRect.inflate(0.0F, 4.0F);
                    // The frame is outlined with the trendline's line format and fill before the
                    // text is drawn inside the box without the growth.
                    ShapeRenderer.drawOutline(Color2.DEFAULT_COLOR.getColor(), Color2.DEFAULT_COLOR.getColor(), currentTrendSeries.getLayout(), actualRect.copy(), (LineFormat2) trendlinePoint.getTrendline().getLines().getFormat(), (DocumentHost) trendlinePoint.getTrendline().getLines().getFill());
                    TextMeasurer2.drawString(FloatRectangle.fromIntRectangle(drawRect).copy(),
                            tString,
                            0,
                            trendlinePoint.getTextFont(),
                            trendlinePoint.getTextColor(),
                            1,
                            2,
                            layout);
                }
            }
        }
    }

    /**
     * Formats the absolute values of the trendline coefficients.
     *
     * @param values         the coefficients
     * @param trendlinePoint the trendline
     * @return the formatted values
     */
    private static String[] formatEquationValues(double[] values, TrendlinePoint trendlinePoint) {
        boolean useDefaultNumberFormat = true;
        String fixedPointFormat = "0.0000";
        // The label's format code is used unless it is empty or "General". In those two cases
        // "0.0000" is used with zero trimming.
        if (!"".equals(trendlinePoint.getTrendline().getLabel().getNumberFormat().getFormatCode()) &&
                !"General".equals(trendlinePoint.getTrendline().getLabel().getNumberFormat().getFormatCode())) {
            fixedPointFormat = trendlinePoint.getTrendline().getLabel().getNumberFormat().getFormatCode();
            useDefaultNumberFormat = false;
        }
        String[] formattedValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Absolute values are formatted because the sign is written separately by the caller.
            formattedValues[i] = DoubleHelper.formatNumber(MathUtils.abs(values[i]), fixedPointFormat);
            if (useDefaultNumberFormat) {
                // A value that rounds to zero at four places falls back to scientific form with a
                // trimmed mantissa. For example, 0.00001 shows in E notation instead of 0.
                if (DoubleHelper.parseDouble(formattedValues[i]) == 0) {
                    formattedValues[i] = DoubleHelper.formatNumber(MathUtils.abs(values[i]), "0.00E+00");
                    String[] formatValue = StringHelper.split(formattedValues[i], 'E');
                    if (formatValue.length > 1) {
                        formattedValues[i] = StringHelper.concatAll(trimTrailingZeros(formatValue[0]), "E");
                        for (int j = 1; j < formatValue.length; j++) {
                            formattedValues[i] = StringHelper.concat(formattedValues[i], formatValue[j]);
                        }
                    }
                } else {
                    formattedValues[i] = trimTrailingZeros(formattedValues[i]);
                }
            }
        }
        return formattedValues;
    }

    /**
     * Removes trailing zeros and a trailing decimal separator.
     */
    private static String trimTrailingZeros(String str) {
        if (StringHelper.isNullOrEmpty(str)) {
            return "";
        }
        // The separator comes from the read-only format info's currency decimal separator. Only
        // that character is treated as the decimal point.
        char decChar = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        int i = (str.length() - 1);
        char lastChar = str.charAt(i);
        // The zeros of the fraction are stripped from the end, then the separator: "2.5000" becomes
        // "2.5", "3.0000" becomes "3" and "100.0000" becomes "100"; the whole part keeps its zeros.
        while ((lastChar == '0' && str.indexOf(decChar) >= 0 && str.indexOf(decChar) < i) || (lastChar == decChar)) {
            // A string made only of the separator, such as ".", runs past the start here and comes
            // back as an empty string.
            if ((--i) < 0) {
                break;
            }
            lastChar = str.charAt(i);
        }
        return StringHelper.substringLength(str, 0, (i + 1));
    }

    /**
     * There are no fields, so there is nothing to copy.
     */
    public void copyInto(TrendlineRenderer destination) {
    }

    /**
     * Returns a new empty instance, which the clone methods also use.
     */
    public TrendlineRenderer copy() {
        TrendlineRenderer destination = new TrendlineRenderer();
        this.copyInto(destination);
        return destination;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * With no fields to compare, any two instances are equal.
     */
    private boolean isEqualTo(TrendlineRenderer other) {
        return true;
    }

    /**
     * equals is false for null or a non-TrendlineRenderer and true for any TrendlineRenderer,
     * through isEqualTo.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof TrendlineRenderer)) {
            return false;
        }
        return this.isEqualTo((TrendlineRenderer) obj);
    }

    /**
     * Returns a new instance like clone does, under the capitalised name inherited from
     * ChartComponent.
     */
    @Override
    public Object Clone() {
        return copy();
    }
}
