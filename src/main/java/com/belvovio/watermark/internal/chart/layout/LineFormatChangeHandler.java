package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * The one handler a line format raises its change through: it tells every handler of the line's
 * list, in order, which line changed.
 */
final class LineFormatChangeHandler extends LineFormatListener {
    private final ChangeNotifier<LineFormatListener> listeners;

    LineFormatChangeHandler(ChangeNotifier<LineFormatListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChildChanged(LineFormat2 lineFormat) {
        for (LineFormatListener listener : listeners) {
            listener.onChildChanged(lineFormat);
        }
    }
}
