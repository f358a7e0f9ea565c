package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ErrBarsElement;

/**
 * Reads a series' c:errBars (ECMA-376 Part 1, 21.2.2.55) into its error bars and writes them back:
 * errBarType, errValType, noEndCap and val. The custom amounts (c:plus, c:minus) are the
 * series data converter's, as the point values they are.
 */
final class ErrorBarsConverter
{
    private ErrorBarsConverter()
    {
    }

    /**
     * On load: the error bars of the element's direction are shown, with its settings.
     */
    static void applyErrorBars(ContentOperator errorBars, ErrBarsElement element, ResourceCache3 resources)
    {
        errorBars.setVisible(true);
        errorBars.setType(element.getErrBarType().getValue());
        errorBars.setValueType(element.getErrValType().getValue());
        // An absent val is 0; an absent noEndCap leaves the caps on.
        errorBars.setValue(element.getVal() != null ? element.getVal().getValue() : 0.0);
        errorBars.setEndCap(element.getNoEndCap() == null || !element.getNoEndCap().getValue());
    }

    /**
     * On save: the element takes the error bars' settings; val is written for the value types that
     * read it (fixed value, percentage, standard deviation), noEndCap only where the caps are off.
     */
    static void applyErrorBars(ContentOperator errorBars, ErrBarsElement element, PresentationExportContext context)
    {
        element.getErrBarType().setValue(errorBars.getType());
        element.getErrValType().setValue(errorBars.getValueType());
        if (!errorBars.hasEndCap())
        {
            element.getNoEndCapFactory().create().setValue(true);
        }
        int valueType = errorBars.getValueType();
        if (valueType == 1 || valueType == 2 || valueType == 3)
        {
            element.getValFactory().create().setValue(errorBars.getValue());
        }
    }
}
