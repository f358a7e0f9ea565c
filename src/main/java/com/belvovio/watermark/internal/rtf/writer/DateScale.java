/*
 * Turns the sorted values of a date axis into ticks at whole base-unit steps from the start date,
 * labelling every major step. A missing base unit, major time unit or major step is inferred from
 * the spacing of the values and from how many labels fit in the axis bounds. The inferred setting
 * is written back into the axis options before the walk uses it. Values are OLE Automation dates,
 * and shiftDate also serves ScaleBase when it adds an end tick.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.MathUtil;

final class DateScale extends ScaleBase {
    DateScale(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected float getBaseValue() throws Exception {
        // Used by getStartValue when no crossing mode applies, so this scale crosses at its first
        // tick.
        return this.getMin();
    }

    @Override
    protected float transformValue(float value) throws Exception {
        // Calls getTicks, so the ticks are built first; a numeric first tick leaves the value
        // untouched.
        if (!this.getTicks()[0].isDate()) {
            return value;
        } else {
            DateTime date = DateTime.fromOADate(value).getDate();
            DateTime minDate = DateTime.fromOADate(this.getMin()).getDate();
            // The value is moved to the minimum's day (month unit), or to its day and month (year
            // unit), within the value's own period. Example: minimum 15 Jan, value 3 Mar, month
            // unit gives a 2-month difference and so 15 Mar. Other units only drop the time of
            // day.
            switch (this.options.getBaseUnit()) {
                case 2:
                    date = shiftDate(minDate, (double) ((date.getYear() - minDate.getYear()) * 12 + (date.getMonth() - minDate.getMonth())), 2);
                    break;
                case 3:
                    date = shiftDate(minDate, (double) (date.getYear() - minDate.getYear()), 3);
            }

            return (float) date.toOADate();
        }
    }

    @Override
    protected AxisValue[] buildTicks(AxisValue[] values) throws Exception {
        // Values whose type code is not 2 skip the date logic.
        if (values[0].getValueType() != 2) {
            return this.appendEndTick(values);
        } else {
            String format = this.resolveFormat(values);
            // derive missing units from the available space and the spacing of the values
            if (this.options.getBaseUnit() == 0 || this.options.getMajorTimeUnit() == 0 || Double.isNaN(this.options.getMajorUnit())) {
                DateTime first = DateTime.fromOADate(values[0].getValue());
                DateTime last = DateTime.fromOADate(values[values.length - 1].getValue());
                ChartElement labelElement = this.options.getLabelElement();
                BrushTransform bounds = this.options.getBounds();
                float labelHeight = TextMetrics.getFontHeight(this.options.getTextProperties(), labelElement, false);
                float fontHeight = TextMetrics.getFontHeight(this.options.getTextProperties(), labelElement, false);
                // The default label width is the diagonal of a square of the font height, so a
                // height of 10 gives about 14.1.
                float labelWidth = (float) Math.sqrt((double) (fontHeight * fontHeight * 2.0F));
                FontResolver fontResolver = labelElement.getOwner().getRenderer().getFontResolver();
                TextRenderer textRenderer = labelElement.getOwner().getRenderer().getTextRenderer();
                float width = bounds.getWidth();
                DefaultScale defaultScale = labelElement.getOwner().getDefaultScale();
                TextProperty property;
                // With property 8 non-zero, the laid-out size of the first value's text, plus half
                // a line of width, replaces the estimate.
                if ((property = (TextProperty) this.options.getTextProperties().getProperties().getById(8)) != null && FloatUtil.isNotZero(property.getValue())) {
                    ChartTextLayout layout = ChartTextLayout.create(TextMetrics.prepareText(values[0].getStringValue()), new TextLayoutOptions(this.options.getTextProperties(), this.options.getLabelSettings(), fontResolver, textRenderer, defaultScale, width), labelElement, true);
                    labelWidth = Math.max(layout.getSize().getWidth(), labelWidth) + labelHeight / 2.0F;
                    labelHeight = Math.max(layout.getSize().getHeight(), labelHeight);
                }

                int labelCapacity = this.options.isVertical() ? (int) (bounds.getHeight() / labelHeight) : (int) (bounds.getWidth() / labelWidth);
                int daySpan = Math.abs(DateTime.subtract(last, first).getDays());
                // The day step is the larger of the average value spacing and the span each
                // fitting label must cover. Example: 365 days over 13 values with room for 10
                // labels gives max(30, 36) = 36.
                int step = daySpan == 0 ? 0 : Math.max(daySpan / (values.length - 1), daySpan / labelCapacity);
                if (step == 0) {
                    step = 1;
                }

                // When there is room for more labels than there are days, every day is labelled.
                if (step > 1 && labelCapacity > daySpan) {
                    step = 1;
                }

                // Thresholds of 365 and 28 days choose years (3), months (2) or days (1). A 36-day
                // step picks months and becomes round(36 / 28) = 1 month below.
                if (this.options.getMajorTimeUnit() == 0) {
                    if (step >= 365) {
                        this.options.setMajorTimeUnit(3);
                    } else if (step >= 28) {
                        this.options.setMajorTimeUnit(2);
                    } else {
                        this.options.setMajorTimeUnit(1);
                    }
                }

                if (Double.isNaN(this.options.getMajorUnit())) {
                    switch (this.options.getMajorTimeUnit()) {
                        case 2:
                            this.options.setMajorUnit((int) MathUtil.round((double) step / 28.0D));
                            break;
                        case 3:
                            this.options.setMajorUnit((int) MathUtil.round((double) step / 365.0D));
                            break;
                        default:
                            this.options.setMajorUnit(step);
                    }
                }

                if (this.options.getBaseUnit() == 0) {
                    // The smallest gap between neighbouring values sets the base unit by the same
                    // thresholds; starting at 365 makes a single value choose years.
                    int minGap = 365;

                    for (int index = 0; index < values.length - 1; ++index) {
                        DateTime current = DateTime.fromOADate(values[index].getValue());
                        DateTime following = DateTime.fromOADate(values[index + 1].getValue());
                        minGap = Math.min(minGap, Math.abs(DateTime.subtract(following, current).getDays()));
                    }

                    if (minGap >= 365) {
                        this.options.setBaseUnit(3);
                    } else if (minGap >= 28) {
                        this.options.setBaseUnit(2);
                    } else {
                        this.options.setBaseUnit(1);
                    }
                }
            }

            DateTime start = DateTime.fromOADate(Double.isNaN(this.options.getScaling().getMinimum()) ? values[0].getValue() : this.options.getScaling().getMinimum());
            DateTime end = DateTime.fromOADate(Double.isNaN(this.options.getScaling().getMaximum()) ? values[values.length - 1].getValue() : this.options.getScaling().getMaximum());
            // count becomes the smallest n of at least 2 for which start plus n base units passes
            // end. It stays 1 when the start date plus one unit is not before end. Example: days
            // from 1 to 3 Jan give 3.
            int count = 1;
            if (DateTime.lessThan(shiftDate(start.getDate(), 1.0D, this.options.getBaseUnit()), end)) {
                for (DateTime cursor = start; DateTime.lessThanOrEqual(cursor, end); cursor = shiftDate(start.getDate(), (double) count, this.options.getBaseUnit())) {
                    ++count;
                }
            }

            // Each tick is origin plus a multiple of the unit, where origin is the start's
            // calendar date without its time.
            DateTime origin = new DateTime(start.getYear(), start.getMonth(), start.getDay());
            DateTime current = origin;
            DateTime nextLabel = origin;
            AxisValue[] result = new AxisValue[count];
            int labelIndex = 1;

            // every major unit gets a labelled value, the base units between them stay unlabelled
            for (int index = 0; index < count; ++index) {
                // A tick is labelled only when it lands exactly on the next major date. With a day
                // base and a 7-day major step, ticks at days 0, 7 and 14 from origin get labels.
                if (DateTime.areEqual(nextLabel, current)) {
                    result[index] = new LabeledValue(index, current.toOADate(), format, this.options.getFormatProvider());
                    nextLabel = shiftDate(origin, (double) labelIndex * this.options.getMajorUnit(), this.options.getMajorTimeUnit());
                    ++labelIndex;
                } else {
                    result[index] = new UnlabeledValue(index, current.toOADate(), false);
                }

                current = shiftDate(origin, (double) (index + 1), this.options.getBaseUnit());
            }

            return this.appendEndTick(result);
        }
    }

    /**
     * Unit 1 adds days, fraction included. Unit 3 adds years, and 2 or any other code adds months;
     * both truncate amount toward zero.
     */
    static DateTime shiftDate(DateTime date, double amount, int unit) {
        DateTime shifted;
        switch (unit) {
            case 1:
                shifted = date.addDays(amount);
                break;
            case 2:
            default:
                shifted = date.addMonths((int) amount);
                break;
            case 3:
                shifted = date.addYears((int) amount);
        }

        return shifted;
    }
}
