package com.belvovio.watermark.internal.chart.layout;

/**
 * The one handler a gradient fill raises its change through: it raises it on every handler of
 * the fill's list, in order.
 */
final class GradientFormatListener extends GradientChangeListener {
    private final GradientFormatNotifier listeners;

    GradientFormatListener(GradientFormatNotifier listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChanged() {
        for (GradientChangeListener listener : listeners) {
            listener.onChanged();
        }
    }
}
