package com.belvovio.watermark.internal.chart.layout;

/**
 * The one handler a glow effect (a:glow) raises its change through: it raises it on every
 * handler of the effect's list, in order.
 */
final class GlowChangeListener extends ChangeListener {
    private final GlowEffectNotifier listeners;

    GlowChangeListener(GlowEffectNotifier listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onChanged() {
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }
}
