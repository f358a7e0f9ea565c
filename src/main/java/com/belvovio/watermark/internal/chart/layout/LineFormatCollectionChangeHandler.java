package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * The one handler a line style list raises its change through: it raises it on every handler of
 * the list's subscribers, in order.
 */
final class LineFormatCollectionChangeHandler extends LineFormatCollectionListener {
    private final ChangeNotifier<LineFormatCollectionListener> listeners;

    LineFormatCollectionChangeHandler(ChangeNotifier<LineFormatCollectionListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChanged() {
        for (LineFormatCollectionListener listener : listeners) {
            listener.onChanged();
        }
    }
}
