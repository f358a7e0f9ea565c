package com.belvovio.watermark.internal.properties;

/// <summary>
/// Text base style
/// </summary>
public class BaseStyle extends FlaggedRecord
{
	/// <summary>
	/// Creates a text base style.
	/// </summary>
	/// <param name="r">Source record</param>
	public BaseStyle(Record r)
	{
		// Adds no state or behaviour of its own beyond FlaggedRecord.
		super(r);
	}
}
