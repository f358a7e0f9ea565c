/*
 * Static helpers for laying out a chart. They clip up/down line segments and their end caps to the
 * plot bounds, and take the logarithm of point values for log axes. They drop category labels and
 * their matching points that fall outside fixed date-axis limits, and clamp stacked values to the
 * axis range. They also convert between spreadsheet serial numbers and DateTime values. Digit
 * counts taken from round-trip strings set the precision of the rounded add and subtract.
 * Instances hold no state, so copies, clones and equality are trivial.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.chart.layout.core.internal.lang.DoubleFormatter;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;

import java.util.Iterator;

class ChartLayoutHelper extends ChartComponent {

    public ChartLayoutHelper() {
    }

    static int DEFAULT_MAX_SIZE;

    static int DEFAULT_GAP;

    static int SMALL_GAP;

    static int MARKER_SIZE;

    static float TOLERANCE;

    /**
     * Visits every point of the series through its enumerator and rewrites the location of each
     * point that lies inside bounds, has a value and has finite coordinates, using a new
     * FloatPoint with the same coordinates.
     */
    static void resetPointPositions(IntRectangle bounds, ChartSeries series) {
        Iterator iter = series.getPoints().getEnumerator();
        try {
            while (iter.hasNext()) {
                DataLabel p = ((DataLabel) iter.next());

                // A copy is read so that the checks below work on a snapshot rather than on the
                // point's own location object.
                FloatPoint rect = p.getBounds().getLocation().copy();
                // Points outside the bounds, without a value or with NaN coordinates are left unchanged
                if ((rect.getX() < bounds.getX()) || (rect.getY() < bounds.getY())
                        || (rect.getX() > bounds.getRight()) || (rect.getY() > bounds.getBottom())
                        || p.isNullValue() || FloatExtensions.isNaN(rect.getX()) ||
                        FloatExtensions.isNaN(rect.getY())) {
                    continue;
                } else {
                    p.getBounds().setLocation(new FloatPoint(rect.getX(), rect.getY()));
                }
            }
        } finally {
            // The enumerator is disposed in the finally block, so it is released even when a point
            // cast or bounds access throws.
            if (TypeUtils.isInstanceOf(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

    }

    /**
     * Places the up-line segments (positive true) or down-line segments (positive false) of each
     * point, and their end caps, inside bounds. The chart group's line object chooses the segment
     * type: 0 draws both arms, 2 only the offsetY arm and 1 only the offsetX arm. The series must
     * belong to a chart group, because its up or down lines are read before any point.
     */
    static void adjustLineEndCaps(IntRectangle bounds, ChartSeries series, boolean positive) {
        // A bounds rectangle with zero or negative width or height leaves every segment as it is.
        if (isEmpty(bounds.copy())) {
            return;
        }
        ContentOperator upLines = null;
        // The same line object is used for both directions, so the type and end-cap setting come
        // from the up lines or the down lines as a whole, not from each point.
        upLines = positive ? series.getChartGroup().getUpLines() : series.getChartGroup().getDownLines();
        if ((upLines == null) || !upLines.isVisible()) {
            return;
        }
        for (int i = 0; i < series.getPoints().size(); i++) {
            DataLabel point = (DataLabel) series.getPoints().get_Item(i);

            FloatPoint rect = null;
            float offsetX = 0f, offsetY = 0f;

            // The point's position is the segment's bounds for the chosen direction, and the
            // offsets give the arm lengths measured from it.
            rect = (positive ? ((DataLabel) point).getUpSegment().getBounds() :
                    ((DataLabel) point).getDownSegment().getBounds()).copy();

            offsetX = positive ? ((DataLabel) point).getUpSegment().getOffsetX() :
                    ((DataLabel) point).getDownSegment().getOffsetX();

            offsetY = positive ? ((DataLabel) point).getUpSegment().getOffsetY() :
                    ((DataLabel) point).getDownSegment().getOffsetY();

            if (rect.isEmpty() || !upLines.isVisible()) {
                continue;
            }

            // End caps are 6 units wide, 3 on each side of the arm's end point.
            int capHalfSize = 3;

            // Bar charts use the horizontal layout
            boolean hasX = positive;
            // Bar charts lay both directions out horizontally. Otherwise only positive=true takes
            // the vertical branch below.
            if (ChartTypes.isChartTypeBar(series.getChartGroup().getType())) {
                hasX = false;
            }
            float px = rect.getX();
            float py = rect.getY();

            // Vertical layout: a point whose x lies outside the bounds is skipped entirely, while
            // its y is only clamped to the top and bottom.
            if (hasX) {
                if ((px < bounds.getLeft()) || (px > bounds.getRight())) {
                    continue;
                }

                if (py < bounds.getTop()) {
                    py = bounds.getTop();
                }
                if (py > bounds.getBottom()) {
                    py = bounds.getBottom();
                }

                // The offsetY arm runs up from the point. For example, with the point at (50, 40),
                // offsetY 10 and bounds from 0 to 100, the arm ends at (50, 30). The cap then
                // spans (47, 30) to (53, 30).
                if ((upLines.getType() == 0) || (upLines.getType() == 2)) {
                    float ex = rect.getX();
                    float ey = rect.getY() - offsetY;
                    if (ey < bounds.getTop()) {
                        ey = bounds.getTop();
                    }
                    if (ey > bounds.getBottom()) {
                        ey = bounds.getBottom();
                    }

                    ((DataLabel) point).getUpSegment().setCoordinates(px, py, ex, ey);

                    // The cap is tested against the unclamped end, so an arm that was cut at the
                    // plot edge gets no cap.
                    if (upLines.hasEndCap() && (rect.getY() - offsetY >= bounds.getTop()) &&
                            (rect.getY() - offsetY <= bounds.getBottom())) {
                        ((DataLabel) point).getUpSegment().setCoordinates(rect.getX() - capHalfSize,
                                rect.getY() - offsetY, rect.getX() + capHalfSize, rect.getY() - offsetY);
                    }
                }

                // The offsetX arm runs downward by offsetX, and its segment is set only when
                // offsetX is non-zero.
                if ((upLines.getType() == 0) || (upLines.getType() == 1)) {
                    float ex = rect.getX();
                    float ey = rect.getY() + offsetX;
                    if (ey < bounds.getTop()) {
                        ey = bounds.getTop();
                    }
                    if (ey > bounds.getBottom()) {
                        ey = bounds.getBottom();
                    }

                    if (offsetX != 0) {
                        ((DataLabel) point).getUpSegment().setCoordinates(px, py, ex, ey);
                    }

                    if (upLines.hasEndCap() && (rect.getY() + offsetX >= bounds.getTop()) &&
                            (rect.getY() + offsetX <= bounds.getBottom())) {
                        ((DataLabel) point).getUpSegment().setCoordinates(rect.getX() - capHalfSize,
                                rect.getY() + offsetX, rect.getX() + capHalfSize, rect.getY() + offsetX);
                    }
                }
                continue;
            }

            // Horizontal layout mirrors the vertical one: x is clamped to left and right, and a
            // point whose y lies outside the bounds is skipped.
            if (px < bounds.getLeft()) {
                px = bounds.getLeft();
            }
            if (px > bounds.getRight()) {
                px = bounds.getRight();
            }
            if ((py < bounds.getTop()) || (py > bounds.getBottom())) {
                continue;
            }

            // The offsetY arm runs right from the point, to x + offsetY, clamped to the left and
            // right edges, and is set only when offsetY is non-zero.
            if ((upLines.getType() == 0) || (upLines.getType() == 2)) {
                float ex = rect.getX() + offsetY;
                float ey = rect.getY();
                if (ex < bounds.getLeft()) {
                    ex = bounds.getLeft();
                }
                if (ex > bounds.getRight()) {
                    ex = bounds.getRight();
                }

                if (offsetY != 0) {
                    ((DataLabel) point).getDownSegment().setCoordinates(px, py, ex, ey);
                }

                // A horizontal arm's cap is vertical: it spans y - 3 to y + 3 at the unclamped arm
                // end, and only when that end is inside the bounds.
                if (upLines.hasEndCap() && (rect.getX() + offsetY >= bounds.getLeft()) &&
                        (rect.getX() + offsetY <= bounds.getRight())) {
                    ((DataLabel) point).getDownSegment().setCoordinates(rect.getX() + offsetY, rect.getY() - capHalfSize,
                            rect.getX() + offsetY, rect.getY() + capHalfSize);
                }
            }
            // The offsetX arm runs left, to x - offsetX, with the same clamping and cap rule.
            if ((upLines.getType() == 0) || (upLines.getType() == 1)) {
                float ex = rect.getX() - offsetX;
                float ey = rect.getY();
                if (ex < bounds.getLeft()) {
                    ex = bounds.getLeft();
                }
                if (ex > bounds.getRight()) {
                    ex = bounds.getRight();
                }

                if (offsetX != 0) {
                    ((DataLabel) point).getDownSegment().setCoordinates(px, py, ex, ey);
                }

                if (upLines.hasEndCap() && (rect.getX() - offsetX >= bounds.getLeft()) &&
                        (rect.getX() - offsetX <= bounds.getRight())) {
                    ((DataLabel) point).getDownSegment().setCoordinates(rect.getX() - offsetX, rect.getY() - capHalfSize,
                            rect.getX() - offsetX, rect.getY() + capHalfSize);
                }
            }
        }

    }

    /**
     * Removes the point at index from each series that has at least index + 2 points. For example,
     * with 5 points, index 3 is removed but index 4 is not.
     */
    private static void removePointAt(ResizableList<ChartSeries> seriesList, int index) {
        for (int i = 0; i < seriesList.size(); i++) {
            ResizableList points = seriesList.get_Item(i).getPoints();
            if ((points.size() - 1) <= index) {
                continue;
            }
            points.removeAt(index);
        }

    }

    /**
     * For a category axis of type 2 that has a fixed minimum or maximum, removes every label
     * beyond the limits. It also removes the point at the same position in each series, so labels
     * and points stay aligned. Lists that are already empty are left alone.
     */
    static void removeOutOfRangePoints(ChartAxis axis, ResizableList<CategoryLabel> labels,
                                       ResizableList<ChartSeries> seriesList) {
        if (axis.getAxisModel() == null) {
            return;
        }

        if (axis.getAxisModel().getCategoryAxisType() != 2) {
            return;
        }

        if (labels.size() <= 0) {
            return;
        }
        if (seriesList.size() <= 0) {
            return;
        }

        // With both limits automatic nothing can fall outside the range.
        if (axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue()) {
            return;
        }

        double maxRange = axis.getMaxValue();
        double minRange = axis.getMinValue();

        // These labels are exempt from removal. They stay null unless the line-chart search below
        // sets them.
        CategoryLabel ptToPreserveMinRange = null;
        CategoryLabel ptToPreserveMaxRange = null;

        // a fixed minimum or maximum is moved to the boundaries of the base unit
        switch (axis.getAxisModel().getBaseUnitScale()) {
            // Base unit 1 widens a fixed minimum to the first day of its month and a fixed maximum
            // to the last day of its month. A minimum on the 17th therefore becomes the serial
            // number of the 1st. Automatic limits are left untouched.
            case 1: {
                if (!axis.getAxisModel().isAutomaticMinValue()) {
                    DateTime dtMin = toExcelDate(minRange, false).copy();
                    minRange = toSerialNumber(new DateTime(dtMin.getYear(), dtMin.getMonth(), 1).copy(), false);
                }
                if (!axis.getAxisModel().isAutomaticMaxValue()) {
                    DateTime dtMax = toExcelDate(maxRange, false).copy();
                    maxRange = toSerialNumber(
                            new DateTime(dtMax.getYear(), dtMax.getMonth(),
                                    DateTime.daysInMonth(dtMax.getYear(), dtMax.getMonth()))
                                    .copy(),
                            false);

                }
                break;
            }
            // Base unit 2 widens the limits to whole years, the first day of January and the last
            // day of December. Other base units keep the axis values as they are.
            case 2: {
                if (!axis.getAxisModel().isAutomaticMinValue()) {
                    DateTime dtMin = toExcelDate(minRange, false).copy();
                    minRange = toSerialNumber(new DateTime(dtMin.getYear(), 1, 1).copy(), false);
                }
                if (!axis.getAxisModel().isAutomaticMaxValue()) {
                    DateTime dtMax = toExcelDate(maxRange, false).copy();
                    maxRange = toSerialNumber(new DateTime(dtMax.getYear(), 12, 31).copy(), false);
                }
                break;
            }
            default:
                break;
        }

        // for line charts the nearest label beyond each fixed limit is kept
        if (ChartTypes.isChartTypeLine(
                ((ChartSeries) axis.getChart().getSeries().get_Item(0)).getChartGroup().getType())) {
            // For a line chart, judged by the group type of the chart's first series, the label
            // with the smallest value above a fixed maximum and the one with the largest value
            // below a fixed minimum are kept. The line can then continue to the plot edge.
            if ((axis.isAxisBetweenCategories())) {
                if (!(axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())) {
                    for (int i = 0; i < labels.size(); i++) {
                        double value = AxisLabelLayout.toAxisValue(labels.get_Item(i).getValue(), false);
                        if (!axis.getAxisModel().isAutomaticMaxValue() && (value > maxRange)) {
                            if ((ptToPreserveMaxRange == null) ||
                                    (value < AxisLabelLayout.toAxisValue(ptToPreserveMaxRange.getValue(), false))) {
                                ptToPreserveMaxRange = labels.get_Item(i);
                            }
                        }
                        if (!axis.getAxisModel().isAutomaticMinValue() && (value < minRange)) {
                            if ((ptToPreserveMinRange == null) ||
                                    (value > AxisLabelLayout.toAxisValue(ptToPreserveMinRange.getValue(), false))) {
                                ptToPreserveMinRange = labels.get_Item(i);
                            }
                        }
                    }
                }
            }
        }

        // Each label's value is converted once, before any removal, and both limit checks use it.
        for (int i = 0; i < labels.size(); i++) {
            double value = AxisLabelLayout.toAxisValue(labels.get_Item(i).getValue(), false);
            if (!axis.getAxisModel().isAutomaticMaxValue() && (value > maxRange)
                    && labels.get_Item(i) != ptToPreserveMaxRange) {
                removePointAt(seriesList, i);
                labels.removeAt(i);
                // After a removal the next label has moved into slot i, so the index steps back
                // and that label is examined on the next pass.
                i--;
            }

            if (!axis.getAxisModel().isAutomaticMinValue() && (value < minRange)
                    && labels.get_Item(i) != ptToPreserveMinRange) {
                removePointAt(seriesList, i);
                labels.removeAt(i);
                i--;
            }
        }
    }

    /**
     * Takes the ceiling of value and converts it to int through TypeUtils.roundTo with 14 as its
     * second argument. floorToInt does the same with the floor.
     */
    static int ceilingToInt(double value) {
        return TypeUtils.roundTo(MathUtils.ceiling(value), 14);
    }

    static int floorToInt(double value) {
        return TypeUtils.roundTo(MathUtils.floor(value), 14);
    }

    // The names the layouts call these steps under.

    static int floorScaled(double value) {
        return floorToInt(value);
    }

    /**
     * floor and ceilScaled only delegate to floorToInt and ceilingToInt.
     */
    static int floor(double value) {
        return floorToInt(value);
    }

    static int ceilScaled(double value) {
        return ceilingToInt(value);
    }

    /**
     * Returns a new rectangle, so callers can change the result without touching the one passed
     * in.
     */
    static IntRectangle toRectangle(IntRectangle rect) {
        return copyBounds(rect);
    }

    static IntSize toIntSize(IntSize size) {
        return new IntSize(size.getWidth(), size.getHeight());
    }

    /**
     * Adds 0.5 before the same roundTo conversion used by floorToInt and ceilingToInt.
     */
    static int roundScaled(double value) {
        return TypeUtils.roundTo((value + 0.5), 14);
    }

    /**
     * Replaces point values in place with their logarithms to the axis's base, so a second call
     * would take the logarithm again. Points with a value of zero or below are marked missing
     * instead, because they have no logarithm. Charts with drop lines or up/down bars are not
     * changed.
     */
    static void applyLogScale(ResizableList<ChartSeries> seriesList, ChartSeries firstSeries, ChartAxis xAxis,
                              ChartAxis yAxis) {
        ChartSeries series = firstSeries;
        if ((series == null) || ChartTypes.hasDropLines(series.getChartGroup().getType()) ||
                ChartTypes.hasUpDownBars(series.getChartGroup().getType())) {
            return;
        }

        // X values are converted only when the chart type places points by their x value, while y
        // values are converted whenever the y axis is logarithmic. With base 10, a y value of 1000
        // becomes 3, and a y value of 0 or -5 marks the point missing.
        if ((xAxis.getAxisModel() != null) && xAxis.getAxisModel().isLogarithmic() &&
                ChartTypes.isSeriesUsesXValueCoordinate(series.getChartGroup().getType())) {
            for (int i = 0; i < seriesList.size(); i++) {
                for (int pi = 0; pi < seriesList.get_Item(i).getPoints().size(); pi++) {
                    DataLabel point = (DataLabel) seriesList.get_Item(i).getPoints().get_Item(pi);
                    if (point != null) {
                        if (point.getXValue() > 0) {
                            point.setXValue(MathUtils.logBase(point.getXValue(), xAxis.getAxisModel().getLogBase()));
                        } else {
                            point.setMissing(true);
                        }
                    }
                }
            }

        }

        if ((yAxis.getAxisModel() != null) && yAxis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < seriesList.size(); i++) {
                for (int pi = 0; pi < seriesList.get_Item(i).getPoints().size(); pi++) {
                    DataLabel point = (DataLabel) seriesList.get_Item(i).getPoints().get_Item(pi);
                    if (point != null) {
                        if (point.getYValue() > 0) {
                            point.setYValue(MathUtils.logBase(point.getYValue(), yAxis.getAxisModel().getLogBase()));
                        } else {
                            point.setMissing(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one plus the number of characters after the decimal separator in value's round-trip
     * text, after any exponent has been expanded into plain digits. The result is capped at 15.
     * For example, 0.125 gives 4 and 2 gives 1, with '.' as the separator.
     */
    static int countSignificantDigits(double value) {
        // The separator comes from the read-only format info's currency setting. A value whose
        // text uses another separator finds no separator and counts 1.
        char decimalSeparator = Converter
                .charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        int count = 1;
        String strVal = "";

        strVal = DoubleFormatter.toRoundTripString(value);

        int indexOfE = StringHelper.indexOf(strVal, "E");

        int indexOfE2 = StringHelper.indexOf(strVal, "e");

        // exponent notation is expanded to plain digits first
        if ((indexOfE > 0) || (indexOfE2 > 0)) {
            String[] astrVal;

            if (indexOfE > 0) {
                astrVal = StringHelper.split(strVal, 'E');
            } else {
                astrVal = StringHelper.split(strVal, 'e');
            }

            // The sign is dropped, so negative values count the same as positive ones.
            if (astrVal[0].charAt(0) == '-') {
                astrVal[0] = StringHelper.substring(astrVal[0], 1);
            }

            // The exponent's size is used, and its sign is read again from the exponent text
            // below.
            int eout = MathUtils.absInt(Converter.toInt32FromString(astrVal[1]));

            int indOfSep = StringHelper.indexOfChar(astrVal[0], decimalSeparator);
            // A mantissa with a separator loses it first. For a negative exponent, eout becomes
            // the number of leading zeros still needed. For example, 1.5E-05 gives 15, then eout 5
            // - 0 = 5, then 0000015, and the separator after the first character gives 0.000015.
            // That counts 7.
            if (indOfSep > 0) {
                strVal = (StringHelper.concatAll(StringHelper.substringLength(astrVal[0], 0, indOfSep),
                        (StringHelper.substring(astrVal[0], indOfSep + 1))));
                // When the exponent is smaller than the number of integer digits, eout turns
                // negative and the separator is put back that many places left of its old
                // position.
                if (astrVal[1].charAt(0) == '-') {
                    eout = eout - (indOfSep - 1);
                    if (eout > 0) {
                        while (eout > 0) {
                            strVal = StringHelper.concatAll("0", strVal);
                            eout--;
                        }
                        strVal = StringHelper.concatObjects(
                                CharUnicodeInfo.toCharValue(strVal.charAt(0)),
                                decimalSeparator,
                                (StringHelper.substring(strVal, 1)));
                    } else if (eout < 0) {
                        strVal = StringHelper.concatObjects((StringHelper.substringLength(strVal, 0, indOfSep + eout)),
                                decimalSeparator,
                                (StringHelper.substring(strVal, indOfSep + eout)));
                    }
                } else {

                    // A positive exponent only appends zeros, so the result has no separator and
                    // counts 1.
                    while (eout > 0) {
                        strVal = StringHelper.concatAll(strVal, "0");
                        eout--;
                    }
                }

            } else {
                // Without a separator, the whole mantissa length l plays the part of the separator
                // position.
                strVal = astrVal[0];
                if (astrVal[1].charAt(0) == '-') {
                    int l = strVal.length();
                    eout = eout - (l - 1);
                    if (eout > 0) {
                        while (eout > 0) {
                            strVal = StringHelper.concatAll("0", strVal);
                            eout--;
                        }
                        strVal = StringHelper.concatObjects(
                                CharUnicodeInfo.toCharValue(strVal.charAt(0)),
                                decimalSeparator,
                                (StringHelper.substring(strVal, 1)));
                    } else if (eout < 0) {
                        strVal = StringHelper.concatObjects((StringHelper.substringLength(strVal, 0, l + eout)),
                                decimalSeparator,
                                (StringHelper.substring(strVal, l + eout)));
                    }
                } else {

                    while (eout > 0) {
                        strVal = StringHelper.concatAll(strVal, "0");
                        eout--;
                    }
                }
            }
        }

        // Only a separator after the first character counts, and every character after it adds
        // one.
        int noso = StringHelper.indexOfCharFrom(strVal, decimalSeparator, 0);
        if (noso > 0) {
            for (int i = noso + 1; i < strVal.length(); i++) {
                count++;
            }
        }

        if (count > 15) {
            count = 15;
        }

        return count;
    }

    /**
     * Returns the largest count among the values, or 0 when none are given.
     */
    static int maxSignificantDigits(double... arr) {
        int max = 0;
        for (int i = 0; i < arr.length; i++) {
            int dig = countSignificantDigits(arr[i]);
            if (dig > max) {
                max = dig;
            }
        }
        return max;
    }

    /**
     * Rounds the difference through MathUtils.roundDigits, using the larger digit count of the two
     * operands. For example, 0.3 and 0.1 both count 2, so the difference is rounded with 2.
     */
    static double subtractRounded(double value1, double value2) {
        int digits1 = countSignificantDigits(value1);
        int digits2 = countSignificantDigits(value2);
        int maxDigits = (digits1 > digits2) ? digits1 : digits2;
        double diff = value1 - value2;
        return MathUtils.roundDigits(diff, maxDigits);
    }

    /**
     * Works like subtractRounded on the sum, with the digit count kept between 0 and 15.
     */
    static double addRounded(double value1, double value2) {
        int digits1 = countSignificantDigits(value1);
        int digits2 = countSignificantDigits(value2);
        int maxDigits = (digits1 > digits2) ? digits1 : digits2;
        if (maxDigits > 15) {
            maxDigits = 15;
        }
        if (maxDigits < 0) {
            maxDigits = 0;
        }
        double sum = value1 + value2;
        return MathUtils.roundDigits(sum, maxDigits);
    }

    /**
     * Returns the ceiling of the absolute base-10 logarithm, with the logarithm's sign put back.
     * For example, 250 gives 3, 100 gives 2 and 0.004 gives -3.
     */
    static int getDecimalExponent(double val) {
        int exp;

        val = MathUtils.log10(val);
        boolean isPositive = true;
        if (val < 0) {
            isPositive = false;
        }
        val = MathUtils.abs(val);
        exp = floorToInt(val);

        // floorToInt truncates the absolute value, so any fractional part raises the exponent by
        // one.
        if (exp != val) {
            exp++;
        }

        if (!isPositive) {
            exp = -exp;
        }
        return exp;
    }

    /**
     * Fits value, the index-th point of the series after the first seriesCount ones, onto the
     * stack formed by those earlier series. value and stackSum are single-element arrays that
     * carry results back to the caller. Returns false when the point gets nothing, with value set
     * to 0. Returns true when it fits, possibly trimmed. stackSum ends as the stack's top.
     */
    static boolean clampStackedValues(double[] value, double[] stackSum, ResizableList<ChartSeries> seriesList,
                                      int seriesCount, int index, double maxValue, double minValue) {
        stackSum[0] = 0;

        if (value[0] >= 0) {
            // A positive value with no room above zero, or a zero value on an axis whose maximum
            // is below zero, is dropped at once.
            if ((value[0] > 0) && (maxValue <= 0) || ((value[0] == 0) && (maxValue < 0))) {
                value[0] = 0;
                stackSum[0] = 0;
                return false;
            }

            // Only earlier values on the same side of zero build the stack, and null points are
            // skipped. If they already pass maxValue, the stack stops at maxValue.
            for (int i = 0; i < seriesCount; i++) {
                DataLabel pointM = (DataLabel) seriesList.get_Item(i).getPoints().get_Item(index);
                if (pointM != null) {
                    double actualValueM = pointM.getYValue();
                    if (actualValueM < 0) {
                        continue;
                    }

                    if (!((stackSum[0] + actualValueM) <= maxValue)) {
                        stackSum[0] = maxValue;
                        value[0] = (0);
                        return false;
                    }
                    stackSum[0] += actualValueM;
                }
            }

            // A value that would pass the limit is cut to the remaining room. For example, with
            // maxValue 100 and earlier values 30 and 50, a value of 40 becomes 20, stackSum
            // becomes 100, and the method returns true.
            if ((value[0] + stackSum[0]) <= maxValue) {
                stackSum[0] += value[0];
            } else {
                value[0] = maxValue - stackSum[0];
                stackSum[0] = maxValue;
            }
            return true;
        }

        // Negative values mirror the positive branch, using minValue and the earlier negative
        // values.
        if ((value[0] < 0) && (minValue >= 0) || ((value[0] == 0) && (minValue > 0))) {
            value[0] = 0;
            stackSum[0] = 0;
            return false;
        }

        for (int i = 0; i < seriesCount; i++) {
            DataLabel pointM = (DataLabel) seriesList.get_Item(i).getPoints().get_Item(index);
            if (pointM != null) {
                double actualValueM = pointM.getYValue();
                if (actualValueM >= 0) {
                    continue;
                }

                if (!((stackSum[0] + actualValueM) >= minValue)) {
                    stackSum[0] = minValue;
                    value[0] = (0);
                    return false;
                }
                stackSum[0] += actualValueM;
            }
        }

        if ((value[0] + stackSum[0]) >= minValue) {
            stackSum[0] += value[0];
        } else {
            value[0] = minValue - stackSum[0];
            stackSum[0] = minValue;
        }
        return true;
    }

    /**
     * Adds the absolute y values of every series at index, skipping null points. For example, 10
     * and -4 give 14.
     */
    static double sumValues(ResizableList<ChartSeries> seriesList, int index) {
        double result = 0.0;
        for (int i = 0; i < seriesList.size(); i++) {
            DataLabel point = (DataLabel) seriesList.get_Item(i).getPoints().get_Item(index);
            if (point != null) {
                result += MathUtils.abs(point.getYValue());
            }
        }
        return result;
    }

    /**
     * Treats the axis limits as percentages of maxValue. For example, an axis maximum of 50 with
     * maxValue 250 clamps at 125. Here i is the number of earlier series, which is passed on as
     * seriesCount.
     */
    static boolean clampStackedToAxis(double[] value, double[] stackSum, ResizableList<ChartSeries> seriesList,
                                      int i, int index, double maxValue, ChartAxis axisY) {
        return clampStackedValues(value, stackSum, seriesList, i, index, (axisY.getMaxValue() * maxValue / 100.0),
                (axisY.getMinValue() * maxValue / 100.0));
    }

    /**
     * Shrinks rect[0] to a square on its shorter side, centred in the original, and writes the
     * result back through the array.
     */
    static void equalizeDimensions(IntRectangle[] rect) {
        if (rect[0].getWidth() > rect[0].getHeight()) {
            // Integer division puts an odd excess one unit nearer the far side. For example, width
            // 205 against height 100 moves x by 52.
            rect[0].setX(rect[0].getX() + (rect[0].getWidth() - rect[0].getHeight()) / 2);
            rect[0].setWidth(rect[0].getHeight());
            return;
        }
        if (rect[0].getHeight() > rect[0].getWidth()) {
            rect[0].setY(rect[0].getY() + (rect[0].getHeight() - rect[0].getWidth()) / 2);
            rect[0].setHeight(rect[0].getWidth());
        }
    }

    /**
     * A rectangle counts as empty when its width or its height is zero or negative.
     */
    static boolean isEmpty(IntRectangle rect) {
        if ((rect.getWidth() > 0) && (rect.getHeight() > 0)) {
            return false;
        }
        return true;
    }

    static FloatRectangle copyRect(FloatRectangle rect) {
        return new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    static IntRectangle copyBounds(IntRectangle rect) {
        return new IntRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Converts a spreadsheet serial number back to a DateTime. It reverses toSerialNumber, with
     * isOA selecting the same alternative base. Values above the largest supported serial return
     * DateTime.MAX_VALUE.
     */
    static DateTime toExcelDate(double serialNumber, boolean isOA) {
        if (serialNumber > 2958465.99) {
            return DateTime.MAX_VALUE;
        }
        // When isOA is true, 1462 days are added, moving the count onto the base that
        // DateTime.fromOADate expects.
        if (isOA) {
            serialNumber += 1462.0;
        }
        // Serials below 60 get one extra day. This mirrors toSerialNumber, which counts dates
        // before its cut-over day from a base one day later.
        if (serialNumber < 60.0) {
            serialNumber += 1.0;
        }

        return DateTime.fromOADate(serialNumber);
    }

    /**
     * Returns whole and fractional days from the base chosen by isOA, or -1 when the date lies
     * before that base or after DateTime's last moment.
     */
    static double toSerialNumber(DateTime dt, boolean isOA) {
        if (isOA) {
            TimeSpan timeSpan22 = DateTime.subtract(dt, new DateTime(1904, 1, 1)).copy();

            double totalDays = timeSpan22.getTotalDays();
            if (totalDays < 0) {
                return -1;
            }
            return totalDays;
        } else {
            DateTime dtBase1 = new DateTime();
            DateTime dtBase2 = new DateTime();

            // The base depends on whether dt falls after the cut-over day. That choice makes early
            // serial numbers one lower than those from a plain day count.
            TimeSpan timeSpan1 = DateTime.subtract(dt, new DateTime(1900, 3, 1)).copy();
            // dates from 1900-03-01 on are counted from an earlier base
            if (timeSpan1.getTotalDays() > 0) {
                dtBase2 = new DateTime(1899, 12, 30);
            } else {
                dtBase2 = new DateTime(1899, 12, 31);
            }

            // timeSpan1 is reused as scratch: copyTo overwrites it with each new difference.
            DateTime.subtract(new DateTime(9999, 12, 31, 23, 59, 59, 999), dt).copyTo(timeSpan1);

            if (timeSpan1.getTotalDays() < 0) {
                return -1;
            }

            DateTime.subtract(dt, dtBase2).copyTo(timeSpan1);

            if (timeSpan1.getTotalDays() < 0) {
                return -1;
            }

            double totalDays = timeSpan1.getTotalDays();

            // The cut-over day itself is counted from the later base, which gives 60. Adding one
            // gives 61, the same count the earlier base yields for it.
            if ((dt.getYear() == 1900) && (dt.getMonth() == 3) && (dt.getDay() == 1)) {
                totalDays += 1.0;
            }

            return totalDays;
        }
    }

    static {
        // These fields are not final, so any code in the package can change the values every
        // layout reads.
        DEFAULT_MAX_SIZE = 80;
        DEFAULT_GAP = 10;
        SMALL_GAP = 4;
        MARKER_SIZE = 5;
        TOLERANCE = 0.2f;
    }

    public void copyFrom(ChartLayoutHelper chartLayoutHelper) {

    }

    /**
     * The helper has no instance fields, so the copy is just a new instance. clone and Clone both
     * return it.
     */
    public ChartLayoutHelper copy() {
        ChartLayoutHelper chartLayoutHelper = new ChartLayoutHelper();
        this.copyFrom(chartLayoutHelper);
        return chartLayoutHelper;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * With no state to compare, every two instances are equal, so equals returns true for any
     * ChartLayoutHelper.
     */
    private boolean sameState(ChartLayoutHelper obj) {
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
        if (!(obj instanceof ChartLayoutHelper)) {
            return false;
        }
        return this.sameState((ChartLayoutHelper) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
