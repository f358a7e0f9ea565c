/*
 * Mutable glow settings made of a radius and a color format, owned by a parent Composer. Setting
 * the radius bumps a local version counter and fires the one change listener. Color-format changes
 * fire that same listener through colorChangedHandler without bumping the local counter.
 * getCombinedVersion folds both counters into one figure so a caller can spot either kind of
 * change, and getEffect builds a separate GlowEffectCopy from the current radius and color format.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class GlowEffect implements CellCollection, EffectProvider, GlowSettings, Cloneable {
    ChangeListener changeListener;

    /**
     * Constructing this notifier assigns changeListener as a side effect, and field initializers
     * run before the constructor body, so the listener is in place before any setter can run.
     */
    final ChangeNotifier<ChangeListener> changeNotifier = new GlowEffectNotifier(this);

    private final ColorChangeListener colorChangedHandler = new ColorChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.Glow.OnEffectChanged()";
        }

        @Override
        public void onChanged() {
            GlowEffect.this.notifyChanged();
        }
    };
    private double radius;
    private ColorFormat colorFormat;
    private Composer parent;
    private long version;

    GlowEffect(Composer parent) {
        this.parent = parent;
        this.colorFormat = new ColorFormat(this, 4, true);
        // Without this registration, edits to the color format would change its version but never
        // reach notifyChanged or the listener.
        this.colorFormat.listeners.add(this.colorChangedHandler);
    }

    @Override
    public final double getRadius() {
        return this.radius;
    }

    @Override
    public final void setRadius(double value) {
        this.radius = value;
        this.bumpVersion();
    }

    @Override
    public final IColorFormat getColorFormat() {
        return this.colorFormat;
    }

    @Override
    public final Effect getEffect() {
        return new GlowEffectCopy(this.radius, this.colorFormat);
    }

    @Override
    public final CellCollection getParent() {
        return this.parent instanceof CellCollection ? (CellCollection) this.parent : null;
    }

    /** The effect format that holds the glow. */
    @Override
    public final Composer getOwner() {
        return this.parent;
    }

    /**
     * Adds the two counters modulo 2^32: each is masked to its low 32 bits, summed, then masked
     * again, e.g. 0xFFFFFFFF plus 1 gives 0.
     */
    final long getCombinedVersion() {
        return (this.version & 4294967295L) + (this.colorFormat.getVersion() & 4294967295L) & 4294967295L;
    }

    private void bumpVersion() {
        ++this.version;
        this.notifyChanged();
    }

    private void notifyChanged() {
        ChangeListener listener = this.changeListener;
        if (listener != null) {
            listener.onChanged();
        }

    }

    @Override
    public boolean equals(Object obj) {
        GlowSettings v = TypeUtils.tryCast(obj, GlowSettings.class);
        return v == null ? super.equals(obj) : ObjectHelper.equalsNullSafe(this.getRadius(), v.getRadius()) && this.getColorFormat().equals(v.getColorFormat());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
