package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.DelegateList;

/**
 * The single handler a colour format raises its change through: it raises the change on every
 * handler of the format's listener list, in order.
 */
final class ListenerAdapter extends ColorChangeListener {
    private final DelegateList<ColorChangeListener> listeners;

    ListenerAdapter(DelegateList<ColorChangeListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void notifyChanged() {
        for (ColorChangeListener listener : listeners) {
            listener.notifyChanged();
        }
    }
}
