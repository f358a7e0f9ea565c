package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.util.EventList;

/**
 * The one handler an effect format raises its change through: it raises it on every handler of
 * the format's list, in order.
 */
final class ChangeHandlerAdapter extends ChangeHandler {
    private final EventList<ChangeHandler> listeners;

    ChangeHandlerAdapter(EventList<ChangeHandler> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void invoke() {
        for (ChangeHandler listener : listeners) {
            listener.invoke();
        }
    }
}
