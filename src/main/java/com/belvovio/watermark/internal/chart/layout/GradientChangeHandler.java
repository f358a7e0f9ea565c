package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a gradient's stop list (a:gsLst).
 */
abstract class GradientChangeHandler extends Delegate {
    public void onChanged() {
    }
}
