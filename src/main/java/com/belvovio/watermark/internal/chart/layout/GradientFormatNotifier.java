/*
 * Notifier for a GradientFormat; its constructor installs a GradientFormatListener, bound to this
 * notifier, as the format's changeListener.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

class GradientFormatNotifier extends ChangeNotifier<GradientChangeListener> {
    final GradientFormat owner;

    GradientFormatNotifier(GradientFormat owner) {
        super();
        this.owner = owner;
        owner.changeListener = new GradientFormatListener(this);
    }
}
