package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill, line and effect sets of a style, as FormatSet implements it.
 */
public interface ShapeSide {
    void save(ColorContext t);

    FontDefinition getFillSet();

    FontDefinition getLineSet();

    FontDefinition getEffectSet();

    void loadFromObject(Object o);
}
