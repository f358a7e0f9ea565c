package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a colour's transforms (a:lumMod, a:tint ...), as a colour format
 * subscribes to its transform list. Its implementers fill notifyChanged; the list raises it as
 * invoke.
 */
abstract class ColorChangeCallback extends Delegate {
    public void notifyChanged() {
    }

    public void invoke() {
        notifyChanged();
    }
}
