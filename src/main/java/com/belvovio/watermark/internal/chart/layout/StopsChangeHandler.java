package com.belvovio.watermark.internal.chart.layout;

/**
 * The one handler a gradient's stop list raises its change through: it raises it on every
 * handler of the list's subscribers, in order.
 */
final class StopsChangeHandler extends GradientChangeHandler {
    private final GradientStopCollectionNotifier listeners;

    StopsChangeHandler(GradientStopCollectionNotifier listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChanged() {
        for (GradientChangeHandler listener : listeners) {
            listener.onChanged();
        }
    }
}
