package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.render.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.layout.render.internal.system.NumberText;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

// Axis label layout: measuring axis label extents, computing round tick steps and limits,
// and building category values for chart axes.
class AxisLabelLayout extends com.belvovio.watermark.internal.chart.layout.render.internal.common.ChartComponent {
    public static int PADDING = 8;
    public static int MARGIN = 6;

    static float measureLabelExtent(boolean horizontal, ChartSeries series, IntRectangle bounds, ChartAxis axis) {
        // Returns 0 when there is no axis model or the tick label position is 3.
        if (axis.getAxisModel() == null || axis.getAxisModel().getTickLabelPosition() == 3) {
            return 0;
        }
        int ct = series.getChartType().getType();
        String NumberFormatString = "";
        boolean isTextFormat = false;

        String longestValue = "";
        for (int i = 0; i < axis.pool.size(); i++) {
            double value = TypeUtils.convertTo(axis.pool.get_Item(i), double.class);
            // These chart types store percent values, so 50 is formatted as "50%". The format
            // string is only used when the number format is linked.
            if (ct == 32 || ct == 2) {
                value = value / 100;
                NumberFormatString = "0%";
            }
            String label = (axis.isNumberFormatLinked()) ? LabelFormatter.format(value, NumberFormatString, isTextFormat) : AxisRenderer.formatAxisValue(value, axis);

            // Picks the longest label by character count, not by measured width.
            if (label.length() > longestValue.length())
                longestValue = label;
        }

        FloatSize textSize = new FloatSize();
        TextMeasurer2.measure(longestValue, axis.getRotationAngle2(), axis.getScaledChartElement(), IntSize.toFloatSize(new IntSize(bounds.getWidth(), bounds.getHeight())).copy(), 1, 1).copyTo(textSize);

        float labelSize = 0;
        float length = 0;
        // The extent is one label's size times the number of gaps between values, so a single
        // value gives 0.
        if (horizontal)
            length = textSize.getWidth() * (axis.pool.size() - 1);
        else
            length = textSize.getHeight() * (axis.pool.size() - 1);
        return length;
    }

    /**
     * Determines round numbers for the axis increments from the given origin. A zero origin leaves both results at zero.
     *
     * @param origin    Origin from which steps are determined
     * @param majorStep receives the step size
     * @param minorStep receives the origin rounded to a convenient value
     */
    public static void computeNiceSteps(double origin, double[] majorStep, double[] minorStep, ChartAxis axis) {

        // The sign is removed before rounding and restored at the end.
        boolean isPositive = (origin < 0.0) ? false : true;
        origin = MathUtils.abs(origin);

        majorStep[0] = minorStep[0] = 0.0;
        if (origin > 1.0) {
            computeScaleSteps(origin, majorStep, minorStep);
        } else if (origin == 0.0) {
            return;
        } else {
            int digit = ChartLayoutHelper.countSignificantDigits(origin);
            // Values at or below 1 are scaled up past 1 before computing the steps and scaled back
            // after.
            origin *= MathUtils.pow(10, digit);
            computeScaleSteps(origin, majorStep, minorStep);
            majorStep[0] /= MathUtils.pow(10, digit);
            minorStep[0] /= MathUtils.pow(10, digit);
        }

        if (!isPositive) {
            majorStep[0] = -majorStep[0];
            minorStep[0] = -minorStep[0];
        }
    }

    private static void computeScaleSteps(double origin, double[] majorStep, double[] minorStep) {
        // The digit scan skips this character, so it has to match the separator that NumberText
        // writes.
        char decimalSep = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());

        origin = MathUtils.abs(origin);
        String strOrigin = NumberText.toText(origin);
        String strExp = "";
        if (StringHelper.indexOf(strOrigin, "E") > 0) {
            String[] tmp = StringHelper.split(strOrigin, 'E');

            strOrigin = tmp[0];
            strExp = StringHelper.concatAll("E", tmp[1]);
        }
        // get the significant first digit
        int fSignificantDigit;
        fSignificantDigit = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(strOrigin.charAt(0)));
        // get the significant second digit
        int sSignificantDigit = 0;
        if (strOrigin.length() > 1) {
            sSignificantDigit = strOrigin.charAt(1) == decimalSep ? IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(strOrigin.charAt(2))) : IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(strOrigin.charAt(1)));
        }

        // this is used to fiddle with the algorithm a bit to get better looking step sizes for the values.
        int secondaryDigits = 0;
        // A leading 1 uses a finer step of 2 unless origin is above the threshold, which grows
        // tenfold for every character past five.
        if (fSignificantDigit == 1) {
            double tmpVal = 19047.0;
            tmpVal = strOrigin.length() <= 5 ? tmpVal : tmpVal * MathUtils.pow(10, strOrigin.length() - 5);
            if (origin > tmpVal) {
                if (sSignificantDigit % 5 > 0) {
                    fSignificantDigit++;
                    secondaryDigits = 0;
                } else {
                    secondaryDigits = 5;
                }
                majorStep[0] = 5;
            } else {
                // Rounds the second digit up to the next even value. For origin 12 this gives 4,
                // so minorStep becomes 14 and majorStep 2.
                secondaryDigits = (sSignificantDigit / 2) + 1;
                secondaryDigits = 2 * secondaryDigits;
                majorStep[0] = 2;
            }
        } else if (fSignificantDigit < 5) {
            // A second digit that is not 0 or 5 bumps the first digit. For 370 this gives
            // majorStep 50 and minorStep 400; for 250 it gives 50 and 250.
            if (sSignificantDigit % 5 > 0) {
                fSignificantDigit++;
                secondaryDigits = 0;
            } else {
                secondaryDigits = 5;
            }
            majorStep[0] = 5;
        } else {
            // A leading 5 to 9 steps up to the next whole leading digit with step 10. For 800 this
            // gives majorStep 100 and minorStep 900.
            fSignificantDigit++;
            majorStep[0] = 10;
        }

        int decimalPointIndex = strOrigin.length();
        int temp;
        if ((temp = StringHelper.indexOfCharFrom(strOrigin, decimalSep, 0)) > 0) {
            decimalPointIndex = temp;
        }

        if ("".equals(strExp)) {
            // The steps are scaled by the integer-part length minus two, so they line up with the
            // first two significant digits.
            majorStep[0] = majorStep[0] * MathUtils.pow(10, decimalPointIndex - 2);
            minorStep[0] = (fSignificantDigit * 10 + secondaryDigits) * MathUtils.pow(10, decimalPointIndex - 2);
        } else {
            majorStep[0] = majorStep[0] * MathUtils.pow(10, decimalPointIndex - 2);
            minorStep[0] = (fSignificantDigit * 10 + secondaryDigits) * MathUtils.pow(10, decimalPointIndex - 2);

            // The exponent split off above is re-applied by appending it to the text and parsing
            // it again.
            majorStep[0] = Converter.stringToDouble(StringHelper.concatAll(NumberText.toText(majorStep[0]), strExp));
            minorStep[0] = Converter.stringToDouble(StringHelper.concatAll(NumberText.toText(minorStep[0]), strExp));

        }
    }

    private static void roundUpNiceStep(double[] step) {
        char _decimalSep = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        boolean isPositive = (step[0] < 0.0) ? false : true;

        step[0] = MathUtils.abs(step[0]);
        int d = 1;
        if (step[0] > 1.0) {
            d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(NumberText.toText(step[0]).charAt(0)));
        } else if (step[0] == 0.0) {
            step[0] = 0.0;
            return;
        }

        // For fractions the first digit that is neither 0 nor the separator counts. For 0.05 that
        // digit is 5, so the step rounds up to 0.1.
        if (step[0] < 1.0) {
            String s = NumberText.toText(step[0]);
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != '0' && s.charAt(i) != _decimalSep) {
                    d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(s.charAt(i)));
                    break;
                }
            }
        }

        // Leading digit 1 or 5 doubles the step and anything else multiplies it by 2.5, so the
        // steps move along 1, 2, 5, 10. A step of exactly 1.0 keeps d at 1 and becomes 2.
        if (d == 1 || d == 5) {
            step[0] = 2 * step[0];
        } else {
            step[0] = (5.0 * step[0]) / 2.0;
        }

        if (!isPositive) {
            step[0] = -step[0];
        }
    }

    private static void roundDownNiceStep(double[] step) {
        char decimalSep = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        boolean isPositive = (step[0] < 0.0) ? false : true;

        step[0] = MathUtils.abs(step[0]);
        int d = 1;
        if (step[0] > 1.0) {
            d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(NumberText.toText(step[0]).charAt(0)));
        } else if (step[0] == 0.0) {
            step[0] = 0.0;
            return;
        }

        if (step[0] < 1.0) {
            String s = NumberText.toText(step[0]);

            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != '0' && s.charAt(i) != decimalSep) {
                    d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(s.charAt(i)));
                    break;
                }
            }
        }

        // Inverse of the round-up sequence: 1 becomes 0.5, 2 becomes 1, 5 becomes 2.
        if (d == 1 || d == 2)
            step[0] = step[0] / 2.0;
        else
            step[0] = (2.0 * step[0]) / 5.0;

        if (!isPositive) {
            step[0] = -step[0];
        }
    }

    /**
     * The limits are found by walking a grid of step[0] from a start point, so step[0] must be
     * positive or the loops below never end.
     */
    static void computeAxisLimits(double divisions, double maximum, double[] step, int axisType, double chartMax, double minVal, boolean setAxisMin, boolean setAxisMax, ChartAxis axis) {
        double minimum = divisions;
        double maxLimit = maximum;
        int digit = ChartLayoutHelper.countSignificantDigits(step[0]);

        // Work out a convenient starting point for labelling the axis; when the data comes close
        // to the computed limit, the limit is moved out by one more step.
        if (axisType == 1) {
            maxLimit = maximum;
            if (axis.getAxisModel().isAutomaticMinValue()) {
                double tv;
                tv = maximum;
                // Walks down from maximum in steps and keeps the lowest grid value still within
                // one step of divisions. With maximum 100, divisions 23 and step 10 this ends with
                // minimum 20.
                while (tv >= divisions || divisions - tv < step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    minimum = tv;
                    tv = ChartLayoutHelper.subtractRounded(tv, step[0]);
                }

                // If the data fills more than about 95% of the span toward this limit, the limit
                // moves out one more step so values do not sit on the edge.
                if ((!((ChartLayoutHelper.subtractRounded(minVal, minimum) > step[0]) && minimum != 0.0)) && (((minVal - maxLimit) / (minimum - maxLimit)) > 0.9523809523809523 && minimum != 0.0))
                    minimum = MathUtils.roundDigits(minimum - step[0], digit);
            } else
                minimum = axis.getMinValue();
        } else if (axisType == 2) {
            minimum = divisions;
            if (axis.getAxisModel().isAutomaticMaxValue()) {
                double tv;
                tv = divisions;
                // Walks up in steps and keeps the lowest grid value at or above maximum. With
                // minimum 0, maximum 87 and step 10 this ends with maxLimit 90, or 90 when maximum
                // is exactly 90.
                while (tv <= maximum || tv < maximum + step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    maxLimit = tv;
                    tv = ChartLayoutHelper.addRounded(tv, step[0]);
                }

                // Same one-step padding as the minimum side, but never applied to 3D charts on
                // this axis type.
                if ((!((ChartLayoutHelper.subtractRounded(maxLimit, chartMax) > step[0]) && maxLimit != 0)) && !ChartTypes.is3DChart(axis.getChart().getChart().getType()) && (((chartMax - minimum) / (maxLimit - minimum)) > 0.9523809523809523 && maxLimit != 0))
                    maxLimit = MathUtils.roundDigits(maxLimit + step[0], digit);
            } else
                maxLimit = axis.getMaxValue();
        } else {
            if (axis.getAxisModel().isAutomaticMinValue()) {
                double tv;
                tv = 0.0;
                while (tv >= divisions || divisions - tv < step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    minimum = tv;
                    tv = ChartLayoutHelper.subtractRounded(tv, step[0]);
                }

                if ((!((ChartLayoutHelper.subtractRounded(minVal, minimum) > step[0]) && minimum != 0.0)) && (((minVal - maxLimit) / (minimum - maxLimit)) > 0.9523809523809523 && minimum != 0.0))
                    minimum = MathUtils.roundDigits(minimum - step[0], digit);
            } else
                minimum = axis.getMinValue();

            if (axis.getAxisModel().isAutomaticMaxValue()) {
                double tv;
                tv = 0.0;
                while (tv <= maximum || tv < maximum + step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    maxLimit = tv;
                    tv = ChartLayoutHelper.addRounded(tv, step[0]);
                }
                if ((!((ChartLayoutHelper.subtractRounded(maxLimit, chartMax) > step[0]) && maxLimit != 0)) && (((chartMax - divisions) / (maxLimit - divisions)) > 0.9523809523809523 && maxLimit != 0)) {
                    maxLimit = MathUtils.roundDigits(maxLimit + step[0], digit);
                }
            } else {
                maxLimit = axis.getMaxValue();
            }
        }

        //snap the step size to a sensible value
        double tRawStep = step[0];

        // The limits above were built with the raw step and are not recomputed after the step is
        // adjusted here.
        double numSteps = (maxLimit - minimum) / step[0];
        // too many steps: widen the step, otherwise try a narrower one
        if (numSteps > (ChartTypes.isChartTypeBubble(axis.getChart().getChart().getType()) ? 10 : 11)) {
            roundUpNiceStep(step);
        } else {
            roundDownNiceStep(step);
            // Narrowing is undone if it would give more than 10 steps. With span 100 and step 10,
            // narrowing to 5 gives 20 steps, so the step stays 10; with span 20 it stays at 5.
            if (maxLimit - minimum > 10.0 * step[0])
                step[0] = tRawStep;
        }

    }

    static void fillCategoryLabels(com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<Object> categoryLabels, IntRectangle bounds, int chartType, com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<ChartSeries> series, boolean seriesHasZeroBasedCategories, ChartAxis axis) {
        categoryLabels.clear();

        RenderContext renderer = axis.getChart();
        int categoryValuesCount = RenderContext.getMaxPointCount(series);

        // get the categories
        if ((ChartTypes.isChartTypeScatter(chartType) || ChartTypes.isChartTypeBubble(chartType))) {
            double maxValue = 0;
            double minValue = 0;
            double[] minArr = {minValue};
            double[] maxArr = {maxValue};
            computeSeriesBounds(series, minArr, maxArr, axis);
            minValue = minArr[0];
            maxValue = maxArr[0];
            // A bubble chart whose values all bound to zero falls back to a major unit of 1.
            if (ChartTypes.isChartTypeBubble(chartType) && minValue == 0 && maxValue == 0)
                axis.setMajorUnit(1.0);
            for (int i = 0; i < series.size(); i++) {
                ChartSeries s = series.get_Item(i);
                com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<ChartSeries> serieslist = new com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<ChartSeries>();
                serieslist.addItem(s);
                double[] seriesMin = {0.0};
                double[] seriesMax = {0.0};
                computeSeriesBounds(serieslist, seriesMin, seriesMax, axis);
                // A series whose bounds are both zero gets its data labels numbered from 1.
                if (seriesMin[0] == 0 && seriesMax[0] == 0) {
                    // series without a value range: number its data labels by position
                    com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList labels = s.getDataLabels();
                    for (int j = 0; j < labels.size(); j++)
                        ((DataLabel) labels.get_Item(j)).setIndex(j + 1);
                }
            }
            minArr[0] = minValue;
            maxArr[0] = maxValue;
            computeSeriesBounds(series, minArr, maxArr, axis);
            // Requires at least one series.
            calculateTickValues(maxArr[0], minArr[0], categoryLabels, chartType, bounds.copy(), true, series.get_Item(0), axis);
            return;
        }

        // Must run before the type check below because it can switch the axis to category axis
        // type 2.
        detectDateCategories(axis);

        //check the category axis type
        if (axis.getAxisModel() != null && axis.getAxisModel().getCategoryAxisType() == 2) {
            buildAxisTicks(bounds.copy(), chartType, series, seriesHasZeroBasedCategories, axis);
        } else {
            com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<CategoryLabel> tmpCategories = ((axis.getAxisType() == 0) ? renderer.getCategories() : renderer.getSecondaryCategories());
            if (tmpCategories.size() > 0) {
                boolean hasStringCategories = hasStringCategories(tmpCategories);
                // Categories beyond the longest series' point count are dropped.
                for (int i = 0; i < tmpCategories.size() && i < categoryValuesCount; i++) {
                    CategoryLabel cl = tmpCategories.get_Item(i);
                    // Date categories are turned into formatted text only when at least one
                    // category is a string.
                    if (cl.isDate() && hasStringCategories) {
                        categoryLabels.addItem(CellFormatter.formatValue(ChartLayoutHelper.toExcelDate(Converter.toDouble(cl.getValue()), false).getDateValue().getDateValue(), cl.getFormat(), cl.isTimeFormat()));
                    } else {
                        categoryLabels.addItem(cl.getValue());
                    }
                }

                for (int i = 0; i < series.size(); i++) {
                    ChartSeries s = series.get_Item(i);
                    if (!ChartTypes.isSeriesUsesXValueCoordinate(s.getChartType().getType())) {
                        for (int j = 0; j < s.getDataLabels().size(); j++)
                            ((DataLabel) s.getDataLabels().get_Item(j)).setIndex(j + 1);
                    }
                }
            } else if (chartType == 26) {
                // Uses the first series' data label count instead of the max point count, so
                // series must not be empty.
                for (int i = 1; i <= series.get_Item(0).getDataLabels().size(); i++) {
                    categoryLabels.addItem(i);
                    // The generated numbers are also added to the renderer's category list, which
                    // is shared with later layout.
                    tmpCategories.addItem(new CategoryLabel(null, i));
                }
            } else {
                for (int i = 1; i <= categoryValuesCount; i++) {
                    categoryLabels.addItem(i);
                    tmpCategories.addItem(new CategoryLabel(null, i));
                }
                // Then calculate the data label indexes
                for (int i = 0; i < series.size(); i++) {
                    ChartSeries s = series.get_Item(i);
                    for (int j = 0; j < s.getDataLabels().size(); j++)
                        ((DataLabel) s.getDataLabels().get_Item(j)).setIndex(j + 1);
                }
            }

            if (!axis.isAxisBetweenCategories() && !axis.getChart().getChart().hasDataTable()) {
                axis.setMinValue(1);
                axis.setMaxValue(categoryValuesCount);
            } else {
                axis.setMinValue(0.5);
                axis.setMaxValue(categoryValuesCount + 0.5);
            }
            axis.setMajorUnit(1.0);
            // With a major unit of 1 this gives a minor unit of 0.5.
            axis.setMinorUnit(axis.getMajorUnit() / 2.0);
        }
    }

    private static boolean hasStringCategories(com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<CategoryLabel> tmpCategories) {
        for (int i = 0; i < tmpCategories.size(); i++) {
            if (TypeUtils.isInstance(tmpCategories.get_Item(i).getValue(), String.class))
                return true;
        }
        return false;
    }

    /*
     * Switches the axis to category axis type 2 when the first category is a date with a date format
     * and every visible category holds a non-empty scalar or date value.
     */
    private static void detectDateCategories(ChartAxis axis) {
        if (axis.getAxisModel() == null || axis.getAxisModel().getCategoryAxisType() == 2) {
            return;
        }
        RenderContext renderer = axis.getChart();
        com.belvovio.watermark.internal.chart.layout.render.Collections.Generic.ResizableList<CategoryLabel> _tmpCategories = ((axis.getAxisType() == 0) ? renderer.getCategories() : renderer.getSecondaryCategories());
        if (_tmpCategories.size() > 0) {
            CategoryLabel cl = _tmpCategories.get_Item(0);
            if ((cl.isDate() && isDateFormat(cl.getFormat()))) {
                boolean isDateAxis = true;
                for (int i = 0; i < _tmpCategories.size(); i++) {
                    cl = _tmpCategories.get_Item(i);
                    // Hidden categories are not checked, so they cannot stop the switch to a date
                    // axis.
                    if (!cl.isHidden()) {
                        boolean isNullOrEmpty = cl.getValue() == null;
                        // Null and empty string both stop the switch. Booleans count as scalar
                        // values.
                        isNullOrEmpty |= "".equals(cl.getValue());
                        if (isNullOrEmpty) {
                            isDateAxis = false;
                            break;
                        } else {
                            boolean isScalar = TypeUtils.isInstance(cl.getValue(), Double.class);
                            isScalar |= TypeUtils.isInstance(cl.getValue(), Integer.class);
                            isScalar |= TypeUtils.isInstance(cl.getValue(), Boolean.class);
                            isScalar |= TypeUtils.isInstance(cl.getValue(), DateTime.class);
                            if (!isScalar) {
                                isDateAxis = false;
                                break;
                            }
                        }
                    }
                }
                if (isDateAxis) {
                    axis.getAxisModel().setCategoryAxisType(2);
                }
            }
        }
    }


}
