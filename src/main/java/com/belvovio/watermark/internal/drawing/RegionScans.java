package com.belvovio.watermark.internal.drawing;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.FlattenablePath;
import com.belvovio.watermark.internal.engine.graphics.shared.internal.refs.Ref;

/**
 * Turns a PathDrawing region into rectangles by testing every pixel of its bounds row by row.
 */
final class RegionScans {
	static class RegionBounds
	{
		private final PathDrawing region;
		/**
		 Max buffer size. 256k (by 32)
		 */
		private static int MAX_BUFFER_SIZE = 262144;
		private byte[] buffer; // allocated memory

		public RegionBounds(PathDrawing value)
		{
			this.region = value;
			this.buffer = null;
		}

		public int getX()
		{
			// Bounds are rounded to whole pixels here and in the other getters, so scanning covers
			// the rounded box.
			return (int)Math.round(region.getBounds().getX());
		}

		public int getY()
		{
			return (int)Math.round(region.getBounds().getY());
		}

		public int getWidth()
		{
			return (int)Math.round(region.getBounds().getWidth());
		}

		public int getHeight()
		{
			return (int)Math.round(region.getBounds().getHeight());
		}

		/**
		 * False for an empty path, bounds that cannot be computed, a zero width or height, or a
		 * size above the limit.
		 */
		private static boolean isSmallEnough(FlattenablePath path)
		{
			IntRectangle bound = IntRectangle.Empty.copy();

			if (path.getPointCount() == 0)
				return false;

			if (!path.computeBoundsInt(new Ref<IntRectangle>(bound), null, null))
				return false;

			if (bound.getWidth() == 0 || bound.getHeight() == 0)
				return false;

			// Multiplied as long so large bounds do not wrap, e.g. 50000 * 4 * 50000 is 10^10,
			// beyond int range.
			long bufferSize = (long) bound.getWidth() * 4 * bound.getHeight();

			if (bufferSize < 1 || bufferSize > MAX_BUFFER_SIZE << 5)
				return false;

			byte[] buffer = new byte[(int)bufferSize];
			if (buffer.length == 0)
				return false;

			return true;
		}
	}

	/// <summary>
	/// Finds the next scan line in the region, given the specified
	/// y co-ordinate.
	/// <param name="rb">The bounds of the region to scan.</param>
	/// <param name="y">The current y coordinate for the line to scan.</param>
	/// <param name="x">The x coordinate to start looking for a scan line; receives the start of the found scan.</param>
	/// <param name="w">The pixel width of the found scan.</param>
	/// <returns>Returns true when a scan was found.</returns>
	/// </summary>
	private static Boolean nextRun(RegionBounds rb, int y, Ref<Integer> x, Ref<Integer> w)
	{
		// Scans from x to the right edge; covered pixels 3..6 with start 0 give x=3 and w=4. With
		// no covered pixel both stay -1 and false is returned.
		int result = -1;
		int xx = x.value;
		x.value = -1;
		w.value = -1;

		while (xx < rb.getX() + rb.getWidth())
		{
			boolean iscovered = rb.region.contains(xx, y);
			if (x.value == -1)
			{
				if (iscovered)
				{
					// x is -1 here, so the run starts at xx
					x.value = x.value + (xx + 1);
				}
			}
			else
			{
				if (!iscovered)
				{
					result = xx;
					w.value = result - x.value;
					return true;
				}
			}
			xx++;
		}

		if (x.value != -1)
		{
			// A run still open at the right edge ends there.
			result = xx;
			w.value = result - x.value;
			return true;
		}
		return false;
	}

	private static int fillRects(RegionBounds rb, FloatRectangle[] rects, int count)
	{
		// Keys are "x:width:nextRow" for rectangles a run on the next row can extend.
		Map<String, Integer> t = new HashMap<String, Integer>();

		IntRectangle r = new IntRectangle(-4194304, 0, 8388608, 0);
		int c = 0;
		Ref<Integer> x = new Ref<Integer>(0);
		Ref<Integer> w = new Ref<Integer>(0);

		for (int y = rb.getY(); y < rb.getY() + rb.getHeight(); y++)
		{
			x.value = rb.getX();
			while (nextRun(rb, y, x, w))
			{
				String q = (String.valueOf(x.value) + ":" + String.valueOf(w.value) + ":" + String.valueOf(y));
				if (!t.containsKey(q))
				{
					r.setX(x.value);
					r.setY(y);
					r.setWidth(w.value);
					r.setHeight(1);

					if (rects != null && c < count)
					{
						rects[c].setX(r.getX());
						rects[c].setY(r.getY());
						rects[c].setWidth(r.getWidth());
						rects[c].setHeight(r.getHeight());
						t.put(
							(String.valueOf(r.getX()) + ":" + String.valueOf(r.getWidth()) + ":" + String.valueOf(r.getY() + r.getHeight())),
							c);
					}
					// Counts the run even when rects is full or null, so the count can exceed the
					// array size.
					c++;
				}
				else
				{
					// a run continuing a rectangle from the previous row extends it downwards
					int q3 = t.get(q);
					if (rects != null)
					{
						if (q3 >= 0)
						{
							rects[q3].setHeight(rects[q3].getHeight() + 1);
							t.remove(q);
							t.put(
								(String.valueOf((int)rects[q3].getX()) + ":" + String.valueOf((int)rects[q3].getWidth()) + ":" + String.valueOf((int)(rects[q3].getY() + rects[q3].getHeight()))),
								q3);
						}
					}
				}
				// The pixel right after the run is uncovered or past the edge, so the search
				// resumes one beyond it.
				x.value = x.value + (w.value + 1);
			}
		}
		return c;
	}

	private static boolean countScans(PathDrawing region, Ref<Integer> count)
	{
		if ((region == null) || (count.value == null))
		{
			throw new ArgumentException("count or region");
		}
		FlattenablePath path = new FlattenablePath();
		path.appendShape(region.getShape());

		if (!RegionBounds.isSmallEnough(path))
		{
			count.value = 0;
		}
		else
		{
			RegionBounds rb = new RegionBounds(region.copyRegion());
			// With no array the map stays empty, so every row run is counted separately; this
			// bounds the merged count from above.
			count.value = fillRects(rb, null, -1);
		}
		return true;
	}

	private static boolean fillScans(PathDrawing region, FloatRectangle[] rects, Ref<Integer> count)
	{
		if ((region == null) || (rects == null) || (count == null))
		{
			throw new ArgumentException("region or rects or count");
		}

		RegionBounds rb = new RegionBounds(region.copyRegion());
		count.value = fillRects(rb, rects, count.value);
		return true;
	}

	/// <summary>
	///  This method converts the region to an array of rectangles. Runs with the
	///  same horizontal extent on consecutive rows are merged into one rectangle.
	/// </summary>
	/// <returns>The rectangles that cover the region.</returns>
	protected static FloatRectangle[] toRectangles(PathDrawing region)
	{
		Ref<Integer> n = new Ref<Integer>(0);

		if (region == null)
			return new FloatRectangle[0];

		java.awt.geom.Rectangle2D bounds = region.getBounds2D();

		// A region filling its whole bounding box is returned as that single box.
		if (region.contains(bounds))
			return new FloatRectangle[] {new FloatRectangle((float)bounds.getX(), (float)bounds.getY(), (float)bounds.getWidth(), (float)bounds.getHeight())};

		if (countScans(region, n))
		{
			// A count of zero means scanning was skipped or found nothing; a box at least one
			// pixel across in each direction stands in for the region.
			if (n.value == 0)
			{
				Rectangle2D bound = region.getBounds2D();

				double width = bound.getWidth(), height = bound.getHeight();

				// we must add begin coordinates, if they < 0
				if (bound.getX() < 0)
					width += bound.getX();

				if (bound.getY() < 0)
					height += bound.getY();

				// a region at least one pixel wide and high is returned as its bounding rectangle
				if (width >= 1 && height >= 1)
				{
					return new FloatRectangle[] {new FloatRectangle((float)bound.getX(), (float)bound.getY(), (float)bound.getWidth(), (float)bound.getHeight())};
				}
			}

			// Sized by the unmerged count; merging can only lower it.
			FloatRectangle[] rects = new FloatRectangle[n.value];

			for (int i = 0; i < rects.length; ++i)
			{
				rects[i] = FloatRectangle.Empty.copy();
			}

			if (n.value > 0)
			{
				if (!fillScans(region, rects, n))
				{
					throw new RuntimeException("unknown error in gdiGetRegionScans");
				}
			}

			FloatRectangle[] realoc = rects;
			// Trims to the merged count, e.g. a solid 3x2 block counts 2 runs but fills 1
			// rectangle.
			if (n.value < rects.length)
			{
				realoc = new FloatRectangle[n.value];
				for (int i = 0; i < n.value; ++i)
				{
					realoc[i] = rects[i];
				}
			}
			return realoc;
		}
		else
		{
			throw new RuntimeException("unknown error in gdiGetRegionScansCount");
		}
	}

}
