package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a part of the presentation model (an effect, a paragraph).
 */
abstract class ChangeListener extends Delegate {
    public void onChanged() {
    }
}
