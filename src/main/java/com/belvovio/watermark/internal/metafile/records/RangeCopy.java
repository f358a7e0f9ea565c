package com.belvovio.watermark.internal.metafile.records;

/// <summary>
/// Represents range copy.
/// </summary>
public class RangeCopy extends RangeBase
{
	/// <summary>
	/// Initializes a new instance of the <see cref="RangeCopy"/> class.
	/// </summary>
	/// <param name="range">The instance of the <see cref="RangeBase"/> class to copy.</param>
	public RangeCopy(RangeBase range)
	{
		super(range);
		// The RangeBase constructor copies only the data size, so without these the offsets stay
		// 0.
		setStartOffset(range.getStartOffset());
		setEndOffset(range.getEndOffset());
	}
}
