/*
 * Converts a series' trendline between the c:trendline element and the ITrendline model. The two
 * applyTrendline overloads differ only in their third argument: a ResourceCache3 for loading and a
 * PresentationExportContext for saving. Both hand the line formatting to ShapePropertiesConverter
 * and cast the trendline to Trendline to reach its label. Loading copies only the children that
 * are present. Saving writes some children every time and others only under a type or value
 * condition, so a round trip can add c:dispRSqr and c:dispEq that were absent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartTrendlineLblElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LayoutElementData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ManualLayoutElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumFormat;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TrendlineElement;

/**
 * Reads a series' c:trendline (ECMA-376 Part 1, 21.2.2.211) into its trendline and writes it back:
 * c:name, c:spPr, c:trendlineType, c:order (polynomial), c:period (moving average), c:forward,
 * c:backward, c:intercept, c:dispRSqr, c:dispEq and its label (c:trendlineLbl): its number format
 * (c:numFmt) and its place (c:layout/c:manualLayout c:x, c:y, fractions of the chart).
 */
final class TrendlineConverter
{
    // ST_TrendlineType codes: exp 0, linear 1, log 2, movingAvg 3, poly 4, power 5.
    private static final int MOVING_AVERAGE = 3;
    private static final int POLYNOMIAL = 4;

    private TrendlineConverter()
    {
    }

    /** On load: the trendline takes what the element gives; absent children leave it as it is. */
    static void applyTrendline(ITrendline trendline, TrendlineElement element, ResourceCache3 resources)
    {
        if (element.getName() != null)
        {
            trendline.setTrendlineName(element.getName());
        }
        if (element.getTrendlineType() != null)
        {
            trendline.setTrendlineType(element.getTrendlineType().getValue());
        }
        // Unlike the guarded steps around it, this runs for every element and passes c:spPr
        // whether or not the element has one.
        ShapePropertiesConverter.applyShapeProperties(trendline.getLines(), element.getSpPr(), resources);
        if (element.getOrder() != null)
        {
            trendline.setOrder(element.getOrder().getVal());
        }
        if (element.getPeriod() != null)
        {
            trendline.setPeriod(element.getPeriod().getVal());
        }
        if (element.getForward() != null)
        {
            trendline.setForward(element.getForward().getValue());
        }
        if (element.getBackward() != null)
        {
            trendline.setBackward(element.getBackward().getValue());
        }
        if (element.getIntercept() != null)
        {
            trendline.setIntercept(element.getIntercept().getValue());
        }
        if (element.getDispRSqr() != null)
        {
            trendline.setDisplayRSquaredValue(element.getDispRSqr().getValue());
        }
        if (element.getDispEq() != null)
        {
            trendline.setDisplayEquation(element.getDispEq().getValue());
        }
        // The label is reached through the concrete Trendline class, so the trendline given must
        // be a Trendline.
        if (element.getTrendlineLbl() != null && element.getTrendlineLbl().getNumFmt() != null
                && element.getTrendlineLbl().getNumFmt().getFormatCode() != null)
        {
            ((Trendline) trendline).getLabel().getNumberFormat().setFormatCode(element.getTrendlineLbl().getNumFmt().getFormatCode());
        }
        if (element.getTrendlineLbl() != null && element.getTrendlineLbl().getLayout() != null
                && element.getTrendlineLbl().getLayout().getManualLayout() != null)
        {
            // x and y are read separately: a missing one leaves the label's current value as it
            // is. The double values are narrowed to float.
            ManualLayoutElement manual = element.getTrendlineLbl().getLayout().getManualLayout();
            TrendlineDataLabel label = ((Trendline) trendline).getLabel();
            if (manual.getX() != null)
            {
                label.setX((float) manual.getX().getValue());
            }
            if (manual.getY() != null)
            {
                label.setY((float) manual.getY().getValue());
            }
        }
    }

    /**
     * On save: c:order only for a polynomial and c:period only for a moving average, the
     * extrapolations and the intercept only where set (NaN is unset), the label's number format
     * where it has one.
     */
    static void applyTrendline(ITrendline trendline, TrendlineElement element, PresentationExportContext context)
    {
        if (trendline.getTrendlineName() != null)
        {
            element.setName(trendline.getTrendlineName());
        }
        // The type is written every time, unlike the name, because it selects which of the
        // children below are written.
        element.getTrendlineType().setValue(trendline.getTrendlineType());
        ShapePropertiesConverter.applyShapeProperties(trendline.getLines(), element.getSpPrAdder(), context, null, false);
        // For example, a moving average (3) writes c:period but no c:order, and a linear trendline
        // (1) writes neither.
        if (trendline.getTrendlineType() == POLYNOMIAL)
        {
            element.getOrderAdder().createElement().setVal(trendline.getOrder());
        }
        if (trendline.getTrendlineType() == MOVING_AVERAGE)
        {
            element.getPeriodAdder().create().setVal(trendline.getPeriod());
        }
        // NaN marks an unset value: a forward of 2.5 writes c:forward 2.5, while NaN writes no
        // element at all.
        if (!Double.isNaN(trendline.getForward()))
        {
            element.getForwardAdder().create().setValue(trendline.getForward());
        }
        if (!Double.isNaN(trendline.getBackward()))
        {
            element.getBackwardAdder().create().setValue(trendline.getBackward());
        }
        if (!Double.isNaN(trendline.getIntercept()))
        {
            element.getInterceptAdder().create().setValue(trendline.getIntercept());
        }
        // Both flags are written every time, even when they are false.
        element.getDispRSqrAdder().create().setValue(trendline.getDisplayRSquaredValue());
        element.getDispEqAdder().create().setValue(trendline.getDisplayEquation());
        TrendlineDataLabel label = ((Trendline) trendline).getLabel();
        String formatCode = label.getNumberFormat().getFormatCode();
        // A label at exactly x 0 and y 0 counts as not placed, so no manual layout is written for
        // it.
        boolean placed = label.getX() != 0 || label.getY() != 0;
        // && binds tighter than ||, so c:trendlineLbl is created when the label has a non-empty
        // format code, or has been placed, or both.
        if (formatCode != null && formatCode.length() > 0 || placed)
        {
            ChartTrendlineLblElement lbl = element.getTrendlineLblAdder().create();
            if (formatCode != null && formatCode.length() > 0)
            {
                NumFormat numFmt = new NumFormat();
                numFmt.setFormatCode(formatCode);
                lbl.getSetNumFmtHandler().apply(numFmt);
            }
            if (placed)
            {
                // Both c:x and c:y are written once the label is placed, even if one of them is
                // zero: x 0.3 with y 0 writes both.
                LayoutElementData layout = new LayoutElementData();
                ManualLayoutElement manual = layout.getManualLayoutFactory().create();
                manual.getXFactory().create().setValue(label.getX());
                manual.getYFactory().create().setValue(label.getY());
                lbl.getSetLayoutHandler().apply(layout);
            }
        }
    }
}
