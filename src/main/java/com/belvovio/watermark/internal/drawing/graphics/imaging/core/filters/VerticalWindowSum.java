package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

// / <summary>
// / Class that calculates vertical window sum.
// / </summary>
public class VerticalWindowSum extends WindowSumBase
{
	// / <summary>
	// / Horizontal offset of the pixels bitmap.
	// / </summary>
	private int offsetX;

	// / <summary>
	// / Vertical offset of the pixels bitmap.
	// / </summary>
	private int offsetY;

	// / <summary>
	// / Vertical line index.
	// / </summary>
	private int counter = 0;

	// / <summary>
	// / Pixels data.
	// / </summary>
	private int[] sourcePixels;

	// / <summary>
	// / Stride of original bitmap.
	// / </summary>
	private int stride;

	// / <summary>
	// / Sums array.
	// / </summary>
	private int[] pixels;

	// / <summary>
	// / The bounds.
	// / </summary>
	private Rectangle2 bounds = new Rectangle2();

	// / <summary>
	// / Initializes a new instance of the <see cref="VerticalWindowSum" /> class.
	// / </summary>
	// / <param name="sums">The window sums array.</param>
	// / <param name="inputRect">The initial bounds specifying the size of the filtered array.</param>
	// / <param name="data">The array of pixels to be filtered.</param>
	// / <param name="outputRect">The output region defining filtered area bounds.</param>
	// / <param name="x">The x-coordinate of the left upper corner of the filtered area.</param>
	// / <param name="y">The y-coordinate of the left upper corner of the filtered area.</param>
	// / <param name="windowWidth">Width of the window.</param>
	// / <param name="windowHeight">Height of the window.</param>
	public VerticalWindowSum(int[] sums, Rectangle2 inputRect, int[] data, Rectangle2 outputRect, int x, int y, int windowWidth, int windowHeight)
	{
		// windowWidth and windowHeight are not used
		pixels = sums;
		sourcePixels = data;
		outputRect.copyTo(bounds);
		stride = inputRect.getWidth();
		this.offsetX = x;
		this.offsetY = y;
	}

	// / <summary>
	// / Calculates required vertical pixel sum into window.
	// / </summary>
	// / <param name="begin">First index of the sums to add.</param>
	// / <param name="end">Last index of the sums to add.</param>
	// / <param name="sum">Holder of the sums array to add to.</param>
	public void accumulateRange(int begin, int end, int[][] sum)
	{
		// Adds, per channel, the difference between the entries at end and at begin. For example,
		// begin 2 and end 5 read slots 8..11 and 20..23.
		for (int i = 0; i < 4; i++)
		{
			int val = pixels[i + (end << 2)] - pixels[i + (begin << 2)];
			// A zero difference leaves the sum untouched, so it is skipped.
			if (val != 0)
			{
				sum[0][i] += val;
			}
		}
	}
}
