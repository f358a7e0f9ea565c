/*
 * Supplies the bounding box, transform, scale and widths for a font read through a
 * LittleEndianReader, taking them from the font's main glyph info. resolveGlyph picks an alternate
 * glyph through the font's CMap table when one exists and combines its transform with the main
 * one. getScale caches its result once it has been computed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.IntHelper2;

public class FontMetrics2 extends DiagramContext
{
	private LittleEndianReader font;

	FontMetrics2(LittleEndianReader font)
	{
		this.font = font;
	}

	@Override
	public double getLowerY()
	{
		return getBBox().lly;
	}

	@Override
	public FontBBox getBBox()
	{
			return font.getGlyph().getInfo().bbox;
	}

	@Override
	public GlyphTransform getTransform()
	{
			if (font.getGlyph().getInfo().transform != null)
			{
				return font.getGlyph().getInfo().transform;
			}
			return TransformDefaults.DEFAULT;
	}

	private long cachedScale;
	private Object scaleLock = new Object();

	public final GlyphTransform resolveGlyph(FontValue name)
	{
		int code;
		if (TypeUtils.is(name, GradientFormat.class))
		{
			code = ((GradientFormat) name).getCode();
		}
		else
		{
			code = font.getCodeForName(((GlyphName)name).getName());
		}

		GlyphData glyph = font.getGlyph();

		// check if alternate glyph available
		if (font.getAlternates() != null && font.getAlternates().length != 0)
		{
			// The table maps the glyph code to an alternate slot; an index that is not below the
			// alternates length keeps the main glyph.
			byte index = font.getCMap().getTable().lookup(code);
			if (TypeUtils.decode(index, 6) < font.getAlternates().length)
			{
				glyph = font.getAlternates()[TypeUtils.castToInt(index, 6)];
			}
		}

		// Only a swapped-in alternate with its own transform reaches this branch. Its transform is
		// concatenated with the main transform when both exist, and is used alone otherwise.
		if (glyph != font.getGlyph() && glyph.getInfo().transform != null) //if transform set for alternate glyph get it
		{
			if (font.getGlyph().getInfo().transform != null)
			{
				return glyph.getInfo().transform.concat(font.getGlyph().getInfo().transform);
			}
			return glyph.getInfo().transform;
		}
		if (font.getGlyph().getInfo().transform != null)
		{
			return font.getGlyph().getInfo().transform;
		}
		return TransformDefaults.DEFAULT;
	}

	@Override
	public long getScale()
	{
		// Zero marks the cache as empty, so a scale that itself works out to zero is recomputed on
		// every call.
		if (TypeUtils.convert(Long.valueOf(cachedScale), 10) == TypeUtils.convert(Long.valueOf(0L), 10))
		{
			synchronized (scaleLock)
			{
				if (TypeUtils.convert(Long.valueOf(cachedScale), 10) == TypeUtils.convert(Long.valueOf(0L), 10))
				{
					this.cachedScale = TypeUtils.convert(1.0 / getTransform().getScale(), 14);
				}
			}
		}
		return cachedScale;
	}

	@Override
	public double getWidth(FontValue name)
	{
		double value = super.getWidth(name);
		// A zero width from the base class falls back to the glyph model's width; a missing model
		// leaves the width at 0.
		if (value == 0)
		{
			FontModel glyph = font.getGlyphModel(name);
			if (glyph != null)
			{
				value = glyph.getWidth();
			}
		}

		return value;
	}

	@Override
	int keyHashCode(FontValue name)
	{
		GradientFormat cid = TypeUtils.as(name, GradientFormat.class);
		if (cid != null)
		{
			return IntHelper2.hashOf(cid.getCode());
		}

		return name.hashCode();
	}
}
