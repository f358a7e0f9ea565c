/*
 * Keeps the live, editable values of a shadow, reflection and transform effect. Every setter
 * stores its value, bumps a change counter and then calls the registered ChangeHandler. toSnapshot
 * and getEffect copy the fourteen values into a separate EffectSnapshot. equals compares those
 * fourteen values against any ReflectionFormat. The parent collection is fixed at construction and
 * is only handed back by getParent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.JavaExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.util.EventList;
import com.belvovio.watermark.internal.util.TypeUtils;

public class EffectFormat implements CellCollection, EffectProvider, ReflectionFormat, Cloneable {
    /**
     * The initializer block runs when this list is created, which happens during EffectFormat
     * construction. It builds a ChangeHandlerAdapter over the list and assigns it to listener.
     */
    final EventList<ChangeHandler> changeListeners = new EventList<ChangeHandler>() {
        {
            listener = new ChangeHandlerAdapter(this);
        }
    };
    /**
     * notifyOwner reads this field. While it is null, setters still count changes but notify
     * nobody.
     */
    ChangeHandler listener;
    private byte rectangleAlign = -1;

    @Override
    public final byte getRectangleAlign() {
        return this.rectangleAlign;
    }

    @Override
    public final void setRectangleAlign(byte value) {
        // Every setter follows this pattern: store the value, then call notifyChanged. No check
        // compares the old value with the new one, so setting the same value again still counts as
        // a change and still fires the handler.
        this.rectangleAlign = value;
        notifyChanged();
    }

    private double blurRadius;

    @Override
    public final double getBlurRadius() {
        return this.blurRadius;
    }

    @Override
    public final void setBlurRadius(double value) {
        this.blurRadius = value;
        notifyChanged();
    }

    private float direction;

    @Override
    public final float getDirection() {
        return this.direction;
    }

    @Override
    public final void setDirection(float value) {
        this.direction = value;
        notifyChanged();
    }

    private double distance;

    @Override
    public final double getDistance() {
        return this.distance;
    }

    @Override
    public final void setDistance(double value) {
        this.distance = value;
        notifyChanged();
    }

    /**
     * The defaults give a reflection that starts at position 0 with opacity 100 and ends at
     * position 100 with opacity 0, with fade direction 90. Scales default to 100 and
     * rectangleAlign to -1.
     */
    private float startPosAlpha = 0f;

    @Override
    public final float getStartPosAlpha() {
        return this.startPosAlpha;
    }

    @Override
    public final void setStartPosAlpha(float value) {
        this.startPosAlpha = value;
        notifyChanged();
    }

    private float endPosAlpha = 100f;

    @Override
    public final float getEndPosAlpha() {
        return this.endPosAlpha;
    }

    @Override
    public final void setEndPosAlpha(float value) {
        this.endPosAlpha = value;
        notifyChanged();
    }

    private float fadeDirection = 90f;

    @Override
    public final float getFadeDirection() {
        return this.fadeDirection;
    }

    @Override
    public final void setFadeDirection(float value) {
        this.fadeDirection = value;
        notifyChanged();
    }

    private float startReflectionOpacity = 100f;

    @Override
    public final float getStartReflectionOpacity() {
        return this.startReflectionOpacity;
    }

    @Override
    public final void setStartReflectionOpacity(float value) {
        this.startReflectionOpacity = value;
        notifyChanged();
    }

    private float endReflectionOpacity = 0f;

    @Override
    public final float getEndReflectionOpacity() {
        return this.endReflectionOpacity;
    }

    @Override
    public final void setEndReflectionOpacity(float value) {
        this.endReflectionOpacity = value;
        notifyChanged();
    }

    private double skewHorizontal;

    @Override
    public final double getSkewHorizontal() {
        return this.skewHorizontal;
    }

    @Override
    public final void setSkewHorizontal(double value) {
        this.skewHorizontal = value;
        notifyChanged();
    }

    private double skewVertical;

    @Override
    public final double getSkewVertical() {
        return this.skewVertical;
    }

    @Override
    public final void setSkewVertical(double value) {
        this.skewVertical = value;
        notifyChanged();
    }

    private boolean rotateShadowWithShape = true;

    @Override
    public final boolean getRotateShadowWithShape() {
        return this.rotateShadowWithShape;
    }

    @Override
    public final void setRotateShadowWithShape(boolean value) {
        this.rotateShadowWithShape = value;
        notifyChanged();
    }

    private double scaleHorizontal = 100;

    @Override
    public final double getScaleHorizontal() {
        return this.scaleHorizontal;
    }

    @Override
    public final void setScaleHorizontal(double value) {
        this.scaleHorizontal = value;
        notifyChanged();
    }

    private double scaleVertical = 100;

    @Override
    public final double getScaleVertical() {
        return this.scaleVertical;
    }

    @Override
    public final void setScaleVertical(double value) {
        this.scaleVertical = value;
        notifyChanged();
    }

    private CellCollection parent;

    /**
     * The effect values as the other live effects hand theirs out: the snapshot.
     */
    @Override
    public final Effect getEffect() {
        return toSnapshot();
    }

    /**
     * All fourteen arguments are primitives passed by value. Later setter calls on this object
     * therefore never change a snapshot that was already returned.
     */
    @Override
    public final Effect toSnapshot() {
        return new EffectSnapshot(rectangleAlign, blurRadius, direction, distance, startPosAlpha, endPosAlpha, fadeDirection, startReflectionOpacity, endReflectionOpacity, skewHorizontal, skewVertical, rotateShadowWithShape, scaleHorizontal, scaleVertical);
    }

    @Override
    public final CellCollection getParent() {
        return this.parent;
    }

    /**
     * The constructor is package-private. The parent is stored once here and has no setter.
     */
    EffectFormat(CellCollection parent) {
        this.parent = parent;
    }

    /**
     * Goes up by exactly one for each setter call.
     */
    private long changeCount;

    final long getChangeCount() {
        return this.changeCount;
    }

    /** Its changes, as the effect format that holds it folds them into its own (32 bits). */
    final long getCombinedVersion() {
        // The mask keeps only the low 32 bits, so the result is never negative. For example, a
        // count of 4294967297 returns 1.
        return this.changeCount & 4294967295L;
    }

    /**
     * The count is incremented before the handler runs, so a handler that reads getChangeCount
     * already sees the new value.
     */
    private void notifyChanged() {
        changeCount++;
        notifyOwner();
    }

    private void notifyOwner() {
        {
            // The field is copied to a local once, so the null check and the call both use the
            // same reference.
            ChangeHandler listener = this.listener;
            if (listener != null)
                listener.invoke();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A ReflectionFormat of any implementation is compared value by value through its getters.
        // For any other object, or null, the comparison falls back to Object identity, because
        // this class extends nothing.
        ReflectionFormat other = TypeUtils.as(obj,
                ReflectionFormat.class);
        if (other == null) {
            return super.equals(obj);
        }

        // Parent, listener and changeCount are left out of the comparison, so two formats under
        // different parents with equal values are equal.
        return JavaExtensions.equals(this.getRectangleAlign(), other.getRectangleAlign())
                && JavaExtensions.equals(this.getBlurRadius(), other.getBlurRadius())
                && JavaExtensions.equals(this.getDirection(), other.getDirection())
                && JavaExtensions.equals(this.getDistance(), other.getDistance())
                && JavaExtensions.equals(this.getStartReflectionOpacity(), other.getStartReflectionOpacity())
                && JavaExtensions.equals(this.getEndReflectionOpacity(), other.getEndReflectionOpacity())
                && JavaExtensions.equals(this.getStartPosAlpha(), other.getStartPosAlpha())
                && JavaExtensions.equals(this.getEndPosAlpha(), other.getEndPosAlpha())
                && JavaExtensions.equals(this.getFadeDirection(), other.getFadeDirection())
                && JavaExtensions.equals(this.getSkewHorizontal(), other.getSkewHorizontal())
                && JavaExtensions.equals(this.getSkewVertical(), other.getSkewVertical())
                && JavaExtensions.equals(this.getScaleHorizontal(), other.getScaleHorizontal())
                && JavaExtensions.equals(this.getScaleVertical(), other.getScaleVertical())
                && JavaExtensions.equals(this.getRotateShadowWithShape(), other.getRotateShadowWithShape());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
