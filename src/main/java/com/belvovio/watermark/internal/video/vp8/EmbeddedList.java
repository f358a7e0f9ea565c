/*
 * Copies a w by h block whose top-left corner is at (x, y) of a width by height source plane to
 * the start of dst, filling any part outside the plane with the nearest edge pixels.
 */
package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.i.t.numeric.NumericUtils;

public class EmbeddedList
{
	/**
	 * srcOffset must address (x, y) in src even when that point lies outside the plane. For y = -3
	 * and h = 8, i0 is 3, so dst rows 0 to 2 repeat source row 0 and rows 3 to 7 copy source rows
	 * 0 to 4.
	 */
	static void copyRegion(
			byte[] dst, int srcOffset,
			byte[] src, int dstStride, int srcStride,
			int w, int h,
			int x, int y, int width, int height)
	{
		int dstOffset = 0;
		// Make sure ( x,  y) lies inside  src.
        // Make sure (-w, -h) lies inside  src.
		if (y >= height)
		{
			// A block lying wholly outside is moved until one row touches the plane: y = height +
			// 5 moves srcOffset 6 rows up, so one real row is copied and then repeated.
			srcOffset += (height - 1 - y) * srcStride;
			y = height - 1;
		}
		else if (y <= -h)
		{
			srcOffset += (1 - h - y) * srcStride;
			y = 1 - h;
		}
		
		if (x >= width)
		{
			srcOffset += (width - 1 - x);
			x = width - 1;
		}
		else if (x <= -w)
		{
			srcOffset += (1 - w - x);
			x = 1 - w;
		}

		int i0 = NumericUtils.max(0, -y);
		int j0 = NumericUtils.max(0, -x);

		int i1 = NumericUtils.min(h, height - y);
		int j1 = NumericUtils.min(w, width - x);

		int lineNum = j1 - j0;
		int srcIdx = srcOffset + (i0 * srcStride + j0);
		int dstIdx = dstOffset + j0;
        // Copy visible portion.
        int i = 0;
		// Rows above the plane copy the first visible row, because srcIdx does not advance in this
		// loop.
		for (; i < i0; i++)
		{
			SystemArray.copyRange(SystemArray.wrap(src), srcIdx, SystemArray.wrap(dst), dstIdx, lineNum/*sizeof(byte)*/);
			dstIdx += dstStride;
		}

		for (; i < i1; i++)
		{
			SystemArray.copyRange(SystemArray.wrap(src), srcIdx, SystemArray.wrap(dst), dstIdx, lineNum/*sizeof(byte)*/);
			srcIdx += srcStride;
			dstIdx += dstStride;
		}

		// Rows below the plane repeat the last row copied.
		int srcLastIdx = srcIdx - srcStride;
		for (; i < h; i++)
		{
			SystemArray.copyRange(SystemArray.wrap(src), srcLastIdx, SystemArray.wrap(dst), dstIdx, lineNum/*sizeof(byte)*/);
			dstIdx += dstStride;
		}

		// Extend left and right borders.
		int p = dstIdx - (h * dstStride + j0);
		// p comes back to dst row 0, column 0; in each row, columns left of j0 copy column j0 and
		// columns from j1 on copy column j1 - 1.
		while (h-- != 0)
		{
			byte[] pp = dst;
			for (int x_ = 0; x_ < j0; x_++)
			{
				pp[p + x_] = pp[p + j0];
			}

			for (int x_ = j1; x_ < w; x_++)
			{
				pp[p + x_] = pp[p + j1 - 1];
			}

			p += dstStride;
		}
	}
	
	static void skipRegion(byte[] reconBuffer, int offset, int j, int width)
	{
	}
}
