package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A Type 1 font given by its metrics files (AFM, PFM) alone.
 */
class BaseType1Font extends ShapeBase2
{
	BaseType1Font(FontDefinition definition)
	{
		super(definition);
	}
}
