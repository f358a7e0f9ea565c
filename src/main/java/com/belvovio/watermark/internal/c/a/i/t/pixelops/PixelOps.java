/*
 * Combines a new clip shape into a ClipState's current clip. The shape can come in three forms: a
 * PathGroup, a ready Region, or a RectF rectangle. Each method switches on the combine mode.
 * Replace stores the shape directly; the other modes fetch the clip with getClip, apply the
 * matching Region operation and write the result back with setClipRegion. When the clip is both
 * default and unbounded, intersect adopts the new shape outright, union leaves the clip as it is,
 * and xor, exclude and complement work on a newly constructed Region instead. A mode outside 0 to
 * 5 matches no case and changes nothing.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathFigure;
import com.belvovio.watermark.internal.lib.core.imaging.port.paths.PathGroup;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RegionPathConverter;

// Combine modes: 0 replace, 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement.
public class PixelOps
{
    /**
     * Path form. Replace and the unbounded-intersect case keep the shape as a path through
     * setClipPath. Every other branch first converts it with RegionPathConverter.toRegion, so the
     * stored clip becomes a region.
     */
    public static void applyPixel(ClipState target, int combineMode, PathGroup pixelPath)
    {
        switch (combineMode)
        {
            case 0:
                target.setClipPath(pixelPath);
                break;
            case 1:
                // Intersecting with an unbounded default clip gives just the new shape, so it is
                // stored as the path and no region is built.
                if (target.isClipDefault() && target.isClipUnbounded())
                    target.setClipPath(pixelPath);
                else
                {
                    // The fetched clip is changed in place by intersect and then passed back
                    // through setClipRegion, and that write-back is the step that updates target.
                    Region t = target.getClip();
                    t.intersect(RegionPathConverter.toRegion(pixelPath));
                    target.setClipRegion(t);
                }
                break;
            case 2:
                // Union with an unbounded default clip cannot make it larger, so the method
                // returns and leaves the clip in its default state.
                if (target.isClipDefault() && target.isClipUnbounded())
                    return;
                else
                {
                    Region t = target.getClip();
                    t.union(RegionPathConverter.toRegion(pixelPath));
                    target.setClipRegion(t);
                }
                break;
            case 3:
            {
                Region t;
                // For xor, exclude and complement the unbounded default clip is not read. The
                // operation runs on a newly constructed Region, and its result becomes the clip.
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.xor(RegionPathConverter.toRegion(pixelPath));
                target.setClipRegion(t);
                break;
            }
            case 4:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.exclude(RegionPathConverter.toRegion(pixelPath));
                target.setClipRegion(t);
                break;
            }
            case 5:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.complement(RegionPathConverter.toRegion(pixelPath));
                target.setClipRegion(t);
                break;
            }
        }
    }

    /**
     * Same dispatch as applyPixel, but the argument is already a Region. No conversion is needed,
     * and even replace stores it through setClipRegion rather than setClipPath.
     */
    public static void applyVector(ClipState target, int combineMode, Region pixelPath)
    {
        switch (combineMode)
        {
            case 0:
                target.setClipRegion(pixelPath);
                break;
            case 1:
                if (target.isClipDefault() && target.isClipUnbounded())
                    target.setClipRegion(pixelPath);
                else
                {
                    Region t = target.getClip();
                    t.intersect(pixelPath);
                    target.setClipRegion(t);
                }
                break;
            case 2:
                if (target.isClipDefault() && target.isClipUnbounded())
                    return;
                else
                {
                    Region t = target.getClip();
                    t.union(pixelPath);
                    target.setClipRegion(t);
                }
                break;
            case 3:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.xor(pixelPath);
                target.setClipRegion(t);
                break;
            }
            case 4:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.exclude(pixelPath);
                target.setClipRegion(t);
                break;
            }
            case 5:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.complement(pixelPath);
                target.setClipRegion(t);
                break;
            }
        }
    }

    /**
     * Rectangle form: bounds.toRectangle() is used for every mode. Replace and the
     * unbounded-intersect case wrap it in a one-figure PathGroup; the other modes call the
     * rectangle variants of the Region operations.
     */
    public static void applyBounds(ClipState target, int combineMode, RectF bounds)
    {
        switch (combineMode)
        {
            case 0:
                // pixelPath is declared in case 0, but its scope is the whole switch body. That is
                // why case 1 can assign it without declaring it, and moving this declaration would
                // break case 1.
                PathGroup pixelPath = new PathGroup();
                pixelPath.addFigure(PathFigure.fromRectangle(bounds.toRectangle()));
                target.setClipPath(pixelPath);
                break;
            case 1:
                if (target.isClipDefault() && target.isClipUnbounded())
                {
                    pixelPath = new PathGroup();
                    pixelPath.addFigure(PathFigure.fromRectangle(bounds.toRectangle()));
                    target.setClipPath(pixelPath);
                }
                else
                {
                    Region t = target.getClip();
                    t.intersectRect(bounds.toRectangle());
                    target.setClipRegion(t);
                }
                break;
            case 2:
                if (target.isClipDefault() && target.isClipUnbounded())
                    return;
                else
                {
                    Region t = target.getClip();
                    t.unionRect(bounds.toRectangle());
                    target.setClipRegion(t);
                }
                break;
            case 3:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.xorRect(bounds.toRectangle());
                target.setClipRegion(t);
                break;
            }
            case 4:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.excludeRect(bounds.toRectangle());
                target.setClipRegion(t);
                break;
            }
            case 5:
            {
                Region t;
                if (target.isClipDefault() && target.isClipUnbounded())
                    t = new Region();
                else
                    t = target.getClip();
                t.complementRect(bounds.toRectangle());
                target.setClipRegion(t);
                break;
            }
        }
    }
}
