package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * A handler of a change of a theme's line style list (a:lnStyleLst) or one of its lines.
 */
abstract class LineFormatCollectionListener extends Delegate {
    public void onChanged() {
    }
}
