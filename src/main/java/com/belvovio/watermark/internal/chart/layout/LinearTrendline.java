/*
 * Builds one trend point for each series point, with y taken from the fitted line at that point's
 * x, and shifts x by half a category when the category axis places points between categories.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * The linear trendline of a series (c:trendlineType "linear"): y = c[0] * x + c[1].
 */
class LinearTrendline extends CurveFitBase {
    LinearTrendline(ChartTrendline trendline, ChartSeriesBase series) {
        super(trendline, series);

        for (int i = 0; i < getSeries().points.size(); i++) {
            LayoutNode2 point = new LayoutNode2();
            initPoint(point);
            trendPoints.addItem(point);

            // Slope times x plus intercept, e.g. coefficients 2 and 1 at x 3 give 7.
            point.setY(getCoefficients()[0] * getSeries().points.get_Item(i).getX() + getCoefficients()[1]);
            point.setX(getSeries().points.get_Item(i).getX());

            // The half-category shift comes after y is computed, so y uses the unshifted x.
            if (getSeries().getChartGroup().categoryAxis.isBetweenCategories())
                point.setX(point.getX() + 0.5);
        }
    }
}
