/*
 * Builds a list of fragments that outline where a canvas draws, walking its node tree once. Groups
 * only pass a combined transform down. Paths become fragments, and pictures, texts and hyperlinks
 * become their bounding boxes; each fragment takes the transform of the groups above it. Where the
 * walk yields nothing, the given bounds become one rectangle.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.HyperlinkNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.Node;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.RasterNode;
import com.belvovio.watermark.internal.util.TextNode;

/**
 * The outline of what a drawing canvas holds, for text to wrap around it: the outlines of its
 * paths and the rectangles of its pictures and texts (through the groups that hold them, each
 * group's transform applied); the canvas's bounds where it draws nothing.
 */
final class CanvasOutline {
    private CanvasOutline() {
    }

    static FragmentList build(GroupNode canvas, BrushTransform bounds) {
        FragmentList fragments = new FragmentList();
        // The canvas is itself a group, so its own matrix applies to everything under it.
        collect(canvas, null, fragments);
        // Null or empty bounds leave the list empty instead of adding an empty rectangle.
        if (fragments.getCount() == 0 && bounds != null && !bounds.isEmpty()) {
            fragments.add(new PathFragment(bounds));
        }
        return fragments;
    }

    private static void collect(Node node, Matrix outer, FragmentList fragments) {
        if (node == null) {
            return;
        }
        if (node instanceof GroupNode) {
            // Either matrix may be null; combine returns the other one, or null when both are
            // null.
            Matrix transform = combine(node.getMatrix(), outer);
            GroupNode group = (GroupNode) node;
            for (int i = 0; i < group.getCount(); i++) {
                collect(group.getItem(i), transform, fragments);
            }
            return;
        }
        if (node instanceof PathNode) {
            FragmentList paths = PathConverter.toFragments((PathNode) node);
            for (int i = 0; i < paths.getCount(); i++) {
                PathFragment fragment = paths.get(i);
                fragment.setTransform(outer);
                fragments.add(fragment);
            }
            return;
        }
        if (node instanceof RasterNode || node instanceof TextNode || node instanceof HyperlinkNode) {
            // A new calculator measures each node's box, and an empty box adds no fragment.
            BrushTransform box = new com.belvovio.watermark.internal.util.BoundsCalculator()
                .measure((com.belvovio.watermark.internal.util.PageNode) node);
            if (!box.isEmpty()) {
                PathFragment fragment = new PathFragment(box);
                fragment.setTransform(outer);
                fragments.add(fragment);
            }
        }
    }

    private static Matrix combine(Matrix inner, Matrix outer) {
        if (inner == null) {
            return outer;
        }
        if (outer == null) {
            return inner;
        }
        // Copied first, so concat does not change the node's own matrix.
        Matrix combined = inner.copy();
        combined.concat(outer, 1);
        return combined;
    }
}
