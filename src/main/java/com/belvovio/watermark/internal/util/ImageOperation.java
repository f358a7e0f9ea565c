package com.belvovio.watermark.internal.util;

/**
 * A pass over the paths, text runs and images of a page (ImageValidator walks the page for it);
 * each hook does nothing unless a subclass overrides it.
 */
public abstract class ImageOperation {
    public void visitPath(PathNode path) throws Exception {
    }

    public void visitText(TextNode text) {
    }

    public void visitImage(ImageBuffer buffer) throws Exception {
    }
}
