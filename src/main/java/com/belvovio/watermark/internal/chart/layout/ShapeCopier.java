/*
 * Copies picture entries into an ImageShape. For each entry whose picture id resolves in the
 * PictureCollection, it ensures a shape named after that picture exists, then records the entry's
 * row, column, id and index in the given shape's source rectangles. Entries with no matching
 * resource are skipped. createShapeIfMissing adds the shape with the picture's size and data,
 * makes it active and adds one source rectangle per slice.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.imaging.ImageShape;
import com.belvovio.watermark.internal.chart.layout.internal.imaging.ImageShapeCollection;
import com.belvovio.watermark.internal.chart.layout.ImageSize;
import com.belvovio.watermark.internal.chart.layout.internal.imaging.ImageSlice;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

class ShapeCopier
{
	public static void copyEntries(ImageShape s, PictureCollection picture, ResizableList<PictureEntry> entries)
	{
		Iterator iterator = entries.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				PictureEntry entry = (PictureEntry) iterator.next();
				// Look up the picture resource
				PictureResource resource = picture.getById(entry.getPictureId());
				if (resource != null)
				{
					// Create the shape if not present
					createShapeIfMissing(s.getShapes(), resource);

					// Set the entry
					s.getSourceRects().add(entry.getRow(), entry.getColumn(), entry.getPictureId(), entry.getIndex());
				}
			}
		}
		finally
		{
			// The iterator is disposed when it is Disposable, even if an entry throws.
			if (TypeUtils.canCast(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	public static void createShapeIfMissing(ImageShapeCollection shapes, PictureResource resource)
	{
		// Shapes are matched by name, so a picture shared by several entries is added once, and
		// only that first call adds its slices.
		if (shapes.findByName(resource.getName()) == null)
		{
			// Create the shape
			ImageShape s = shapes.add(resource.getName(), null, new ImageSize(resource.getWidth(), resource.getHeight()), resource.getData());
			shapes.setActive(s.getIndex());

			// Now add any slices
			if (resource.getSlices() != null)
			{
				for (ImageSlice slice : resource.getSlices())
				{
					// Add a source rectangle for the slice
					if (s.getSourceRects() == null)
					{
						// Source rectangles are created on the first slice.
						s.createSourceRects();
					}
					s.getSourceRects().add(slice.getLeft(), slice.getTop(), slice.getRight(), slice.getBottom());
				}
			}
		}
	}
}
