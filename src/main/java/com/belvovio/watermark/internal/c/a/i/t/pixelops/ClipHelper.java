/*
 * Turns a rectangle, a region or a path group into an Area and merges it into a render state's
 * clip by a combine mode, then stores the result back as a new region. The public overloads only
 * build the shape, and combine does the merge.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.RenderState;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Combines a state's clip with a shape (.NET CombineMode: Replace 0, Intersect 1, Union 2, Xor 3,
 * Exclude 4, Complement 5); no clip stands for everything, so intersecting takes the shape and
 * excluding leaves the clip unbounded but for the shape.
 */
public final class ClipHelper {
    /**
     * Half the side of the square that stands in for an unbounded clip, which spans -1e9 to 1e9 on
     * each axis.
     */
    private static final double LARGE = 1e9;

    private ClipHelper() {
    }

    public static void combineClip(RenderState state, int mode, RectF rect) {
        combine(state, mode, new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
    }

    public static void combineClip(RenderState state, int mode, Region region) {
        // A null region or group becomes an empty shape, so intersecting or replacing with it
        // leaves nothing visible.
        combine(state, mode, region == null ? new Area() : region.getArea());
    }

    public static void combineClip(RenderState state, int mode, PathGroup group) {
        combine(state, mode, group == null ? new Area() : new Area(group.toShape()));
    }

    private static void combine(RenderState state, int mode, Area shape) {
        Region current = state.getClipRegion();
        // After any combine the state holds a bounded region, so a state with no clip ends up
        // based on this square. For example, mode 4 gives the square minus the shape.
        Area clip = current == null
                ? new Area(new Rectangle2D.Double(-LARGE, -LARGE, 2 * LARGE, 2 * LARGE))
                : current.getArea();
        switch (mode) {
            case 1:
                clip.intersect(shape);
                break;
            case 2:
                clip.add(shape);
                break;
            case 3:
                clip.exclusiveOr(shape);
                break;
            case 4:
                clip.subtract(shape);
                break;
            case 5:
                // Complement keeps only the parts of the shape outside the current clip.
                shape.subtract(clip);
                clip = shape;
                break;
            // Mode 0 and any mode outside 1 to 5 replace the clip with the shape.
            default:
                clip = shape;
                break;
        }
        state.setClipRegion(new Region(clip));
    }
}
