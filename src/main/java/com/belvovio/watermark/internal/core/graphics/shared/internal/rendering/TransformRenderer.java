package com.belvovio.watermark.internal.core.graphics.shared.internal.rendering;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Resamples an image under an affine transform, through java.awt.image.AffineTransformOp; the
 * interpolation is AWT's (1 nearest neighbour, 2 bilinear, 3 bicubic).
 */
public final class TransformRenderer {
    private final AffineTransformOp operation;

    public TransformRenderer(AffineTransform transform, int interpolation) {
        this.operation = new AffineTransformOp(transform, interpolation);
    }

    /** The transformed image, into the destination or, when it is null, a new image. */
    public BufferedImage render(BufferedImage source, BufferedImage destination) {
        return operation.filter(source, destination);
    }
}
