/*
 * Supplies an AWT PaintContext that fills any area by repeating an 8x8 tile. Subclasses decide
 * which tile cells belong to the pattern and which are corners. The constructor computes dark,
 * light and border ARGB colours once from the brush colours, and getRaster picks one of them per
 * pixel; border cells are used only when drawBorder is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

abstract class HatchPaintContext implements PaintContext {
	private int darkR;
	private int darkG;
	private int darkB;
	private int darkA;
	private int lightR;
	private int lightA;
	private int lightB;
	private int lightG;
	private int borderR;
	private int borderG;
	private int borderB;
	private int borderA;
	private boolean drawBorder;

	protected HatchPaintContext(GradientBrush2 gradientBrush, boolean drawBorder) {
		this.drawBorder = drawBorder;

		Color2 startColor = gradientBrush.getStartColor();
		Color2 endColor = gradientBrush.getEndColor();

		// Dark is start*f + end*(1-f): with a border, reds 200 and 100 give 184 + 8 = 192, while
		// without one, factor 1 gives the start colour.
		float factor = drawBorder ? 0.92F : 1;
		darkR = blend(startColor.getRed(), endColor.getRed(), factor);
		darkG = blend(startColor.getGreen(), endColor.getGreen(), factor);
		darkB = blend(startColor.getBlue(), endColor.getBlue(), factor);
		darkA = blend(startColor.getAlpha(), endColor.getAlpha(), factor);

		lightR = endColor.getRed() & 0xFF;
		lightG = endColor.getGreen() & 0xFF;
		lightB = endColor.getBlue() & 0xFF;
		lightA = endColor.getAlpha() & 0xFF;

		// The border leans toward the end colour, 200*0.25 + 100*0.75 = 125; factor 0 gives the
		// end colour, which getRaster then never uses.
		factor = drawBorder ? 0.25F : 0;
		borderR = blend(startColor.getRed(), endColor.getRed(), factor);
		borderG = blend(startColor.getGreen(), endColor.getGreen(), factor);
		borderB = blend(startColor.getBlue(), endColor.getBlue(), factor);
		borderA = blend(startColor.getAlpha(), endColor.getAlpha(), factor);
	}

	@Override
	public void dispose() {
	}

	@Override
	public ColorModel getColorModel() {
		return ColorModel.getRGBdefault();
	}

	@Override
	public Raster getRaster(int x, int y, int w, int h) {
		WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);

		int[] data = new int[w * h * 4];

		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				// Four ints per pixel, in R, G, B, A order, matching the band order of the default
				// RGB model.
				int index = (j * w + i) * 4;

				// The tile cell comes from absolute coordinates, so tiles line up across calls;
				// Java's % keeps the sign, so negative coordinates give -7 to -1.
				int xx = (x + i) % 8;
				int yy = (y + j) % 8;

				if (isPattern(xx, yy)) { // dark area
					data[index + 0] = darkR;
					data[index + 1] = darkG;
					data[index + 2] = darkB;
					data[index + 3] = darkA;
				} else if (drawBorder && isEdge(xx, yy)) {
					data[index + 0] = borderR;
					data[index + 1] = borderG;
					data[index + 2] = borderB;
					data[index + 3] = borderA;
				} else {
					data[index + 0] = lightR; // light area
					data[index + 1] = lightG;
					data[index + 2] = lightB;
					data[index + 3] = lightA;
				}
			}
		}

		raster.setPixels(0, 0, w, h, data);

		return raster;
	}

	protected abstract boolean isPattern(int x, int y);

	/**
	 * Neighbours are not wrapped, so x + 1 = 8 or x - 1 = -1 is passed on as it is; the subclasses
	 * here return from isCorner the cells that touch the line only across the tile seam.
	 */
	protected boolean isEdge(int x, int y) {
		return isPattern(x + 1, y) || isPattern(x - 1, y) || isPattern(x, y + 1) || isPattern(x, y - 1)
				|| isCorner(x, y);
	}

	protected abstract boolean isCorner(int x, int y);

	/**
	 * The factor is clamped to 0..1 and the channels to their low 8 bits; blend(255, 0, 0.5) gives
	 * 127.5, which is truncated to 127.
	 */
	protected int blend(int c1, int c2, double factor) {
		if (factor < 0)
			factor = 0;
		if (factor > 1)
			factor = 1;
		c1 = c1 & 0xFF;
		c2 = c2 & 0xFF;

		return clamp((int) (c1 * factor + c2 * (1 - factor)));
	}

	protected int clamp(int c) {
		return Math.min(0xFF, Math.max(0, c));
	}
}
