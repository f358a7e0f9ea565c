package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling.TiledImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.processing.filteroptions.FilterOptions;

/**
 * Base for filters. resample prepares the result tile and any buffers for a region, and filter
 * then writes into that tile; ScalingFilter follows this order.
 */
public abstract class ImageFilter
{
	// / <summary>
	// / The filter options.
	// / </summary>
	protected FilterOptions filterOptions;

	// / <summary>
	// / Two-dimensional buffer whose dimensions give the filter size.
	// / </summary>
	private int[][] columnBuffers;

	// / <summary>
	// / The image being filtered.
	// / </summary>
	private TiledImage result;

	// / <summary>
	// / Initializes a new instance of the <see cref="ImageFilter" /> class.
	// / </summary>
	// / <param name="filterOptions">The filter options.</param>
	public ImageFilter(FilterOptions filterOptions)
	{
		this.filterOptions = filterOptions;
	}

	// / <summary>
	// / Gets the width of the filter.
	// / </summary>
	// / <value>The width of the filter.</value>
	// / <exception cref="ArgumentException">The filter is not initialized</exception>
	public int getWidth()
	{
		// Width and height are read from columnBuffers, so both throw until a subclass has set it.
		if (getColumnBuffers() == null)
		{
			throw new ArgumentException("The filter is not initialized");
		}
		else
		{
			// The width is the length of the buffer's first dimension, and getHeight uses the
			// second.
			return SystemArray.wrapRank(getColumnBuffers(), 2).getLength(0);
		}
	}

	// / <summary>
	// / Gets the height of the filter.
	// / </summary>
	// / <value>The height of the filter.</value>
	// / <exception cref="ArgumentException">The filter is not initialized</exception>
	public int getHeight()
	{
		if (getColumnBuffers() == null)
		{
			throw new ArgumentException("The filter is not initialized");
		}
		else
		{
			return SystemArray.wrapRank(getColumnBuffers(), 2).getLength(1);
		}
	}

	// / <summary>
	// / Two-dimensional buffer whose dimensions give the filter size.
	// / </summary>
	protected int[][] getColumnBuffers()
	{
		return columnBuffers;
	}

	protected void setColumnBuffers(int[][] value)
	{
		columnBuffers = value;
	}

	// / <summary>
	// / Gets the image being filtered.
	// / </summary>
	// / <value>The result.</value>
	protected TiledImage getResult()
	{
		return result;
	}

	/**
	 * setResult replaces the tile that getResult returns and that filter writes its output into.
	 */
	protected void setResult(TiledImage value)
	{
		result = value;
	}

	// / <summary>
	// / Creates the specified filter.
	// / </summary>
	// / <param name="filterType">The filter type.</param>
	// / <returns>The created filter, or null for type 0.</returns>
	// / <exception cref="ArgumentException">Not supported.</exception>
	public static ImageFilter create(int filterType)
	{
		// Type 0 yields null rather than a filter, so callers must handle a missing filter. Any
		// type other than 0, 1 or 2 throws.
		switch (filterType)
		{
			case 1:
				return new AttributeIndex();
			case 2:
				return new FieldBeginNode();
			case 0:
				return null;
			default:
				throw new ArgumentException("Not supported");
		}
	}

	// / <summary>
	// / Prepares for filter operation.
	// / </summary>
	// / <param name="bounds">The bounds.</param>
	// / <returns>The result.</returns>
	public abstract TiledImage resample(Rectangle2 bounds);

	// / <summary>
	// / Performs the actual filtration.
	// / </summary>
	// / <param name="inputRect">The bounds of the input data to take into account
	// / or, in case the input region and output region are the same, their
	// / common value.</param>
	// / <param name="data">The array of pixels to be filtered.</param>
	// / <param name="outputRect">The output region defining filtered area bounds.</param>
	// / <param name="x">The x-coordinate of the left upper corner of the filtered area.</param>
	// / <param name="y">The y-coordinate of the left upper corner of the filtered area.</param>
	// / <returns>The result.</returns>
	public abstract TiledImage filter(Rectangle2 inputRect, int[] data, Rectangle2 outputRect, int x, int y);
}
