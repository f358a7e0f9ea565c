package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change event of a format's data.
 */
abstract class FormatChangeEventDelegate extends Delegate {
    public void invoke() {
    }
}
