package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a colour's change, as a colour format's listener list holds it. Its implementers
 * name the handling step invoke or onChanged; the format raises it as notifyChanged, which runs
 * both (the one not filled does nothing).
 */
abstract class ColorChangeListener extends Delegate {
    public void invoke() {
    }

    public void onChanged() {
    }

    public void notifyChanged() {
        invoke();
        onChanged();
    }
}
