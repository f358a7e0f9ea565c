/*
 * Chooses a Java2D scaling filter by type number. Each filter copies the packed pixels into an
 * ARGB BufferedImage and draws it scaled onto a new image with the chosen interpolation hint. It
 * then reads the result back as packed pixels.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Makes the resampling filters by type: 1 interpolates bilinearly, 2 bicubically (the smoother
 * one, for large enlargements). Any other type has no filter.
 */
class ResamplerFactory {
	ImageFilter create(int type) {
		switch (type) {
			case 1:
				return new InterpolatingFilter(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			case 2:
				return new InterpolatingFilter(RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			default:
				// Callers get null for an unknown type and must check for it before resampling.
				return null;
		}
	}

	/** Scales through Java2D with the given interpolation. */
	private static final class InterpolatingFilter implements ImageFilter {
		private final Object interpolation;

		InterpolatingFilter(Object interpolation) {
			this.interpolation = interpolation;
		}

		@Override
		public int[] resample(int[] packedImage, int width, int newWidth, int newHeight) {
			// The height is the pixel count divided by the width, so trailing pixels short of a
			// full row are ignored.
			int height = new PackedImage(packedImage, width).getHeight();
			if (width == 0 || height == 0 || newWidth <= 0 || newHeight <= 0) {
				// An empty source gives an all-zero, fully transparent array of the target size.
				// It gives an empty array when a target side is not positive.
				return new int[Math.max(0, newWidth) * Math.max(0, newHeight)];
			}

			BufferedImage source = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			source.setRGB(0, 0, width, height, packedImage, 0, width);
			BufferedImage target = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = target.createGraphics();
			try {
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
				// Drawing into the target's full size does the scaling, using the interpolation
				// hint set just before.
				g.drawImage(source, 0, 0, newWidth, newHeight, null);
			} finally {
				// Releasing the graphics in finally frees it even when drawing throws.
				g.dispose();
			}
			// Returns a new array, row-major, with a stride of newWidth.
			return target.getRGB(0, 0, newWidth, newHeight, null, 0, newWidth);
		}
	}
}
