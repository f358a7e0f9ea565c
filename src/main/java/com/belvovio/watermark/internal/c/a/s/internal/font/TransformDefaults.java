package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The font matrix a CFF font has when its Top DICT gives none: [0.001 0 0 0.001 0 0].
 */
final class TransformDefaults
{
	static final GlyphTransform DEFAULT = new GlyphTransform(new double[]{0.001, 0, 0, 0.001, 0, 0});

	private TransformDefaults()
	{
	}
}
