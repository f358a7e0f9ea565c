package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A Type 1 font known by its metrics alone, without a program: its metrics keep their own box,
 * matrix and widths.
 */
class ShapeBase2 extends Type1Font
{
	ShapeBase2(FontDefinition definition)
	{
		super(definition);
	}
}
