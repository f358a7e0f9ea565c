/*
 * Converts between a timed value collection and a list of time-animate entries in both directions.
 * addDataPoints reads each entry's time, formula and value element into a new TimedValue.
 * writeDataPoints appends one entry per item, turning time back into whole milliseconds.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeAnimateValue;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.TimeAnimateValueList;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class ChartDataIo {

    /**
     * A null source adds nothing, and the target must be a TimedValueCollection because of the
     * cast. Entries with no value element are skipped, so the target can gain fewer items than the
     * source holds. A null time becomes 0 and a null formula becomes an empty label; for example,
     * time "1500" becomes 1.5F.
     */
    public static void addDataPoints(ITimedValueCollection target, TimeAnimateValueList source) {
        if (source == null) {
            return;
        }

        for (TimeAnimateValue timeValue : source.getValues()) {
            // Times are stored in milliseconds; "indefinite" is read as NaN.
            float time = "indefinite".equals(timeValue.getTime()) ? Float.NaN :
                    (timeValue.getTime() == null ? 0.0F :
                            LongConverter.parse(timeValue.getTime()) / 1000.0F);

            String label = timeValue.getFormula() == null ? "" : timeValue.getFormula();
            if (timeValue.getValueElement() != null) {
                ((TimedValueCollection) target).add(new TimedValue(time,
                        CustomPropertyValues.getValue(timeValue.getValueElement()), label));
            }
        }
    }

    /**
     * Appends to the source list and never clears it. A NaN time leaves the entry's time unset.
     */
    public static void writeDataPoints(ITimedValueCollection target, TimeAnimateValueList source) {

        for (ITimedValue item : target) {
            TimeAnimateValue timeValue = source.getValueList().addNew();
            if (!FloatExtensions.isNaN(item.getTime())) {
                // Example: 1.5F becomes 1500 after multiplying by 1000, and roundToEven turns a
                // product of exactly 2.5 into 2.
                timeValue.setTime(
                        LongConverter.format((int) MathUtils.roundToEven(item.getTime() * 1000.0F)));
            }

            timeValue.setFormula(item.getFormula());
            CustomPropertyValues.setValue(item.getValue(), timeValue.obtainValueElement().getContent());
        }
    }
}
