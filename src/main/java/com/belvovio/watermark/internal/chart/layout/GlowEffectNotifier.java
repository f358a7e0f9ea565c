package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

class GlowEffectNotifier extends ChangeNotifier<ChangeListener>{
    final GlowEffect owner;

    GlowEffectNotifier(GlowEffect owner) {
        super();
        this.owner = owner;
        // Wires the owner's changeListener slot. This runs once, during the owner's field
        // initialization.
        owner.changeListener = new GlowChangeListener(this);
    }
}
