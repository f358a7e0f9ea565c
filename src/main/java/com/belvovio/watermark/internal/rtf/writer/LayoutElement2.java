package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.PathNode;

/**
 * An element of the layout tree as a renderer visits it (a table row, a run of text with its
 * link): the element, its place and the path its drawing is clipped to where it has one beyond
 * its box.
 */
class LayoutElement2 extends LayoutEntity {
    private PathNode clipPath;

    LayoutElement2(LayoutElement layoutElement) {
        super(layoutElement);
    }

    /**
     * The path the element's drawing is clipped to beyond its box (a shape's outline); null where
     * its box alone clips it.
     */
    PathNode getClipPath() throws Exception {
        return clipPath;
    }

    void setClipPath(PathNode value) {
        clipPath = value;
    }
}
