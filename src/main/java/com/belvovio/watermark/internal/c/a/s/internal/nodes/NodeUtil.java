package com.belvovio.watermark.internal.c.a.s.internal.nodes;

/**
 * Tests of the matrix and clip of an element.
 */
public final class NodeUtil {
    private NodeUtil() {
    }

    public static boolean hasTransform(ContentStream node) {
        return node.getMatrix() != null;
    }

    public static boolean hasClip(ContentStream node) {
        return node.getContent() != null;
    }
}
