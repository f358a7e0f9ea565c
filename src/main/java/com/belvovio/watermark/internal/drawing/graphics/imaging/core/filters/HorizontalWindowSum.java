package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

// / <summary>
// / Class that calculates summary for a horizontal window
// / used in sliding window based filters.
// / </summary>
public class HorizontalWindowSum extends WindowSumBase
{
	// / <summary>
	// / Horizontal offset of a window.
	// / </summary>
	private int offsetX;

	// / <summary>
	// / Vertical offset of a window.
	// / </summary>
	private int offsetY;

	// / <summary>
	// / Width of the window.
	// / </summary>
	private int windowWidth;

	// / <summary>
	// / Height of the window.
	// / </summary>
	private int windowHeight;

	// / <summary>
	// / Sum pixel buffer.
	// / </summary>
	private int[] sums;

	// / <summary>
	// / Pixels data.
	// / </summary>
	private int[] pixels;

	// / <summary>
	// / Horizontal stride.
	// / </summary>
	private int stride;

	// / <summary>
	// / Current row index.
	// / </summary>
	private int rowIndex;

	// / <summary>
	// / Rectangle used to ensure given values are within bounds.
	// / </summary>
	private Rectangle2 bounds = new Rectangle2();

	// / <summary>
	// / Initializes a new instance of the <see cref="HorizontalWindowSum" /> class.
	// / </summary>
	// / <param name="sums">The sums.</param>
	// / <param name="inputRect">The bounds of the input data to take into account
	// / or, in case the input region and output region are the same, their
	// / common value.</param>
	// / <param name="data">The array of pixels to be filtered.</param>
	// / <param name="outputRect">The output region defining filtered area bounds.</param>
	// / <param name="x">The x-coordinate of the left upper corner of the filtered area.</param>
	// / <param name="y">The y-coordinate of the left upper corner of the filtered area.</param>
	// / <param name="windowWidth">Width of the window.</param>
	// / <param name="windowHeight">Height of the window.</param>
	public HorizontalWindowSum(int[] sums, Rectangle2 inputRect, int[] data, Rectangle2 outputRect, int x, int y, int windowWidth, int windowHeight)
	{
		// sums holds four channel totals per column. slideRow updates it in place, so the array
		// passed in sees the changes.
		this.sums = sums;
		this.pixels = data;
		outputRect.copyTo(bounds);
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		// rowIndex starts at outputRect's top, and slideRow compares it against the bounds height.
		this.rowIndex = outputRect.getTop();
		this.stride = inputRect.getWidth();
		this.offsetX = x;
		this.offsetY = y;
	}

	// / <summary>
	// / Adds the next row into sum.
	// / </summary>
	public void slideRow()
	{
		// Stop once the window reaches the bottom of the bounds
		if (rowIndex + windowHeight >= bounds.getHeight())
		{
			// Once rowIndex + windowHeight reaches the bounds height, the window stops moving and
			// the sums stay fixed.
			return;
		}

		// Update row sums to follow the window shift
		int offsetLine = rowIndex + offsetY;

		// Recalculate sums for the current line
		int columnOffset = (offsetLine) * stride + offsetX;
		int length = bounds.getWidth();
		int[] tmp = pixels;
		for (int i = 0; i < length; i++)
		{
			int offset = i + columnOffset;
			// Each column drops the pixel at the current row and gains the pixel windowHeight rows
			// below. For example, windowHeight 3 and stride 100 read offset and offset + 300.
			accumulateDelta(tmp[offset], tmp[offset + windowHeight * stride], sums, i);
		}

		// rowIndex advances only when the sums were updated.
		rowIndex++;
	}

	// / <summary>
	// / Calculates required horizontal pixel sum into window.
	// / </summary>
	// / <param name="begin">First index of the sums to add.</param>
	// / <param name="end">Last index of the sums to add.</param>
	// / <param name="sum">Holder of the sums array to add to.</param>
	public void accumulateRange(int begin, int end, int[][] sum)
	{
		// Same difference of entries at end and begin as in VerticalWindowSum, here read from the
		// column sums.
		for (int i = 0; i < 4; i++)
		{
			int val = sums[i + (end << 2)] - sums[i + (begin << 2)];
			if (val != 0)
			{
				sum[0][i] += val;
			}
		}
	}
}
