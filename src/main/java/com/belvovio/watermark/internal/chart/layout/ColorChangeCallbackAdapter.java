package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * The one handler a colour's transform list raises its change through: it raises it on every
 * handler of the list's subscribers, in order.
 */
final class ColorChangeCallbackAdapter extends ColorChangeCallback {
    private final ChangeNotifier<ColorChangeCallback> listeners;

    ColorChangeCallbackAdapter(ChangeNotifier<ColorChangeCallback> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void notifyChanged() {
        for (ColorChangeCallback listener : listeners) {
            listener.invoke();
        }
    }
}
