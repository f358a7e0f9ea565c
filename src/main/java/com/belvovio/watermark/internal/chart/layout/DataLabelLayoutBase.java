package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * The base of the layouts of an axis's tick labels: a chart layout part whose labels are drawn in
 * a font and colour at an angle, each subclass saying which.
 */
abstract class DataLabelLayoutBase extends ChartLayout3 {
    /** The font the labels are drawn in. */
    protected abstract TextFont getLabelBorder();

    /** The colour of the labels' text. */
    protected abstract Color2 getLabelTextFormat();

    /** The angle the labels are drawn at, degrees. */
    protected abstract float getLabelAngle();

    /** Applies the labels' style to the shape they are drawn as. */
    protected abstract void applyStyle(AutofitShape element);
}
