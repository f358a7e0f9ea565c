/*
 * Puts a pie series layout, built from the series' first-slice angle, explosion and points, under
 * this layout as a child and fits it to the square taken from the given area.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

class ChartShapeAdapter extends ChartLayout3 {
    private final PieSeriesLayout2 model;

    public ChartShapeAdapter(ChartSeries series) {
        series.getChartFormat().getType();
        model = new PieSeriesLayout2(
                TypeUtils.toDouble(series.getChartFormat().getFirstSliceAngle(), 8),
                series.getChartFormat().getExplosion(),
                series.getPoints().toArray(new DataLabel[0]));
        addChild(model);
    }


    @Override
    protected void arrange(SizeValue size) {
        Rect rect = (Rect) size;
        model.applyArea(rect.toSquare());
    }

    @Override
    protected void performLayout(SizeValue size) {
        Rect rect = (Rect) size;
        Rect square = rect.toSquare();
        // The pie is sized to the square in arrange, then shifted by the gap between the square's
        // centre and the area's centre before its own layout runs.
        model.offsetX(square.getCenterX() - rect.getCenterX());
        model.offsetY(square.getCenterY() - rect.getCenterY());
        model.updateLayout();
    }
}
