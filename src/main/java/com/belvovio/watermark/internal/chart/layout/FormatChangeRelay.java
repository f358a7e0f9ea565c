package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.slides.internal.runtime.Event;

/**
 * The one handler a paragraph format raises its change through: it passes the changed format to
 * every handler of the format's list, in order.
 */
final class FormatChangeRelay extends ParagraphFormat2.FormatChangeListener {
    private final Event<ParagraphFormat2.FormatChangeListener> listeners;

    FormatChangeRelay(Event<ParagraphFormat2.FormatChangeListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onFormatChanged(ParagraphFormat2 paragraphFormat) {
        for (ParagraphFormat2.FormatChangeListener listener : listeners) {
            listener.onFormatChanged(paragraphFormat);
        }
    }
}
