package com.belvovio.watermark.internal.cells;

/**
 * The format of a chart line or marker: its line and fill, its thickness (for a marker, its
 * size) in device pixels and its dash style (for a marker, its marker type; 1 hides it).
 */
interface ChartFormat {
    LineStyle getLineStyle();

    FillStyle getFillStyle();

    int getThickness();

    void setThickness(int value);

    int getDashStyle();

    void setDashStyle(int value);

    void dispose();
}
