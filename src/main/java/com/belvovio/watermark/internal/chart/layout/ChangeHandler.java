package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of an effect or fill setting. Its implementers fill onChanged; it is
 * raised as invoke.
 */
abstract class ChangeHandler extends Delegate {
    public void onChanged() {
    }

    public void invoke() {
        onChanged();
    }
}
