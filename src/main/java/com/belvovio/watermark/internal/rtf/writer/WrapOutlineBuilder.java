package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.PackedPoint;
import com.belvovio.watermark.internal.util.PathNode;

/**
 * The outline text wraps around a drawn shape (ECMA-376 part 1, 20.4.2.16 wrapTight, 20.4.2.17
 * wrapPolygon), gathered as the shape renderer draws it: the picture's outline, the outlines of
 * its filled and stroked paths, the box of its text; getFragment gives one outline for them all.
 * Where an outline cannot be read (a picture the image readers cannot decode) the builder warns,
 * takes that content's bounds, and takes no more outlines (isDisabled).
 */
public final class WrapOutlineBuilder {
    private final IssueCollector listener;
    private final FragmentList fragments = new FragmentList();
    private boolean disabled;

    public WrapOutlineBuilder(IssueCollector listener) {
        this.listener = listener;
    }

    /**
     * Whether the builder takes no more outlines (see the class).
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * A picture drawn over the box of the corners (its rectangle as placed): the outline of its
     * pixels that are not fully transparent, its box where it has no transparency.
     */
    public void addBounds(byte[] imageBytes, long[] corners) {
        if (disabled || corners == null || corners.length == 0) {
            return;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (long corner : corners) {
            float x = PackedPoint.getX(corner);
            float y = PackedPoint.getY(corner);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        BrushTransform bounds = new BrushTransform(left, top, right - left, bottom - top);
        FragmentList traced = null;
        try {
            traced = imageBytes == null ? null : ImageContourTracer.trace(imageBytes, bounds);
        } catch (Exception e) {
            fail();
        }
        if (traced == null || traced.getCount() == 0) {
            fragments.add(new PathFragment(bounds));
            return;
        }
        for (int i = 0; i < traced.getCount(); i++) {
            fragments.add(traced.get(i));
        }
    }

    /**
     * A box, as the text of a text box takes.
     */
    public void addBounds(BrushTransform bounds) {
        if (!disabled && bounds != null) {
            fragments.add(new PathFragment(bounds));
        }
    }

    /**
     * A filled path: the outlines of its figures.
     */
    public void addFragment(PathNode path) {
        addPath(path);
    }

    /**
     * A stroked path: the outlines of its figures.
     */
    public void addPathNode(PathNode path) {
        addPath(path);
    }

    /**
     * The bounds the shape's paths take together (a shape with a shadow wraps around them).
     */
    public void setBounds(BrushTransform bounds) {
        addBounds(bounds);
    }

    /**
     * One outline for all those gathered, in the space of the shape (no points where none was).
     */
    public PathFragment getFragment() {
        return TableLayout.mergeAllFragments(fragments);
    }

    private void addPath(PathNode path) {
        if (disabled || path == null) {
            return;
        }
        FragmentList outlines = PathConverter.toFragments(path);
        for (int i = 0; i < outlines.getCount(); i++) {
            fragments.add(outlines.get(i));
        }
    }

    private void fail() {
        disabled = true;
        if (listener != null) {
            listener.warn(new WarningInfo(65536, 4, "Tight wrapping error. Using square instead."));
        }
    }
}
