package com.belvovio.watermark.internal.core.api.imaging.toolkit.chunks;

/**
 * Holds part boundaries in ascending order, assuming a positive boundary that keeps every entry
 * below objectLength, so findIndex can binary-search them.
 */
public class OffsetTable
{
	private final int[] offsets;

	// Evenly spaced part offsets; the last entry is the total object length.
	public OffsetTable(int objectLength, int objectParts, int alignmentBoundary)
	{
		// Example: objectLength 10, 3 parts, boundary 4 gives {0, 4, 8, 10}.
		offsets = new int[objectParts + 1];
		for (int i = 0; i < objectParts; i++)
			offsets[i + 1] = offsets[i] + alignmentBoundary;
		offsets[offsets.length - 1] = objectLength;
	}

	public int length()
	{
		return offsets.length;
	}

	public  int getOffset(int index)
	{
		return offsets[index];
	}

	// Binary search for the index of the part that contains the offset.
	public int findIndex(int offset)
	{
		int minIndex = 0;
		int maxIndex = offsets.length;
		while (maxIndex - minIndex > 1)
		{
			int bestIndex = (maxIndex + minIndex) >> 1;
			if (offset == offsets[bestIndex])
				return bestIndex;
			else if (offset < offsets[bestIndex])
				maxIndex = bestIndex;
			else
				minIndex = bestIndex;
		}

		// With no exact hit, this is the last index whose offset is below the target, or 0 for
		// targets before the first entry.
		return minIndex;
	}
}
