package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling.TiledImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling.TiledImageFactory;
import com.belvovio.watermark.internal.drawing.graphics.imaging.processing.filteroptions.ScalingFilterOptions;

/**
 * Image filtration implemented by sliding window technique.
 * 
 */
public class ScalingFilter extends Slot
{
	// / <summary>
	// / Minimal width of the window.
	// / </summary>
	private final int minWidth;

	// / <summary>
	// / Minimal height of the window.
	// / </summary>
	private final int minHeight;

	// / <summary>
	// / Scale factor.
	// / </summary>
	private final int scale;

	// / <summary>
	// / Number of bits by which the product of a window sum and the scale
	// / factor is shifted rightwards to get the target channel value.
	// / </summary>
	private final int shift;

	// / <summary>
	// / Array of sums of the window columns.
	// / </summary>
	private int[] columnSums;

	// / <summary>
	// / Array of sums of the window rows.
	// / </summary>
	private int[] rowSums;

	// / <summary>
	// / Initializes a new instance of the <see cref="ScalingFilter" /> class.
	// / </summary>
	// / <param name="minWidth">Minimum width of the filter to be restricted by.</param>
	// / <param name="minHeight">Minimum height of the filter to be restricted by.</param>
	// / <param name="scale">Scale factor.</param>
	// / <param name="shift">Shift factor.</param>
	public ScalingFilter(int minWidth, int minHeight, int scale, int shift)
	{
		super(new ScalingFilterOptions());
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.scale = scale;
		this.shift = shift;
	}

	protected int[] getColumnSums()
	{
		return columnSums;
	}

	protected void setColumnSums(int[] value)
	{
		columnSums = value;
	}

	protected int[] getRowSums()
	{
		return rowSums;
	}

	protected void setRowSums(int[] value)
	{
		rowSums = value;
	}

	// / <summary>
	// / Prepares prefix buffers for the filtration operation.
	// / </summary>
	// / <param name="target">Tile to prepare prefix buffers for.</param>
	// / <returns>The result.</returns>
	@Override
	public TiledImage resample(Rectangle2 target)
	{
		TiledImage validationColumn;
		TiledImage validationRow;
		boolean validated;
		do
		{
			// Each attempt builds the result tile from a copy of target, then requests buffers
			// with four ints per column and four per row. For example, a 100x50 tile needs a 400x1
			// tile and a 1x200 tile.
			setResult(TiledImageFactory.create(target.copy()));
			validationColumn = TiledImageFactory.create(new Rectangle2(getResult().getBounds().getLeft(), getResult().getBounds()
					.getTop(), getResult().getBounds().getWidth() << 2, 1));
			validationRow = TiledImageFactory.create(new Rectangle2(getResult().getBounds().getLeft(), getResult().getBounds()
					.getTop(), 1, getResult().getBounds().getHeight() << 2));
			// The attempt succeeds only if both buffers come back at exactly the requested size.
			// Otherwise the tile is shrunk and the attempt repeats.
			validated = validationColumn.getBounds().getWidth() >> 2 == getResult().getBounds().getWidth() && validationRow.getBounds().getHeight() >> 2 == getResult().getBounds().getHeight();
			if (!validated)
			{
				// Height is halved first, until it is no more than minHeight, and then width is
				// halved. Both changes are made on the caller's target rectangle itself, so the
				// caller sees the reduced size.
				if (target.getHeight() > minHeight)
				{
					target.setHeight(target.getHeight() >> 1);
				}
				else
				{
					target.setWidth(target.getWidth() >> 1);
					if (target.getWidth() <= minWidth)
					{
						// Null means no tile wider than minWidth passed the size check.
						return null;
					}
				}
			}
		}
		while (!validated);

		// These buffers are kept for filter, which adds into them.
		setColumnSums(validationColumn.getData());
		setRowSums(validationRow.getData());
		return getResult();
	}

	// / <summary>
	// / Executes filtration.
	// / </summary>
	// / <param name="inputRegion">The bounds of the input data to take into account.</param>
	// / <param name="inputData">The array of pixels to be filtered.</param>
	// / <param name="outputRegion">The output region defining filtered area bounds.</param>
	// / <param name="left">The x-coordinate of the left upper corner of the filtered area.</param>
	// / <param name="top">The y-coordinate of the left upper corner of the filtered area.</param>
	// / <returns>The result.</returns>
	@Override
	public TiledImage filter(Rectangle2 inputRegion, int[] inputData, Rectangle2 outputRegion, int left, int top)
	{
		// Init window sums
		int columTmp = 0;
		int rowTmp = 0;
		int minWidthTmp = minWidth;
		int minHeightTmp = minHeight;

		int[] columnLength = { columTmp };
		// The number of rows summed comes back through the one-element array and equals
		// min(minHeight, output height). So columnSumLength is a row count.
		accumulateColumns(inputRegion.copy(), inputData, outputRegion.copy(), left, top, columnLength);
		int columnSumLength = columnLength[0];

		HorizontalWindowSum horSum = new HorizontalWindowSum(getColumnSums(), inputRegion.copy(), inputData, outputRegion.copy(), left, top, minWidthTmp, minHeightTmp);

		int[] rowLength = { rowTmp };
		accumulateRows(inputRegion.copy(), inputData, outputRegion.copy(), left, top, rowLength);
		int rowSumLength = rowLength[0];

		VerticalWindowSum vertSum = new VerticalWindowSum(getRowSums(), inputRegion.copy(), inputData, outputRegion.copy(), left, top, minWidthTmp, minHeightTmp);

		// Init aggregate sum
		int stride = inputRegion.getWidth();

		int[] sums = new int[4];
		// The starting window is columnSumLength rows by rowSumLength columns at (left, top),
		// summed per channel in A, R, G, B order.
		for (int y = top; y < top + columnSumLength; y++)
		{
			int row = y * stride;
			for (int x = left; x < left + rowSumLength; x++)
			{
				int col = x + row;

				int p = inputData[col];

				int index = 0;
				sums[index++] += (p >>> 24) & 0xff;
				sums[index++] += (p >> 16) & 0xff;
				sums[index++] += (p >> 8) & 0xff;
				sums[index++] += p & 0xff;
			}
		}

		// Init filtered data
		int[] filteredRow = new int[4];
		TiledImage result = getResult();

		// Perform vertical filtration
		for (int y = 0; y < outputRegion.getHeight(); y++)
		{
			// The vertical window moves only while it stays inside the output height. The first
			// row and the rows near the bottom reuse the current sums.
			if (y > 0 && y + minHeightTmp < outputRegion.getHeight() - 1)
			{
				int[][] sumsRef = { sums };
				vertSum.accumulateRange(y - 1, y - 1 + minHeightTmp, sumsRef);
				sums = sumsRef[0];
			}

			int dstRow = y * outputRegion.getWidth();
			// Each output row starts from a copy of the vertical total, so horizontal updates
			// never carry over into the next row.
			SystemArray.copyRange(SystemArray.wrap(sums), 0, SystemArray.wrap(filteredRow), 0, sums.length);

			// Perform horizontal filtration
			for (int x = 0; x < outputRegion.getWidth(); x++)
			{
				if (x > 0 && x + minWidthTmp < outputRegion.getWidth() - 1)
				{
					int[][] filteredRowRef = { filteredRow };
					horSum.accumulateRange(x - 1, x - 1 + minWidthTmp, filteredRowRef);
					filteredRow = filteredRowRef[0];
				}

				// Each channel is window sum * scale >> shift. For example, a 2x2 window of red
				// 200 with scale 1 and shift 2 gives 800 >> 2 = 200. Results are not masked, so
				// each must stay within 0..255 to keep the channels apart in the packed pixel, and
				// sum * scale must fit in an int.
				if (shift > 0)
				{
					int a = (filteredRow[0] * scale) >> shift;
					int r = (filteredRow[1] * scale) >> shift;
					int g = (filteredRow[2] * scale) >> shift;
					int b = (filteredRow[3] * scale) >> shift;

					result.getData()[x + dstRow] = (a << 24) | (r << 16) | (g << 8) | b;
				}
				else
				{
					// With no shift, the input pixel is copied unchanged.
					result.getData()[x + dstRow] = inputData[x + left + (y + top) * stride];
				}
			}

			// This runs once per output row, after all of that row's columns are written.
			horSum.slideRow();
		}

		return result;
	}

	/**
	 * Adds per-column channel sums over the first length rows into columnSums. It adds to the
	 * existing contents, so each filter call needs the buffers supplied by a preceding resample.
	 */
	private void accumulateColumns(Rectangle2 inputRegion, int[] inputData, Rectangle2 outputRegion, int left, int top, int[] length)
	{
		int stride = inputRegion.getWidth();
		length[0] = minHeight < outputRegion.getHeight() ? minHeight : outputRegion.getHeight();
		for (int x = 0; x < outputRegion.getWidth(); x++)
		{
			for (int y = 0; y < length[0]; y++)
			{
				int p = inputData[x + left + (y + top) * stride];

				// Accumulate
				int index = x << 2;
				// Column x owns slots 4x..4x+3; for example, column 3 uses slots 12..15.
				getColumnSums()[index++] += (p >>> 24) & 0xff;
				getColumnSums()[index++] += (p >> 16) & 0xff;
				getColumnSums()[index++] += (p >> 8) & 0xff;
				getColumnSums()[index++] += p & 0xff;
			}
		}
	}

	/**
	 * Works like accumulateColumns, but per row over the first min(minWidth, output width)
	 * columns, writing into rowSums at slots 4y..4y+3.
	 */
	private void accumulateRows(Rectangle2 inputRegion, int[] inputData, Rectangle2 outputRegion, int left, int top, int[] length)
	{
		int stride = inputRegion.getWidth();
		length[0] = minWidth < outputRegion.getWidth() ? minWidth : outputRegion.getWidth();
		for (int y = 0; y < outputRegion.getHeight(); y++)
		{
			int srcRow = (y + top) * stride;
			for (int x = 0; x < length[0]; x++)
			{
				int p = inputData[x + left + srcRow];

				// Accumulate
				int index = y << 2;
				getRowSums()[index++] += (p >>> 24) & 0xff;
				getRowSums()[index++] += (p >> 16) & 0xff;
				getRowSums()[index++] += (p >> 8) & 0xff;
				getRowSums()[index++] += p & 0xff;
			}
		}
	}
}
