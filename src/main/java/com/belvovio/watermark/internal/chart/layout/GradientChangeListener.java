package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a gradient fill (a:gradFill).
 */
abstract class GradientChangeListener extends Delegate {
    public void onChanged() {
    }
}
