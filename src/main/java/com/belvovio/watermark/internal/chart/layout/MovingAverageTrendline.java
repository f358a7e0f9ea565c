package com.belvovio.watermark.internal.chart.layout;

/**
 * The moving-average trendline of a series (c:trendlineType "movingAvg"): from the point at index
 * period - 1 on, each point is the mean of the y of the last period points (c:period).
 */
class MovingAverageTrendline extends CurveFitBase {
    MovingAverageTrendline(ChartTrendline trendline, ChartSeriesBase series) {
        super(trendline, series);

        int period = getModel().getTrendline().getPeriod() & 0xFF;
        for (int i = period - 1; i < getSeries().points.size(); i++) {
            LayoutNode2 point = new LayoutNode2();
            initPoint(point);
            trendPoints.addItem(point);

            double sum = 0;
            for (int j = i - period + 1; j <= i; j++) {
                sum += getSeries().points.get_Item(j).getY();
            }

            point.setY(sum / period);
            point.setX(getSeries().points.get_Item(i).getX());

            if (getSeries().getChartGroup().categoryAxis.isBetweenCategories())
                point.setX(point.getX() + 0.5);
        }
    }
}
