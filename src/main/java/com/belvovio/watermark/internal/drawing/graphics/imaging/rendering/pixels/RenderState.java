/*
 * Holds the drawing state of one EMF playback, including snapshots of it for save and restore.
 * copy() makes a snapshot for a saved-state stack, and restore() writes a snapshot's values back
 * and then tells the listener. The transform and current position are copied on every get and set,
 * so a caller can never change the state through them. The clip and meta regions are copied only
 * when a whole state is copied or restored; otherwise they are handed out and stored as they are.
 * getClipPath merges the two regions into the path group a renderer clips to.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.c.a.i.ff.emf.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.shapes.ObjectList;
import com.belvovio.watermark.internal.c.a.i.t.pixelops.PixelOpsCallbacks;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;

/**
 * The GDI drawing state of an EMF playback (MS-EMF 3.1): world transform, current position, clip
 * and meta regions, colours (ARGB), background mode (1 transparent, 2 opaque), polygon fill mode,
 * stretch mode, text alignment and arc direction (1 counter-clockwise, 2 clockwise), at their
 * defaults.
 */
public class RenderState {
    /**
     * Shared by every copy, together with the listener; neither is duplicated.
     */
    private final AppearanceContext metafile;
    private final PixelOpsCallbacks.StateRestoreListener listener;
    private TransformMatrix transform = new TransformMatrix();
    private Color3 currentPosition = new Color3();
    /**
     * Null means no clip region; isClipRegionEmpty tests exactly this, not the region's area.
     */
    private Region clipRegion;
    private Region metaRegion;
    /**
     * Opaque white background and opaque black text, as ARGB ints.
     */
    private int backgroundColor = 0xFFFFFFFF;
    private int textColor = 0xFF000000;
    private int backgroundMode = 2;
    private int polyFillMode = 1;
    private int stretchMode = 1;
    private int textAlign;
    private int arcDirection = 1;

    public RenderState(AppearanceContext metafile, PixelOpsCallbacks.StateRestoreListener listener) {
        this.metafile = metafile;
        this.listener = listener;
    }

    public AppearanceContext getMetafile() {
        return metafile;
    }

    /** A state of the same values, for the saved-state stack. */
    public RenderState copy() {
        // The copy keeps the same metafile and listener, so a later restore from it notifies the
        // same listener.
        RenderState copy = new RenderState(metafile, listener);
        copy.takeFrom(this);
        return copy;
    }

    /** Takes the values of a saved state (EMR_RESTOREDC) and tells the listener. */
    public void restore(RenderState saved) {
        // The values are taken before the listener runs, so the listener already reads the
        // restored state.
        takeFrom(saved);
        if (listener != null) {
            listener.onRestore();
        }
    }

    /**
     * Later edits to either state leave the other alone: the transform and position are copied,
     * regions are rebuilt from their areas, and the ints are copied by value.
     */
    private void takeFrom(RenderState other) {
        transform = other.transform.copy();
        currentPosition = other.currentPosition.copy();
        clipRegion = other.clipRegion == null ? null : new Region(other.clipRegion.getArea());
        metaRegion = other.metaRegion == null ? null : new Region(other.metaRegion.getArea());
        backgroundColor = other.backgroundColor;
        textColor = other.textColor;
        backgroundMode = other.backgroundMode;
        polyFillMode = other.polyFillMode;
        stretchMode = other.stretchMode;
        textAlign = other.textAlign;
        arcDirection = other.arcDirection;
    }

    /** The world transform (a copy). */
    public TransformMatrix getTransform() {
        return transform.copy();
    }

    public void setTransform(TransformMatrix value) {
        transform = value.copy();
    }

    public Color3 getCurrentPosition() {
        return currentPosition.copy();
    }

    public void setCurrentPosition(Color3 value) {
        currentPosition = value.copy();
    }

    /** The clip region in device units; none: not clipped. */
    public Region getClipRegion() {
        // Returned as stored, not copied, so changing the returned region changes this state's
        // clip.
        return clipRegion;
    }

    public void setClipRegion(Region value) {
        clipRegion = value;
    }

    public Region getMetaRegion() {
        return metaRegion;
    }

    public void setMetaRegion(Region value) {
        metaRegion = value;
    }

    public boolean isClipRegionEmpty() {
        return clipRegion == null;
    }

    public boolean isMetaRegionEmpty() {
        return metaRegion == null;
    }

    /** The clip as a path group, the meta region intersected in; none without either. */
    public PathGroup getClipPath() {
        if (clipRegion == null && metaRegion == null) {
            return null;
        }
        // Starts from a fresh region so the intersection never alters a stored region: clip only
        // gives a copy of the clip, meta only a copy of the meta region, and both give clip ∩
        // meta.
        Region clip = clipRegion != null ? new Region(clipRegion.getArea()) : new Region(metaRegion.getArea());
        if (clipRegion != null && metaRegion != null) {
            clip.intersect(metaRegion);
        }
        return ObjectList.toPathGroup(clip);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int value) {
        backgroundColor = value;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int value) {
        textColor = value;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(int value) {
        backgroundMode = value;
    }

    public int getPolyFillMode() {
        return polyFillMode;
    }

    public void setPolyFillMode(int value) {
        polyFillMode = value;
    }

    public int getStretchMode() {
        return stretchMode;
    }

    public void setStretchMode(int value) {
        stretchMode = value;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int value) {
        textAlign = value;
    }

    public int getArcDirection() {
        return arcDirection;
    }

    public void setArcDirection(int value) {
        arcDirection = value;
    }
}
