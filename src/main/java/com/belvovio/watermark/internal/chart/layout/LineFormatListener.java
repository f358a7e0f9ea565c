package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a line format (a:ln), told which line changed.
 */
abstract class LineFormatListener extends Delegate {
    public void onChildChanged(LineFormat2 lineFormat) {
    }
}
