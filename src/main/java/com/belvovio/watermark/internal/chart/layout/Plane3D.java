/*
 * Exposes a plane's normal vector, anchor point and up vector over a lazily loaded Plane3DData
 * handle created for the owner. Getters read the handle when loaded and otherwise return
 * Plane3DData.DEFAULTS, so reading never forces a load. Setters reject null or arrays shorter than
 * three, load the handle only when one of the first three components is nonzero, and write only
 * once loaded, so an all-zero value on an unloaded plane changes nothing.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class Plane3D extends VersionedElement implements FormatContainer<Plane3DState>, Plane3DSettings {
    Plane3D() {
        super(null);
    }

    Plane3D(CellCollection owner) {
        super(owner);
    }

    @Override
    void refresh() {
    }

    /**
     * Supplies a new Plane3DData bound to the owner as the lazy target, which getHandle then
     * casts.
     */
    @Override
    Object getTarget() {
        return new Plane3DData(getOwner());
    }

    final Plane3DData getHandle() {
        return (Plane3DData) getLazy().getTarget();
    }

    @Override
    public final float[] getNormalVector() {
        if (getLazy().isLoaded())
            return getHandle().getNormalVector();

        return Plane3DData.DEFAULTS.getNormalVector();
    }

    @Override
    public final void setNormalVector(float[] value) {
        if (value == null || value.length < 3)
            throw new ArgumentException();

        if (!getLazy().isLoaded() && (value[0] != 0 || value[1] != 0 || value[2] != 0))
            getLazy().load();

        if (getLazy().isLoaded())
            getHandle().setNormalVector(value);
    }

    @Override
    public final float[] getAnchorPoint() {
        if (getLazy().isLoaded())
            return getHandle().getAnchorPoint();

        return Plane3DData.DEFAULTS.getAnchorPoint();
    }

    @Override
    public final void setAnchorPoint(float[] value) {
        if (value == null || value.length < 3)
            throw new ArgumentException();

        if (!getLazy().isLoaded() && (value[0] != 0 || value[1] != 0 || value[2] != 0))
            getLazy().load();

        if (getLazy().isLoaded())
            getHandle().setAnchorPoint(value);
    }

    @Override
    public final float[] getUpVector() {
        if (getLazy().isLoaded())
            return getHandle().getUpVector();

        return Plane3DData.DEFAULTS.getUpVector();
    }

    @Override
    public final void setUpVector(float[] value) {
        if (value == null || value.length < 3)
            throw new ArgumentException();

        if (!getLazy().isLoaded() && (value[0] != 0 || value[1] != 0 || value[2] != 0))
            getLazy().load();

        if (getLazy().isLoaded())
            getHandle().setUpVector(value);
    }

    /**
     * Copies only when either side is loaded, loading this one first; a Plane3D source that is not
     * loaded clears the target instead, and a Plane3DData source is copied directly.
     */
    final void assign(Plane3DSettings source) {
        if (!getLazy().isLoaded() && !((VersionedElement) source).getLazy().isLoaded())
            return;

        getLazy().load();
        Plane3D plane = TypeUtils.castTo(source, Plane3D.class);
        if (plane != null) {
            if (plane.getLazy().isLoaded())
                getHandle().assign(plane.getHandle());
            else
                getLazy().setTarget(null);
        } else if (TypeUtils.isInstanceOf(source, Plane3DData.class))
            getHandle().assign(source);
    }
}
