package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a format's data. Its implementers fill invoke (LineFormat2) or refresh
 * (ChartSeriesType); it is raised as invoke, which runs refresh when not filled itself.
 */
abstract class FormatChangeDelegate extends Delegate {
    public void refresh() {
    }

    public void invoke() {
        refresh();
    }
}
