package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.GroupNode;

/**
 * Draws a VML shape (or the shape type definition it takes its geometry from) into page nodes:
 * the shape's preset geometry by its shape type, filled and outlined as the shape says, as
 * {@link DrawingRenderer} draws it (a type without a preset as its rectangle).
 */
final class VmlRenderer {
    private VmlRenderer() {
    }

    static GroupNode render(VmlShape vmlShape) {
        return DrawingRenderer.render(vmlShape);
    }
}
