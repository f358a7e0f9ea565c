package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Builds a font from its definition.
 */
abstract class FontCreatorBase
{
	public abstract Font2 createFont(FontDefinition definition);
}
