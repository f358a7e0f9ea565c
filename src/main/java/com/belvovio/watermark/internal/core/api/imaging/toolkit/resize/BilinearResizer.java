/*
 * Resizes each tile by bilinear interpolation. The tile's pixels first pass through filterPixels,
 * and the tile's rectangle is mapped into destination space. The destination area is then filled
 * in blocks of the allocated PixelBlock's size, and each block goes to the target sink once
 * computed. Each destination pixel center is mapped back into the tile and blended from its four
 * neighbours, weighted by its fractional offsets.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.resize;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.BlockFactory;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.PixelBlock;

public class BilinearResizer extends FilteredResizer {
	public BilinearResizer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelSink target) {
		super(srcWidth, srcHeight, dstWidth, dstHeight, target);
	}
	@Override
	public void write(Rectangle2 tile, int[] argbPixels, Point2 topLeft, Point2 bottomRight) {
		// filterPixels returns the same array, possibly with filtered values written into it.
		argbPixels = filterPixels(tile.copy(), argbPixels, topLeft.copy(), bottomRight.copy());
		Rectangle2 mapped = mapRectangle(tile.copy()).copy();
		PixelBlock pixelBlock = BlockFactory.allocate(mapped.copy());
		// Ratios are source over destination, so they map destination coordinates back to source.
		double xratio = (double)(getSrcWidth()) / (double)(getDstWidth());
		double yratio = (double)(getSrcHeight()) / (double)(getDstHeight());
		PixelSink sink = getTarget();
		int m_left = mapped.getLeft();
		int m_top = mapped.getTop();
		int tilew = pixelBlock.getSize().getWidth();
		int tileh = pixelBlock.getSize().getHeight();
		int remaining = mapped.getWidth() * mapped.getHeight();
		int quant = pixelBlock.getSize().getWidth();
		int xoffset = 0;
		int yoffset = 0;
		int tilewidth = tile.getWidth();
		int tilex = tile.getLeft();
		int tiley = tile.getTop();
		// Blocks that overhang the mapped area's right or bottom edge are trimmed. After a block
		// taller than one row the walk moves down by its height; single-row blocks move across and
		// wrap to the next row with the full block width restored.
		while (remaining > 0) {
			if (m_left + xoffset + tilew > mapped.getRight()) {
				int dec = m_left + xoffset + tilew - mapped.getRight();
				tilew -= dec;
			}
			if (m_top + yoffset + tileh > mapped.getBottom()) {
				int dec = m_top + yoffset + tileh - mapped.getBottom();
				tileh -= dec;
			}
			for (int y = 0; y < tileh; ++y) {
				for (int x = 0; x < tilew; ++x) {
					try {
						// The pixel center x + 0.5 is scaled back to source and made relative to
						// the tile; with ratio 2 and tile left 0, destination column 3 maps to
						// 7.0, so ix is 7 and wx is 0.
						double fx = (xratio * (0.5 + x + m_left + xoffset)) - tilex;
						double fy = (yratio * (0.5 + y + m_top + yoffset)) - tiley;
						int ix = (int) fx;
						int iy = (int) fy;
						double wx = fx - ix;
						double wy = fy - iy;
						// An exact hit (weight 0) takes the pixel itself.
						int offset = ix + iy * tilewidth;
						// Blending needs the right and lower neighbours; near the end of the array
						// it uses the pixel itself instead, or the last pixel when the offset lies
						// past the end.
						if ((offset + tilewidth + 1) < (argbPixels).length) {
							int c1 = argbPixels[offset];
							int c2 = argbPixels[offset + 1];
							int c3 = argbPixels[offset + tilewidth];
							int c4 = argbPixels[offset + tilewidth + 1];
							double a = interpolate(c1, c2, c3, c4, wx, wy, 24);
							double r = interpolate(c1, c2, c3, c4, wx, wy, 16);
							double g = interpolate(c1, c2, c3, c4, wx, wy, 8);
							double b = interpolate(c1, c2, c3, c4, wx, wy, 0);
							// Each channel is truncated toward zero, not rounded, before it is
							// packed back.
							pixelBlock.getPixels()[x + y * quant] = (((int) a) << 24) | (((int) r) << 16) | (((int) g) << 8) | ((int) b);
						} else if (offset < (argbPixels).length) {
							pixelBlock.getPixels()[x + y * quant] = argbPixels[offset];
						} else {
							pixelBlock.getPixels()[x + y * quant] = argbPixels[(argbPixels).length - 1];
						}
					}
					catch (RuntimeException ex) {
						throw ex;
					}
				}
			}
			Rectangle2 next = new Rectangle2(m_left + xoffset, m_top + yoffset, tilew, tileh);
			sink.write(next.copy(), pixelBlock.getPixels(), next.getLocation().copy(), new Point2(next.getRight(), next.getBottom()));
			remaining -= tilew * tileh;
			if (tileh > 1) {
				yoffset += tileh;
			} else {
				xoffset += tilew;
				if (xoffset >= mapped.getWidth()) {
					xoffset = 0;
					yoffset++;
					tilew = pixelBlock.getSize().getWidth();
				}
			}
		}
	}
	/**
	 * Blends one 8-bit channel, chosen by the shift offset, from c1 top-left, c2 top-right, c3
	 * bottom-left and c4 bottom-right; channel values 0, 100, 0, 100 with wx 0.5 give 50 for any
	 * wy.
	 */
	private static double interpolate(int c1, int c2, int c3, int c4, double wx, double wy, int offset) {
		int a11 = (byte)((c1 >> offset) & 0xFF) & 0xFF;
		int a12 = (byte)((c2 >> offset) & 0xFF) & 0xFF;
		int a21 = (byte)((c3 >> offset) & 0xFF) & 0xFF;
		int a22 = (byte)((c4 >> offset) & 0xFF) & 0xFF;
		double color1 = ((1 - wx) * ((1 - wy) * a11 + wy * a21));
		double color2 = (wx * ((1 - wy) * a12 + wy * a22));
		return color1 + color2;
	}
}
