/*
 * Helpers for drawing text with TextFont: unit conversion, small metric adjustments, mapping
 * characters for symbol fonts, and choosing a fallback font. Conversions pass every value through
 * inches, using the Graphics DPI for device units. findFallbackFont reads ScriptFontData: it finds
 * which scripts occur in the part of the text the original font cannot show, then walks the
 * per-script font rows in order and returns the first suitable font, sized by that script's scale
 * factor. offsetPoint and containsOnlyScript use the same script ranges and look at no more than
 * the first 100 chars.
 */
package com.belvovio.watermark.internal.c.a.s.internal.fonts;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.TextFont;

public class TextFontUtil
{
	public static float convertUnit(final float value, final int nativeUnit, final Graphics graphics)
	{
		// Example: 12 in unit 3 on a Graphics in unit 0 at 96 DPI is 12/72 = 0.1667 inch, times 96
		// gives 16, and with scale 2 the result is 8.
		return convertGraphicsUnit(graphics, value, nativeUnit, graphics.getUnit()) / graphics.getScale();
	}

	// unit codes 0-2 scale by the DPI; 3, 5 and 6 are 1/72 inch, 1/300 inch and millimetres; 4 is inches
	public static float convertGraphicsUnit(final Graphics graphics, final float value, final int fromUnit, final int toUnit)
	{
		// Equal codes return the value before either code is checked, so even an unknown code
		// passes through unchanged here.
		if (fromUnit == toUnit)
		{
			return value;
		}
		double inches = 0.0;
		double millimeters = 0.0;
		switch (fromUnit)
		{
			case 0:
			case 2:
			{
				inches = value / graphics.getDpi();
				break;
			}
			case 1:
			{
				inches = value / graphics.getDpi();
				break;
			}
			case 3:
			{
				inches = value / 72.0f;
				break;
			}
			case 4:
			{
				inches = value;
				break;
			}
			case 5:
			{
				inches = value / 300.0f;
				break;
			}
			case 6:
			{
				inches = value / 25.4f;
				break;
			}
			// An unknown source code throws before the target code is looked at.
			default:
			{
				throw new ArgumentException("Invalid GraphicsUnit");
			}
		}
		double result;
		// Example: 25.4 in unit 6 is 1 inch, which becomes 72 in unit 3 or 300 in unit 5.
		switch (toUnit)
		{
			case 0:
			case 2:
			{
				result = inches * graphics.getDpi();
				break;
			}
			case 1:
			{
				result = inches * graphics.getDpi();
				break;
			}
			case 3:
			{
				result = inches * 72.0;
				break;
			}
			case 4:
			{
				result = inches;
				break;
			}
			case 5:
			{
				result = inches * 300.0;
				break;
			}
			case 6:
			{
				result = inches * 25.4f;
				break;
			}
			default:
			{
				throw new ArgumentException("Invalid GraphicsUnit");
			}
		}
		return (float)result;
	}

	public static float adjustAscent(final Graphics graphics, final TextFont textFont, final String fontName, final String text, final float ascent)
	{
		FontFamily fontFamily = textFont.getFamily();
		int fontStyle = textFont.getStyle();
		float size = convertUnit(textFont.getEmSize(), textFont.getUnit(), graphics);
		// The em size is first brought into the Graphics units and scale, so the baseline offset
		// is measured at the size actually drawn.
		return ascent - fontFamily.getBaselineOffset(fontStyle, size);
	}

	public static int getFixedValue(final int nativeValue)
	{
		return 571;
	}

	public static boolean isSymbolFont(final String name)
	{
		// A null name is never a symbol font, and matching ignores case.
		if (name != null)
		{
			for (String symbolFont : ScriptFontData.getSymbolFonts())
			{
				if (symbolFont.equalsIgnoreCase(name))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The same offset applied to a measured size: its width and height move as x and y do.
	 */
	public static FloatSize offsetPoint(final Graphics graphics, final TextFont textFont, final String fontName, final String text, final FloatSize size)
	{
		final PointF moved = offsetPoint(graphics, textFont, fontName, text, new PointF(size.getWidth(), size.getHeight()));
		return new FloatSize(moved.getX(), moved.getY());
	}

	public static PointF offsetPoint(final Graphics graphics, final TextFont textFont, final String fontName, final String text, final PointF point)
	{
		// Null or empty text returns the same point object, not a copy.
		if (text == null || text.length() == 0)
		{
			return point;
		}

		// names, scripts and offsets are parallel arrays: row i of scripts and offsets belongs to
		// names[i], and offsets[i][j] belongs to scripts[i][j], so all three must grow together.
		final String[] names = {"Microsoft Sans Serif"};
		final UnicodeScript[][] scripts = { {UnicodeScript.CJK, UnicodeScript.KATAKANA} };
		final PointF[][] offsets = {{new PointF(-0.06F, 0.06F), new PointF(-0.05F, 0.06F)}};
		for (int i = 0; i < names.length; ++i)
		{
			if (names[i].equalsIgnoreCase(fontName))
			{
				for (int j = 0; j < scripts[i].length; ++j)
				{
					// Scripts are tried in order and the first match wins, so CJK is tested before
					// KATAKANA.
					if (containsOnlyScript(text, scripts[i][j]))
					{
						final PointF offset = offsets[i][j];
						// Offsets are fractions of the font height. Example: CJK text in a font of
						// height 20 moves by (-0.06 * 20, 0.06 * 20) = (-1.2, 1.2).
						return new PointF(point.getX() + offset.getX() * textFont.getHeight(), point.getY() + offset.getY() * textFont.getHeight());
					}
				}
			}
		}
		return point;
	}

	public static float getLineSpacingAdjustment(final TextFont textFont, final String fontName, final String text, final float lineSpacing)
	{
		FontFamily family = textFont.getFamily();
		int style = textFont.getStyle();
		// The gap between the two ascents is in design units and is scaled to the font's em size.
		// Example: a gap of 205 with a family em of 2048 at em size 20 gives about 2.0, which is
		// subtracted from lineSpacing.
		return lineSpacing - (family.getFontAscent(style) - family.getAscent(style)) * textFont.getEmSize() / family.getEmSize(style);
	}

	public static FontFamily createFontOrDefault(final String name)
	{
		try
		{
			return new FontFamily(name);
		}
		catch (Exception ex)
		{
			// Any failure to build the family, whatever its cause, gives the generic sans serif
			// family.
			return FontFamily.getSansSerif();
		}
	}

	public static FontFamily tryCreateFont(final String name)
	{
		try
		{
			return new FontFamily(name);
		}
		catch (Exception ex)
		{
			// Callers get null instead of an exception and must check for it.
			return null;
		}
	}

	public static String replaceEllipsis(final TextFont textFont, final String text)
	{
		// The swap is tried only when the text holds an ellipsis and the font cannot display the
		// whole text.
		if (text.contains("\u2026") && textFont.getNativeFont().canDisplayUpTo(text) != -1)
		{
			final String modText = text.replaceAll("\u2026", "...");
			// Every ellipsis has become three periods. The change is kept only if the font can
			// then show all of the text; otherwise the original text is returned.
			if (textFont.getNativeFont().canDisplayUpTo(modText) == -1)
			{
				return modText;
			}
		}
		return text;
	}

	public static TextFont getFallbackFont(final TextFont originalFont, final String text)
	{
		return findFallbackFont(originalFont, text, 0);
	}

	public static TextFont findFallbackFont(final TextFont originalFont, final String text, final int fontIndex)
	{
		final String[] fallbackFontNames = ScriptFontData.getUnicodeFallbackFonts();
		final UnicodeScript[] allScriptsExceptLast = ScriptFontData.getScriptsExceptLast();
		for (final String fallbackFontName : fallbackFontNames)
		{
			// A font already in the general fallback list is returned as is, without checking the
			// text.
			if (fallbackFontName.equalsIgnoreCase(originalFont.getFontName()))
			{
				return originalFont;
			}
		}
		// canDisplayUpTo gives the index of the first char the font cannot show, or -1 if it can
		// show them all.
		final int surrogateIndex = TextFont.toNativeFont(originalFont).canDisplayUpTo(text);
		if (surrogateIndex == -1)
		{
			return originalFont;
		}
		final boolean[] flags = new boolean[allScriptsExceptLast.length];
		for (final UnicodeScript value : allScriptsExceptLast)
		{
			flags[value.ordinal()] = false;
		}
		int foundCount = 0;
		final char[] charArray = text.toCharArray();
		// Scanning starts at the first char the font cannot show and stops at char 100 or once
		// every script is found. If that first char is at index 100 or beyond, nothing is scanned
		// and foundCount stays 0.
		for (int count = Math.min(charArray.length, 100), i = surrogateIndex; i < count && foundCount < flags.length; ++i)
		{
			for (final UnicodeScript value2 : allScriptsExceptLast)
			{
				if (!flags[value2.ordinal()])
				{
					final int[][] ranges = ScriptFontData.getUnicodeRanges(value2);
					if (ranges != null)
					{
						for (int k = 0; k < ranges.length; ++k)
						{
							if (charArray[i] >= ranges[k][0] && charArray[i] <= ranges[k][1])
							{
								flags[value2.ordinal()] = true;
								++foundCount;
								break;
							}
						}
					}
				}
			}
		}
		final TextFont fontSansSerif = new TextFont(FontFamily.getSansSerif(), 10.0f);
		int j = 0;
		// the row after the script rows holds the general fallback fonts
		for (int l = 0; l < allScriptsExceptLast.length + 1; ++l)
		{
			for (int ii = 0; ii < ScriptFontData.getKeywordNames()[l].length; ++ii)
			{
				// A font is skipped when it loaded under the sans serif name although a different
				// name was listed for it.
				if (!fontSansSerif.getFontName().equalsIgnoreCase(ScriptFontData.getKeywordFonts()[l][ii].getName()) || fontSansSerif.getFontName().equalsIgnoreCase(ScriptFontData.getKeywordNames()[l][ii]))
				{
					if (ScriptFontData.getKeywordFonts()[l][ii].canDisplayUpTo(text) == -1)
					{
						// A script row counts only if a char of that script was seen. The general
						// fallback row, index 33, counts if any script was seen. flags shares its
						// index with the row because rows follow the enum order.
						if ((l < allScriptsExceptLast.length && flags[l]) || (l >= allScriptsExceptLast.length && foundCount > 0))
						{
							// j counts the candidates passed over, so fontIndex picks the n-th
							// one. With fontIndex 1 the first candidate is skipped, unless it is
							// the last font in its row, in which case it is taken at once.
							if (fontIndex <= j || ii >= ScriptFontData.getKeywordNames()[l].length - 1)
							{
								final UnicodeScript rowScript = l < allScriptsExceptLast.length ? allScriptsExceptLast[l] : null;
								// Style, unit, char set and vertical flag are kept from the
								// original font. The general fallback row gets
								// getScaleFactor(null), which is 1.0.
								return new TextFont(ScriptFontData.getKeywordNames()[l][ii], originalFont.getEmSize() * ScriptFontData.getScaleFactor(rowScript), originalFont.getStyle(), originalFont.getUnit(), originalFont.getCharSet(), originalFont.isVertical());
							}
							++j;
						}
					}
				}
			}
		}
		// Reached when no listed font can show the whole text for a script seen in it.
		return originalFont;
	}

	// symbol fonts take their characters from the U+F000 private use range
	public static String mapSymbolText(final String fontName, final String text)
	{
		final String[] symbolFonts = ScriptFontData.getSymbolFonts();
		for (final String str : symbolFonts)
		{
			if (str.equalsIgnoreCase(fontName))
			{
				final char[] charArray = text.toCharArray();
				for (int j = 0; j < charArray.length; ++j)
				{
					final char[] array = charArray;
					final int n = j;
					// Example: 'A' (0x41) becomes 0xF041, and every other char changes the same
					// way.
					array[n] |= '\uf000';
				}
				return new String(charArray);
			}
		}
		return text;
	}

	public static boolean containsOnlyScript(final String text, final UnicodeScript script)
	{
		// A null script sets no limit and always matches.
		if (script == null)
		{
			return true;
		}
		final char[] charArray = text.toCharArray();
		// Only the first 100 chars are checked. Empty text has no char that can fail, so it
		// matches.
		final int limit = Math.min(charArray.length, 100);
		final int[][] ranges = ScriptFontData.getUnicodeRanges(script);
		if (ranges != null)
		{
			for (int i = 0; i < limit; ++i)
			{
				int found = 0;
				for (int j = 0; j < ranges.length; ++j)
				{
					// A space matches any script, so words of one script separated by spaces still
					// count as that script alone.
					if ((charArray[i] >= ranges[j][0] && charArray[i] <= ranges[j][1]) || charArray[i] == ' ')
					{
						++found;
						break;
					}
				}
				if (found == 0)
				{
					return false;
				}
			}
			return true;
		}
		// Reached only when getUnicodeRanges returns null.
		return false;
	}
}
