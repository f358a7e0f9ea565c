package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

/**
 * A metafile path: the figures it is made of, in drawing order. EmfPathIterator walks them one
 * after another as a single path.
 */
final class EmfPath
{
	Shape[] shapes;
	// the Region object as read, written back unchanged
	private byte[] regionData;

	/**
	 * Reads a Region object (MS-WMF) at index: nextInChain, ObjectType, ObjectCount,
	 * RegionSize, ScanCount, maxScan, the bounding rectangle, then ScanCount Scan objects
	 * (Count, Top, Bottom, Count / 2 pairs of left and right, Count2). Each pair of a
	 * scan is a rectangle of the path; a region without scans is its bounding rectangle. Returns
	 * the number of bytes it takes.
	 */
	int read(byte[] data, int index)
	{
		int start = index;
		int scanCount = BinaryIO.readUnsignedShort(data, index + 10);
		Rectangle bounds = BinaryIO.readShortRect(data, index + 14);
		index += 22;
		ArrayList<Shape> figures = new ArrayList<Shape>();
		for (int i = 0; i < scanCount; i++)
		{
			int count = BinaryIO.readUnsignedShort(data, index);
			int top = BinaryIO.readShort(data, index + 2);
			int bottom = BinaryIO.readShort(data, index + 4);
			index += 6;
			for (int j = 0; j + 1 < count; j += 2)
			{
				int left = BinaryIO.readShort(data, index);
				int right = BinaryIO.readShort(data, index + 2);
				index += 4;
				figures.add(new Rectangle(left, top, right - left, bottom - top));
			}
			index += 2 * (count % 2) + 2;
		}
		if (figures.isEmpty())
		{
			figures.add(bounds);
		}
		shapes = figures.toArray(new Shape[0]);
		regionData = new byte[index - start];
		System.arraycopy(data, start, regionData, 0, regionData.length);
		return index - start;
	}

	/**
	 * Gets the size of the Region object in bytes.
	 */
	int size()
	{
		return regionData.length;
	}

	/**
	 * Writes the Region object at index and returns the index after it.
	 */
	int write(byte[] data, int index)
	{
		System.arraycopy(regionData, 0, data, index, regionData.length);
		return index + regionData.length;
	}
}
