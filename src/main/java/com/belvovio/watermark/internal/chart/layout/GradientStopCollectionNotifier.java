/*
 * Notifier for a GradientStopCollection; its constructor installs a StopsChangeHandler, bound to
 * this notifier, as the collection's changeListener.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

class GradientStopCollectionNotifier extends ChangeNotifier<GradientChangeHandler> {
    final GradientStopCollection owner;

    GradientStopCollectionNotifier(GradientStopCollection owner) {
        super();
        this.owner = owner;
        owner.changeListener = new StopsChangeHandler(this);
    }
}
