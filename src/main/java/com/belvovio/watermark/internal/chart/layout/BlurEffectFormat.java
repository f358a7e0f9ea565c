package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The blur effect of an effect list (a:blur, ECMA-376 Part 1, 20.1.8.15): the radius of the blur
 * (@rad) and whether the bounds of the object grow with it (@grow). Each change counts in its
 * version, which the effect format that holds it folds into its own; {@link #getEffect()} hands the
 * values to the renderer as the blur's effective data.
 */
class BlurEffectFormat implements TextElement, EffectProvider {
    private final Composer owner;
    private double radius;
    private boolean grow;
    private long version;

    /**
     * A blur of radius 0 that grows the bounds (the defaults of CT_BlurEffect), held by the effect
     * format.
     */
    BlurEffectFormat(Composer owner) {
        this.owner = owner;
        this.grow = true;
    }

    /** The effect format that holds the blur. */
    final Composer getOwner() {
        return this.owner;
    }

    @Override
    public final double getRadius() {
        return this.radius;
    }

    final void setRadius(double value) {
        this.radius = value;
        this.version = (this.version + 1) & 0xFFFFFFFFL;
    }

    @Override
    public final boolean getGrow() {
        return this.grow;
    }

    final void setGrow(boolean value) {
        this.grow = value;
        this.version = (this.version + 1) & 0xFFFFFFFFL;
    }

    /** The count of changes made to the blur. */
    final long getVersion() {
        return this.version;
    }

    /** The blur's values for the renderer: its radius and grow flag. */
    @Override
    public final Effect getEffect() {
        return new SoftEdgeEffect(this.radius, this.grow);
    }

    @Override
    public boolean equals(Object obj) {
        // Any blur compares by radius and grow flag; anything else falls back to identity, as
        // hashCode does.
        TextElement other = TypeUtils.tryCast(obj, TextElement.class);
        return other == null ? super.equals(obj) : this.radius == other.getRadius() && this.grow == other.getGrow();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
