package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a picture fill's settings (a:blipFill).
 */
abstract class ChangeDelegate extends Delegate {
    public void onChanged() {
    }
}
