package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.core.engine.charts.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.core.engine.charts.internal.common.ChartComponent;
import com.belvovio.watermark.internal.core.engine.charts.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.core.engine.charts.internal.support.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;

/**
 * Lays out axis labels/ticks and adjusts major/minor unit automatically.
 */
class AxisLabelLayout extends ChartComponent {
    /**
     * A format counts as a date format when it has a year or day part,
     * or a month part without hour or second parts.
     */
    private static boolean isDateFormat(String format) {
        if (format == null) {
            return false;
        }
        String lower = StringHelper.toLower(format);
        // The format is lowercased, so "m" matches month and minute alike. It counts as a month
        // only when no hour or second part is present.
        if (StringHelper.indexOf(lower, "y") == -1
                && StringHelper.indexOf(lower, "d") == -1
                && (StringHelper.indexOf(lower, "m") == -1
                || StringHelper.indexOf(lower, "h") != -1
                || StringHelper.indexOf(lower, "s") != -1)) {
            return false;
        }
        return true;
    }

    /**
     * Checks whether the axis is a date axis, either explicitly or by its date formatted numeric categories.
     */
    private static boolean isDateAxis(ChartAxis chartAxis) {
        if (chartAxis.getAxisModel() == null) {
            return false;
        }
        // Category axis type 2 marks an explicit date axis, whatever the category values are.
        if (chartAxis.getAxisModel().getCategoryAxisType() == 2) {
            return true;
        }
        ChartCategoryLayout chart = chartAxis.getChart();
        ResizableList<CategoryLabel> categoryCollection;
        // Axis type 0 reads the primary categories and any other type reads the secondary ones.
        if (chartAxis.getAxisType() == 0) {
            categoryCollection = chart.getCategories();
        } else {
            categoryCollection = chart.getSecondaryCategories();
        }
        if (categoryCollection.size() > 0) {
            CategoryLabel firstCategory = categoryCollection.get_Item(0);
            // Only the first category's format is checked. Non-regular categories must then all
            // hold non-empty numeric, boolean or DateTime values, while regular ones are not
            // checked.
            if (firstCategory.isFormatSet() && isDateFormat(firstCategory.getFormatString())) {
                boolean allNumeric = true;
                for (int i = 0; i < categoryCollection.size(); i++) {
                    CategoryLabel category = categoryCollection.get_Item(i);
                    if (!category.isRegular()) {
                        boolean isEmpty = category.getValue() == null || category.getValue().equals("");
                        if (isEmpty) {
                            allNumeric = false;
                            break;
                        }
                        if (!TypeUtils.isOfType(category.getValue(), Double.class)
                                && !TypeUtils.isOfType(category.getValue(), Integer.class)
                                && !TypeUtils.isOfType(category.getValue(), Boolean.class)
                                && !TypeUtils.isOfType(category.getValue(), DateTime.class)) {
                            allNumeric = false;
                            break;
                        }
                    }
                }
                if (allNumeric) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a list of tick values and reserves space for labels.
     */
    private static void buildAxisTicks(IntRectangle chartBounds, int plotDepth, ResizableList<ChartSeries> seriesCollection, boolean isFillChartBounds, ChartAxis chartAxis) {
        ResizableList<Integer> tickValues = chartAxis.axisTickLabels;
        ChartCategoryLayout chart = chartAxis.getChart();
        ResizableList<CategoryLabel> categoryCollection = chartAxis.getAxisType() == 0 ? chart.getCategories() : chart.getSecondaryCategories();
        int numberPoints = ChartCategoryLayout.getMaxPointCount(seriesCollection);
        boolean isAutoCategory = categoryCollection.size() == 0;
        ResizableList<Integer> axisValues = new ResizableList<Integer>();
        if (categoryCollection.size() > 0) {
            // remove excess categories
            while (categoryCollection.size() > numberPoints) {
                categoryCollection.removeAt(categoryCollection.size() - 1);
            }

            for (int i = 0; i < categoryCollection.size(); i++) {
                CategoryLabel category = categoryCollection.get_Item(i);
                // NA Validation
                if (category.getValue() != null && StringHelper.equals(category.getValue().toString(), "#N/A")) {
                    // Stepping i back revisits the index that the removal shifted the next
                    // category into.
                    categoryCollection.removeAt(i);
                    i--;
                    continue;
                }

                // toAxisValue returns -10000 for values it cannot convert, so only non-negative
                // results count as axis values.
                int number = toAxisValue(category.getValue(), false);
                if (number >= 0) {
                    axisValues.addItem(number);
                } else if (!category.isRegular()) {
                    isAutoCategory = true;
                    axisValues.clear();
                    categoryCollection.clear();
                    break;
                }
            }
        }

        if (isAutoCategory) {
            String format = "";
            // Base unit scale 0 gets a day format, 1 a month-year format, and any other value a
            // year format.
            if (chartAxis.getAxisModel().getBaseUnitScale() == 0) {
                format = "M/d/yyyy";
            } else if (chartAxis.getAxisModel().getBaseUnitScale() == 1) {
                format = "MMM-yy";
            } else {
                format = "yyyy";
            }

            // Automatic categories are numbered 1..numberPoints. For example, 3 points give axis
            // values 1, 2 and 3.
            for (int i = 1; i <= numberPoints; i++) {
                CategoryLabel category = new CategoryLabel(null, i);
                category.setFormatSet(false);
                category.setFormatString(format);
                categoryCollection.addItem(category);
                axisValues.addItem(i);
            }
        }
        // connect series labels to axis values
        for (int iSeries = 0; iSeries < seriesCollection.size(); iSeries++) {
            ChartSeries series = seriesCollection.get_Item(iSeries);
            // Only points that have both a category and a data label are linked. The stored index
            // is the category's axis value, not its position.
            final int count = MathUtils.minInt(categoryCollection.size(), series.getDataLabels().size());
            for (int iPoint = 0; iPoint < count; iPoint++) {
                DataLabel dataLabel = series.getDataLabels().get_Item(iPoint);
                if (dataLabel != null) {
                    CategoryLabel category = categoryCollection.get_Item(iPoint);
                    dataLabel.setCategoryIndex(toAxisValue(category.getValue(), false));
                }
            }
        }
        // set maximum and minimum values
        ResizableList<Integer> sorted = new ResizableList<Integer>(axisValues);
        // At least one axis value is expected here. The smallest sets the automatic minimum and
        // the largest the automatic maximum.
        sorted.sort();
        if (chartAxis.getAxisModel().isAutomaticMaxValue()) {
            chartAxis.setMaxValue(AxisRenderer.alignToUnit(chartAxis.getAxisModel().getBaseUnitScale(), sorted.get_Item(sorted.size() - 1), false));
        }
        if (chartAxis.getAxisModel().isAutomaticMinValue()) {
            chartAxis.setMinValue(AxisRenderer.alignToUnit(chartAxis.getAxisModel().getBaseUnitScale(), sorted.get_Item(0), false));
        }

        // prepare layout for axis labels
        layoutLabels(chartBounds.copy(), isFillChartBounds, isAutoCategory, chartAxis);
        // prepare axis ticks
        if (chartAxis.getAxisModel().isAutomaticMajorUnit() && chartAxis.getAxisModel().isAutomaticMinorUnit() && chartAxis.getAxisModel().getBaseUnitScale() != 0) {
            chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
            chartAxis.setMinorUnitScale(0);
            chartAxis.setMajorUnit(1.0);
            chartAxis.setMinorUnit(1.0);
            chartAxis.setAutomaticMajorUnit(true);
            chartAxis.setAutomaticMinorUnit(true);
        }
        // minorUnit holds the rounded axis minimum and majorUnit the rounded maximum.
        // maxValuesCount is the running tick value.
        int minorUnit = TypeUtils.roundTo(chartAxis.getMinValue(), 14);
        int majorUnit = TypeUtils.roundTo(chartAxis.getMaxValue(), 14);
        int maxValuesCount = minorUnit;
        tickValues.clear();
        // The minimum is always the first tick. Each further tick adds one major unit, and the
        // maximum is included only when a step lands on it exactly.
        tickValues.addItem(maxValuesCount);
        maxValuesCount = AxisRenderer.addUnits(chartAxis.getAxisModel().getBaseUnitScale(), chartAxis.getMajorUnitScale(), TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit()), 14), minorUnit, false);
        while (majorUnit - maxValuesCount >= 0) {
            tickValues.addItem(maxValuesCount);
            maxValuesCount = AxisRenderer.addUnits(chartAxis.getAxisModel().getBaseUnitScale(), chartAxis.getMajorUnitScale(), TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit()), 14), maxValuesCount, false);
        }
    }

    /**
     * Converts category value to axis value.
     */
    static int toAxisValue(Object value, boolean isDefaultEnq) {
        if (value == null) {
            return -10000;
        }
        // A string counts only when it parses as a number. Null and empty strings give -10000.
        if (TypeUtils.isOfType(value, String.class)) {
            String s = value.toString();
            if ("".equals(s)) {
                return -10000;
            }
            double d = 0;
            if (NumberParser.tryParse(s, 7, Culture.getInvariant(), new double[]{d}) ? true : false) {
                return IntHelper2.parseInt(s);
            } else {
                return -10000;
            }
        } else if (TypeUtils.isOfType(value, Double.class)
                || TypeUtils.isOfType(value, Integer.class)
                || TypeUtils.isOfType(value, Boolean.class)) {
            return Converter.toInt32(value);
        } else if (TypeUtils.isOfType(value, DateTime.class)) {
            DateTime dt = TypeUtils.castTo(value, DateTime.class);
            // Dates become their serial day number so they share one numeric axis with plain
            // numbers.
            return AxisRenderer.toSerialDay(dt.getValue().getValue(), false);
        } else {
            try {
                // Any other type is tried as a 16-bit integer, and a failed conversion gives
                // -10000 rather than throwing.
                return Converter.toInt16(value);
            } catch (RuntimeException e) {
                CoreUtils.ignoreException(e);
                return -10000;
            }
        }
    }

    /**
     * Reserves space for labels and updates axis units.
     */
    private static void layoutLabels(IntRectangle chartBounds, boolean isFillChartBounds, boolean isAutoCategory, ChartAxis chartAxis) {
        float maxSize = 0;
        float maxTextSize = 0;
        String maxSign = "0";
        // maxSize is the length one label needs along the axis, and maxTextSize is the length
        // available.
        String maxAxisValue = AxisRenderer.formatAxisValue(Double.valueOf(chartAxis.getMaxValue()), chartAxis);
        FloatSize chartSize = new FloatSize(chartBounds.getWidth(), chartBounds.getHeight());
        boolean isHorizontalText = chartAxis.isHorizontalLabels();
        IntSize labelSize = TextMeasurer2.measure(maxAxisValue, 0, chartAxis.getScaledChartElement(), chartSize.copy(), 1, 1).copy();
        IntSize signSize = TextMeasurer2.measureDefault(maxSign, chartAxis.getScaledChartElement()).copy();
        if (isFillChartBounds) {
            maxTextSize = (float) (chartBounds.getHeight());
            if (isHorizontalText) {
                maxSize = (float) (labelSize.getHeight());
            } else {
                maxSize = (float) (labelSize.getHeight());
            }
        } else {
            // Without fill, the available length is the bounds width. Horizontal labels also
            // reserve the width of one "0".
            maxTextSize = (float) (chartBounds.getWidth());
            if (isHorizontalText) {
                maxSize = (float) (labelSize.getWidth() + signSize.getWidth());
            } else {
                if (chartAxis.getRotationAngle2() == 0) {
                    maxSize = (float) (labelSize.getWidth());
                } else if (chartAxis.getRotationAngle2() == 90 || chartAxis.getRotationAngle2() == -90) {
                    maxSize = (float) (labelSize.getHeight());
                } else {
                    // A rotated label takes its height divided by the sine of the angle. For
                    // example, height 10 at 45 degrees needs about 14.1.
                    maxSize = (float) (labelSize.getHeight() / MathUtils.sin((double) MathUtils.absInt(chartAxis.getRotationAngle2()) * Math.PI / 180));
                }
            }
        }
        int autoMinorUnitScale = chartAxis.getAxisModel().getBaseUnitScale();
        float margin = (float) 0;

        int scaledBaseUnit = chartAxis.getScaledBaseUnit();
        // The branch depends on which of the axis's own units are automatic. Horizontal labels on
        // explicit categories go through the rotate-then-coarsen loop.
        if (chartAxis.isAutomaticMajorUnit() && chartAxis.isAutomaticMinorUnit()) {
            if (!isHorizontalText || isAutoCategory) {
                // select major and minor units so that the labels fit
                chooseMajorUnit(chartAxis, scaledBaseUnit, maxSize, maxTextSize);
            } else {
                chartAxis.setMajorUnitScale(0);
                chartAxis.setMinorUnitScale(0);
                chartAxis.setMajorUnit(1);
                chartAxis.setMinorUnit(1);
                // rotate the labels first, then coarsen the major unit until they fit
                while (scaledBaseUnit * (maxSize + margin) > maxTextSize) {
                    switch (chartAxis.getRotationAngle2()) {
                        case 0:
                            chartAxis.setRotationAngle((int) 45);
                            maxSize = (float) (labelSize.getHeight() / MathUtils.sin((double) MathUtils.absInt(chartAxis.getRotationAngle2()) * Math.PI / 180));
                            break;
                        case 45:
                            chartAxis.setRotationAngle((int) 90);
                            // At 90 degrees the label reserves twice its height.
                            maxSize = labelSize.getHeight() * 2;
                            break;
                        case 90:
                            // Day scale steps the major unit through 1, 2 and 7, then switches to
                            // scale 1. Scale 1 steps through 1 and 2, then switches to scale 2.
                            // Scale 2 keeps adding 1 until the labels fit.
                            switch (autoMinorUnitScale) {
                                case 0:
                                    if (chartAxis.getMajorUnit() == 1.0) {
                                        chartAxis.setMajorUnit(2);
                                    } else if (chartAxis.getMajorUnit() == 2.0) {
                                        chartAxis.setMajorUnit(7);
                                    } else {
                                        chartAxis.setMajorUnit(1);
                                        autoMinorUnitScale = 1;
                                        chartAxis.setMajorUnitScale(1);
                                        chartAxis.setMinorUnitScale(1);
                                    }
                                    break;
                                case 1:
                                    if (chartAxis.getMajorUnit() == 1.0) {
                                        chartAxis.setMajorUnit(2);
                                    } else {
                                        chartAxis.setMajorUnit(1);
                                        autoMinorUnitScale = 2;
                                        chartAxis.setMajorUnitScale(2);
                                        chartAxis.setMinorUnitScale(2);
                                    }
                                    break;
                                case 2:
                                    chartAxis.setMajorUnit(chartAxis.getMajorUnit() + 1);
                                    break;
                            }
                            chartAxis.setRotationAngle((int) 0);
                            maxSize = (float) (labelSize.getWidth());
                            int unit = chartAxis.getUnitsPerBase(autoMinorUnitScale);
                            // A unit count of 0 is treated as 1 so that scaledBaseUnit is still
                            // derived from a non-zero count.
                            if (unit == 0) {
                                unit = 1;
                            }
                            // scaledBaseUnit becomes the number of major steps in the new scale,
                            // which is used for the next fit test.
                            scaledBaseUnit = TypeUtils.roundTo((double) unit / chartAxis.getMajorUnit(), 14);
                            break;
                    }
                }
            }
        } else if (chartAxis.isAutomaticMajorUnit() && !chartAxis.isAutomaticMinorUnit()) {
            adjustTickSpacing(scaledBaseUnit, isAutoCategory, chartAxis, maxSize, maxTextSize, labelSize.copy());
        } else if (!chartAxis.isAutomaticMajorUnit() && chartAxis.isAutomaticMinorUnit()) {
            reduceTickSpacing(scaledBaseUnit, isAutoCategory, chartAxis, maxSize, maxTextSize, labelSize.copy());
        } else {
            clampTickSpacing(scaledBaseUnit, isAutoCategory, chartAxis, maxSize, maxTextSize, labelSize.copy());
        }
    }

    /**
     * Picks major and minor units so that labels of the given size fit into the available length.
     */
    private static void chooseMajorUnit(ChartAxis chartAxis, int scaledBaseUnit, float maxSize, float maxTextSize) {
        float margin = (float) 0;
        // If all base units already fit, the units stay at 1 in the base scale.
        if (scaledBaseUnit * (maxSize + margin) < maxTextSize) {
            chartAxis.setMajorUnit(1);
            chartAxis.setMinorUnit(1);
            chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
            chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
        } else {
            // maxCount is how many labels fit, and majorUnit is scaledBaseUnit / maxCount rounded
            // up. For example, 100 base units, 300 of length and 20 per label give maxCount 15 and
            // majorUnit 7.
            int maxCount = TypeUtils.roundTo(maxTextSize / (maxSize + margin), 13);
            int majorUnit = scaledBaseUnit % maxCount == 0 ? scaledBaseUnit / maxCount : scaledBaseUnit / maxCount + 1;
            // On a day base scale the step snaps to 1, 2, 7 or 14 days. Larger steps move to scale
            // 1 in blocks of 30 (45 gives 2) or to scale 2 in blocks of 360.
            if (chartAxis.getAxisModel().getBaseUnitScale() == 0) {
                if (majorUnit <= 2) {
                    chartAxis.setMajorUnit(majorUnit);
                    chartAxis.setMinorUnit(1);
                    chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                    chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                } else if (majorUnit > 2 && majorUnit <= 7) {
                    chartAxis.setMajorUnit(7);
                    chartAxis.setMinorUnit(1);
                    chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                    chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                } else if (majorUnit > 7 && majorUnit <= 14) {
                    chartAxis.setMajorUnit(14);
                    chartAxis.setMinorUnit(7);
                    chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                    chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                } else if (majorUnit > 14 && majorUnit <= 30) {
                    chartAxis.setMajorUnit(1);
                    chartAxis.setMinorUnit(1);
                    chartAxis.setMajorUnitScale(1);
                    chartAxis.setMinorUnitScale(1);
                } else if (majorUnit > 30 && majorUnit <= 360) {
                    chartAxis.setMajorUnit(majorUnit % 30 == 0 ? majorUnit / 30 : majorUnit / 30 + 1);
                    // The minor unit is half the major unit rounded, but never less than 1.
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(1);
                    chartAxis.setMinorUnitScale(1);
                } else {
                    chartAxis.setMajorUnit(majorUnit % 360 == 0 ? majorUnit / 360 : majorUnit / 360 + 1);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(2);
                    chartAxis.setMinorUnitScale(2);
                }
            } else if (chartAxis.getAxisModel().getBaseUnitScale() == 1) {
                // On scale 1, steps of 12 or more move to scale 2. For example, 30 becomes 3.
                if (majorUnit < 12) {
                    chartAxis.setMajorUnit(majorUnit);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(1);
                    chartAxis.setMinorUnitScale(1);
                } else {
                    chartAxis.setMajorUnit(majorUnit % 12 == 0 ? majorUnit / 12 : majorUnit / 12 + 1);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(2);
                    chartAxis.setMinorUnitScale(2);
                }
            } else {
                chartAxis.setMajorUnit(majorUnit);
                chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                chartAxis.setMajorUnitScale(2);
                chartAxis.setMinorUnitScale(2);
            }
        }
    }
}
