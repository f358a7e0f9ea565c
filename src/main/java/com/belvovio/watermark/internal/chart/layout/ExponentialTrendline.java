/*
 * Fits an exponential trend y = c[1]·e^(c[0]·x) by taking ln of each y, letting the base class fit
 * a straight line, then turning the fitted intercept back into a multiplier. The constructor then
 * builds one trend point per series point from those coefficients.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class ExponentialTrendline extends CurveFitBase {
    ExponentialTrendline(ChartTrendline pFont, ChartSeriesBase pSeries) {
        super(pFont, pSeries);

        for (int i = 0; i < getSeries().points.size(); i++) {
            LayoutNode2 point = new LayoutNode2();
            initPoint(point);
            trendPoints.addItem(point);

            // y = c[1] * e^(c[0] * x)
            point.setY(getCoefficients()[1] * MathUtils.pow(Math.E, getCoefficients()[0] * getSeries().points.get_Item(i).getX()));

            point.setX(getSeries().points.get_Item(i).getX());

            // Shifts x by half a category so points sit between category ticks.
            if (getSeries().getChartGroup().categoryAxis.isBetweenCategories())
                point.setX(point.getX() + 0.5);
        }
    }

    @Override
    protected void adjustValues(double[] xValues, double[] yValues) {
        // fit a line to ln(y)
        for (int i = 0; i < yValues.length; i++) {
            double d = MathUtils.log(yValues[i]);
            yValues[i] = d;
        }

        // A fixed intercept is given in y units; its ln is what the line fit needs.
        if (isInterceptSet()) {
            double val = updateLabels();
            setIntercept(MathUtils.log(val));

        }

        super.adjustValues(xValues, yValues);

        if (isInterceptSet()) {
            getCoefficients()[1] = getRegression().getArguments().getIntercept();
        } else {
            // Exponentiates the ln-space intercept, e.g. 0.693 becomes about 2.
            getCoefficients()[1] = MathUtils.exp(getCoefficients()[1]);
        }
    }

}
