/*
 * One gradient stop whose state is a GradientStopState held in the lazy slot from getLazy(). Each
 * constructor that takes a position and color prepares the slot, builds the ColorFormat owned by
 * this stop and stores a state holding both. The composer-only constructor leaves the slot unset.
 * Reading the position without a state falls back to the shared default, and mergeFrom merges
 * another stop's or state's values into this one.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class GradientStop extends VersionedElement implements FormatContainer<CompatibilityState>, GradientStopEntry {
    private ColorFormat colorFormat;

    GradientStop(Composer composer) {
        super(composer);
    }

    GradientStop(Composer composer, float position, Color2 color) {
        super(composer);
        this.getLazy().prepareRead();
        this.colorFormat = new ColorFormat(this, color.copy());
        this.getLazy().setValue(new GradientStopState(composer, position, this.colorFormat));
    }

    GradientStop(Composer composer, float position, int argb) {
        super(composer);
        this.getLazy().prepareRead();
        this.colorFormat = new ColorFormat(this, argb);
        this.getLazy().setValue(new GradientStopState(composer, position, this.colorFormat));
    }

    GradientStop(Composer composer, float position, int argb, boolean useAlpha) {
        super(composer);
        this.getLazy().prepareRead();
        this.colorFormat = new ColorFormat(this, argb, useAlpha);
        this.getLazy().setValue(new GradientStopState(composer, position, this.colorFormat));
    }

    @Override
    void refresh() {
        this.colorFormat = new ColorFormat(this);
    }

    @Override
    Object getTarget() {
        // Builds a state for the owning composer around this stop's current color format, so the
        // stop and the state refer to the same format object.
        return new GradientStopState(this.getOwner(), this.colorFormat);
    }

    final GradientStopState getActiveStop() {
        return (GradientStopState) this.getLazy().getTarget();
    }

    @Override
    public final float getPosition() {
        // Without a stored state the shared default position is returned; this read never calls
        // prepareRead.
        return this.getLazy().hasValue() ? this.getActiveStop().getPosition() : GradientStopState.defaultInstance.getPosition();
    }

    @Override
    public final void setPosition(float value) {
        // updateValue gets the default and the new value first; the active state is written only
        // if a state exists after that call.
        this.getLazy().updateValue(GradientStopState.defaultInstance.getPosition(), value);
        if (this.getLazy().hasValue()) {
            this.getActiveStop().setPosition(value);
        }

    }

    @Override
    public final IColorFormat getColorFormat() {
        this.getLazy().prepareRead();
        return this.colorFormat;
    }

    final void copyFrom(StopItem other) {
        this.getLazy().prepareWrite();
        this.getActiveStop().copyFrom(other);
    }

    final void mergeFrom(GradientStopEntry source) {
        // Nothing happens when neither side has state. A GradientStop source without state clears
        // this stop's state, a GradientStopState source is merged directly, and any other source
        // type is ignored after prepareWrite.
        if (this.getLazy().hasValue() || ((VersionedElement) source).getLazy().hasValue()) {
            this.getLazy().prepareWrite();
            GradientStop c = TypeUtils.tryCast(source, GradientStop.class);
            if (c != null) {
                if (c.getLazy().hasValue()) {
                    this.getActiveStop().mergeFrom(c.getActiveStop());
                } else {
                    this.getLazy().setValue(null);
                }
            } else if (TypeUtils.isInstance(source, GradientStopState.class)) {
                this.getActiveStop().mergeFrom(source);
            }

        }
    }

}
