package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.internal.runtime.ListenerSource;

/**
 * The one handler a picture fill format raises its change through: it raises it on every
 * handler of the format's list, in order.
 */
final class ChangeDelegateAdapter extends ChangeDelegate {
    private final ListenerSource<ChangeDelegate> listeners;

    ChangeDelegateAdapter(ListenerSource<ChangeDelegate> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChanged() {
        for (ChangeDelegate listener : listeners) {
            listener.onChanged();
        }
    }
}
