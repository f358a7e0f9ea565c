/*
 * Supplies pixels of one constant colour for any requested rectangle, without decoding any data.
 * loadPixels passes the request to RegionFiller, which calls FillRegionHandler for each region it
 * reports. The handler clips the region to the requested bounds, fills a buffer with the colour
 * and hands it to the sink. Raw-data access is not offered: isRawDataAvailable reports false, and
 * both raw methods throw NotSupportedException.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

import com.belvovio.watermark.internal.c.a.pd.internal.regions.RegionFiller;
import com.belvovio.watermark.internal.c.a.pd.internal.regions.IntBuffers;
import com.belvovio.watermark.internal.c.a.pd.internal.regions.RegionSink;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class RawImageSource implements PixelSource
{
	private int fillColor;
	private int width;
	private int height;

	/**
	 * Keeps its own copy of the requested bounds, so later changes to the caller's rectangle do
	 * not affect clipping.
	 */
	static class FillRegionHandler implements RegionSink 
	{
		private int fillColor;
		private int width;
		private int height;
		private BlockElement sink;
		private Rectangle2 sourceBounds = new Rectangle2();
		
		public FillRegionHandler(int fillColor, int width, int height, Rectangle2 bounds, BlockElement sink) 
		{
			this.width = width;
			this.height = height;
			this.fillColor = fillColor;
			this.sink = sink;
			bounds.copyTo(sourceBounds);
		}
		
		@Override
		public final void processRegion(Rectangle2 bounds)
		{
			// A request of 0,0,100,100 and a region of 50,50,100,100 intersect to 50,50,50,50,
			// which gives a buffer of 2500 pixels. A region outside the request sends nothing to
			// the sink.
			Rectangle2 rr = Rectangle2.intersect(this.sourceBounds.copy(), bounds.copy()).copy();
			if (!rr.isEmpty())
			{
				int area = rr.getWidth() * rr.getHeight();
				int[] buf = IntBuffers.allocate(area);
				for (int i = 0; i < area; i++)
				{
					buf[i] = this.fillColor;
				}
				// The start point is the unclipped region's corner, while the end point is the
				// clipped rectangle's bottom-right corner.
				this.sink.process(rr.copy(), buf, bounds.getLocation().copy(), new Point2(rr.getRight(), rr.getBottom()));
			}
		}
	}
	
	@Override
	public boolean isRawDataAvailable()
	{
		return false;
	}
	
	@Override
	public AttributeIndex createRawDataSettings()
	{
		throw new NotSupportedException();
	}
	
	@Override
	public void loadPixels(Rectangle2 bounds, BlockElement sink)
	{
		FillRegionHandler handler = new FillRegionHandler(this.fillColor, this.width, this.height, bounds.copy(), sink);
		RegionFiller.processRegions(bounds.copy(), handler);
	}
	
	@Override
	public void loadRawData(Rectangle2 bounds, AttributeIndex settings, BreakType dataSink)
	{
		throw new NotSupportedException();
	}
}
