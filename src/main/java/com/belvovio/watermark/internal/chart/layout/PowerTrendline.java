/*
 * Fits y = c[1] * x ^ c[0] by moving x, y and any set intercept into log space, letting the base
 * class fit a straight line there, then turning the fitted intercept back with exp; the
 * constructor adds one trend point per series point.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * The power trendline of a series (c:trendlineType "power"): y = c[1] * x ^ c[0], fitted as a
 * straight line through ln(x) and ln(y).
 */
class PowerTrendline extends CurveFitBase {
    PowerTrendline(ChartTrendline trendline, ChartSeriesBase series) {
        super(trendline, series);

        for (int i = 0; i < getSeries().points.size(); i++) {
            LayoutNode2 point = new LayoutNode2();
            initPoint(point);
            trendPoints.addItem(point);

            point.setY(getCoefficients()[1] * MathUtils.pow(getSeries().points.get_Item(i).getX(), getCoefficients()[0]));
            point.setX(getSeries().points.get_Item(i).getX());

            // Between-category axes shift each trend point half a category right.
            if (getSeries().getChartGroup().categoryAxis.isBetweenCategories())
                point.setX(point.getX() + 0.5);
        }
    }

    @Override
    protected void adjustValues(double[] xValues, double[] yValues) {
        for (int i = 0; i < xValues.length; i++) {
            // The logs must come before the base fit, since ln(y) = ln(c[1]) + c[0] * ln(x) is
            // linear.
            xValues[i] = MathUtils.log(xValues[i]);
            yValues[i] = MathUtils.log(yValues[i]);
        }

        if (isInterceptSet()) {
            setIntercept(MathUtils.log(updateLabels()));
        }

        super.adjustValues(xValues, yValues);

        // The base fit gives ln(c[1]); for example, 0.693 becomes about 2.
        getCoefficients()[1] = MathUtils.exp(getCoefficients()[1]);
    }
}
