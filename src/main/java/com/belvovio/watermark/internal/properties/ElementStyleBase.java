package com.belvovio.watermark.internal.properties;

/**
 * Element style
 */

public abstract class ElementStyleBase extends Record {

	/// <summary>
	/// Creates an element style.
	/// </summary>
	/// <param name="r">Source record</param>
	protected ElementStyleBase(Record r)
    {
		// Adds no members. The source record goes straight to BaseRecordBase.
		super(r);
	}
}
