package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.ImageDrawing;

/**
 * A picture of a rendered page: the placed and cropped picture of a shape.
 */
public class ImageElement extends DrawingElement {
    private final ImageDrawing drawing;

    public ImageElement(ImageDrawing drawing) {
        this.drawing = drawing;
    }

    /** The picture with its place, size and crop. */
    public ImageDrawing getDrawing() {
        return drawing;
    }
}
