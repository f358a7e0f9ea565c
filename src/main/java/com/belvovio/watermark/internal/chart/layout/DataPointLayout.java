/*
 * Builds one layout node per series point, at a logarithmic position taken from the fit's scale
 * factors, and runs the base min/max search on logarithms of the first array.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class DataPointLayout extends CurveFitBase
{
    DataPointLayout(ChartTrendline chartArea, ChartSeriesBase chartSeriesBase)
    {
        super(chartArea, chartSeriesBase);
        for (int i = 0; i < this.getSeries().points.size(); ++i)
        {
            LayoutNode2 node = new LayoutNode2();
            this.addNode(node);
            this.layoutItems.addItem(node);
            // Position is factor0 * log(x) + factor1, so factors 2 and 1 give 2*log(x) + 1; the
            // node's value keeps the raw x.
            node.setPosition(this.getScaleFactors()[0] * MathUtils.log(this.getSeries().points.get_Item(i).getX()) + this.getScaleFactors()[1]);
            node.setValue(this.getSeries().points.get_Item(i).getX());

            // Shift by half a unit when the axis lies between categories
            if (this.getSeries().getChartGroup().axisScale.getAxis().isAxisBetweenCategories())
                node.setValue(node.getValue() + 0.5);
        }
    }

    @Override
    protected void findMinMax(double[] arr1, double[] arr2)
    {
        // Take the logarithm of each value in the first array
        for (int i = 0; i < arr1.length; i++)
            arr1[i] = MathUtils.log(arr1[i]);

        super.findMinMax(arr1, arr2);
    }

}
