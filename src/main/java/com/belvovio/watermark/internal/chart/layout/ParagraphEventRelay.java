package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.slides.internal.runtime.Event;
import com.belvovio.watermark.internal.system.EventHandler;

/**
 * The one handler a paragraph collection raises its events through: it passes the sender and the
 * event's data to every handler of the collection's list, in order.
 */
final class ParagraphEventRelay extends EventHandler<ParagraphEventArgs> {
    private final Event<EventHandler<ParagraphEventArgs>> listeners;

    ParagraphEventRelay(Event<EventHandler<ParagraphEventArgs>> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void invoke(Object sender, ParagraphEventArgs e) {
        for (EventHandler<ParagraphEventArgs> listener : listeners) {
            listener.invoke(sender, e);
        }
    }
}
