package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * The one handler a colour scheme raises its change through: it raises it on every handler of
 * the scheme's list, in order.
 */
final class ColorSchemeListenerAdapter extends ColorSchemeChangeListener {
    private final ChangeNotifier<ColorSchemeChangeListener> listeners;

    ColorSchemeListenerAdapter(ChangeNotifier<ColorSchemeChangeListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void execute() {
        for (ColorSchemeChangeListener listener : listeners) {
            listener.invoke();
        }
    }
}
