/*
 * Adjusts four channel sums, one slot per byte of a packed 32-bit pixel, by the difference between
 * two pixels.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

// / <summary>
// / The base class for window sum.
// / </summary>
public class WindowSumBase
{
	protected static void accumulateDelta(int from, int to, int[] sums, int index)
	{
		if (to != from)
		{
			// Slots index*4 to index*4+3 take the bytes from high to low; e.g. low bytes 5 then 9
			// add 4 to slot index*4+3.
			sums[index << 2] += ((to >> 24) & 0xff) - ((from >> 24) & 0xff);
			sums[1 + (index << 2)] += ((to >> 16) & 0xff) - ((from >> 16) & 0xff);
			sums[2 + (index << 2)] += ((to >> 8) & 0xff) - ((from >> 8) & 0xff);
			sums[3 + (index << 2)] += (to & 0xff) - (from & 0xff);
		}
	}
}
