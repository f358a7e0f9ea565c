package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.runtime.ListenerCollection;

/**
 * The one handler a camera raises its change through: it raises it on every handler of the
 * camera's list, in order.
 */
final class CameraListenerAdapter extends CameraChangeListener {
    private final ListenerCollection<CameraChangeListener> listeners;

    CameraListenerAdapter(ListenerCollection<CameraChangeListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChanged() {
        for (CameraChangeListener listener : listeners) {
            listener.onChanged();
        }
    }
}
