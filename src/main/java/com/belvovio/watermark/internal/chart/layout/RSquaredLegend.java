/*
 * Builds the R² caption of a trendline as three text parts laid side by side: a plain "R", a
 * superscript "2" and a plain part holding " = " and the value. measure asks buildLabels for the
 * strings, wraps them in parts, adds them as children and sizes the whole caption from them.
 * arrange then places the parts left to right using the widths that measure found, so measure must
 * run before arrange.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class RSquaredLegend extends ChartLayout3
{

    /**
     * Holds the three caption parts in display order: plain, superscript, plain.
     */
    private ResizableList<TextPart> legendItems = new ResizableList<TextPart>();

    private CurveFitBase chart;

    RSquaredLegend(CurveFitBase chart)
    {
        this.chart = chart;
    }


    @Override
    protected void measure(SizeValue loosePlotSize)
    {
        // The assertion expects three strings, which buildLabels makes only when the trendline is
        // set to display its R² value; otherwise it returns an empty list.
        final ResizableList<String> labels = buildLabels();
        Trace.assertTrue(labels.size() == 3);
        legendItems.addItem(new PlainTextPart(chart, labels.get_Item(0)));
        legendItems.addItem(new SuperscriptTextPart(chart, labels.get_Item(1)));
        legendItems.addItem(new PlainTextPart(chart, labels.get_Item(2)));

        addChild(legendItems.get_Item(0));
        addChild(legendItems.get_Item(1));
        addChild(legendItems.get_Item(2));

        legendItems.get_Item(0).measureElement(loosePlotSize);
        legendItems.get_Item(1).measureElement(loosePlotSize);
        legendItems.get_Item(2).measureElement(loosePlotSize);

        // Height follows the two plain parts only, so the raised superscript does not add to it;
        // width is the sum of all three, since the parts sit on one line.
        setHeight(MathUtils.maxFloat(legendItems.get_Item(0).getHeight(), legendItems.get_Item(2).getHeight()));
        setWidth(legendItems.get_Item(0).getWidth() + legendItems.get_Item(1).getWidth() + legendItems.get_Item(2).getWidth());
    }

    @Override
    protected void arrange(SizeValue loosePlotSize)
    {
        // Each part starts where the previous one ends: with widths 10, 4 and 30, the superscript
        // sits at x 10 and the value part at x 14.
        legendItems.get_Item(1).setX(legendItems.get_Item(0).getWidth());
        legendItems.get_Item(2).setX(legendItems.get_Item(1).getX() + legendItems.get_Item(1).getWidth());

        for (ChartLayout3 legendItem : getChildren())
        {
            legendItem.arrangeElement();
        }
    }

    @Override
    protected void reset(SizeValue loosePlotSize)
    {
        // nothing to do
    }

    private ResizableList<String> buildLabels()
    {
        ResizableList<String> labels = new ResizableList<String>();

        // When the R² value is not displayed, nothing is added and the list stays empty.
        if (chart.getModel().getTrendline().getDisplayRSquaredValue())
        {

            labels.addItem(StringHelper.concat("", "R"));
            labels.addItem("2");

            // With no custom format code (empty or "General"), the value is formatted with the
            // pattern 0.0000 and then passed through ApproximateFormatter; a custom code is used
            // as given and its result is not reformatted.
            boolean useApprxFormat = true;
            String rsqVal = "0.0000";
            if (!"".equals(chart.getModel().getTrendline().getLabel().getNumberFormat().getFormatCode()) && !"General".equals(chart.getModel().getTrendline().getLabel().getNumberFormat().getFormatCode()))
            {
                rsqVal = chart.getModel().getTrendline().getLabel().getNumberFormat().getFormatCode();
                useApprxFormat = false;
            }
            String separator = " = ";
            String rsqValue = DoubleHelper.formatNumber(chart.getRSquaredValue(), rsqVal);

            if (useApprxFormat)
            {
                // A value that reads back as zero is kept as formatted unless it has an exponent.
                // In that case only the part before the first E is reformatted, and the later
                // pieces are appended after a single E.
                if (DoubleHelper.parseDouble(rsqValue) == 0)
                {
                    String[] pieces = StringHelper.split(rsqValue, 'E');
                    if (pieces.length > 1)
                    {
                        // format the mantissa, then append the exponent part unchanged
                        rsqValue = StringHelper.concatAll(ApproximateFormatter.format(pieces[0]), "E");

                        for (int i = 1; i < pieces.length; i++)
                        {
                            rsqValue = StringHelper.concat(rsqValue, pieces[i]);
                        }
                    }
                }
                else
                {
                    rsqValue = ApproximateFormatter.format(rsqValue);
                }
            }

            // The third string joins the separator and the value, as " = " followed by the
            // formatted number.
            labels.addItem(StringHelper.concat(separator, rsqValue));
        }

        return labels;
    }
}
