package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.FontCache;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Splits text into the pieces a font can show (java.awt.Font.canDisplay) and those it cannot,
 * which take the first font of the platform's installed fonts, in a list of wide-coverage faces,
 * that shows them; text no such font shows stays in the run's font.
 */
final class TextFontSplitter
{
	private static final String[] FALLBACKS = {"Arial Unicode MS", "Segoe UI Symbol", "Segoe UI", "Microsoft YaHei", "SimSun",
		"MS Gothic", "Malgun Gothic", "Arial", "DejaVu Sans", "Noto Sans", "Noto Sans CJK SC", "Noto Sans Symbols"};

	private final FontCache fonts;
	private HashSet<String> installed;

	TextFontSplitter(FontCache fonts)
	{
		this.fonts = fonts;
	}

	TextFragment[] split(String text, FontFormat format)
	{
		String name = format.getName();
		Font font = new Font(name, Font.PLAIN, 12);
		boolean known = isInstalled(name);
		ArrayList<TextFragment> fragments = new ArrayList<TextFragment>();
		StringBuilder piece = new StringBuilder();
		String pieceFont = null;
		for (int i = 0; i < text.length(); )
		{
			int codePoint = text.codePointAt(i);
			String fallback = null;
			if (known && !Character.isWhitespace(codePoint) && !font.canDisplay(codePoint))
			{
				fallback = fallbackFor(codePoint);
			}
			if (piece.length() > 0 && !equal(pieceFont, fallback))
			{
				fragments.add(new TextFragment(piece.toString(), pieceFont));
				piece.setLength(0);
			}
			pieceFont = fallback;
			piece.appendCodePoint(codePoint);
			i += Character.charCount(codePoint);
		}
		if (piece.length() > 0)
		{
			fragments.add(new TextFragment(piece.toString(), pieceFont));
		}
		return fragments.toArray(new TextFragment[0]);
	}

	private static boolean equal(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	private String fallbackFor(int codePoint)
	{
		for (String name : FALLBACKS)
		{
			if (isInstalled(name) && new Font(name, Font.PLAIN, 12).canDisplay(codePoint))
			{
				return name;
			}
		}
		return null;
	}

	/** Whether the platform has the font (a font it lacks is shown in a default face, which says nothing of the font). */
	private boolean isInstalled(String name)
	{
		if (installed == null)
		{
			installed = new HashSet<String>();
			try
			{
				installed.addAll(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
			}
			catch (Throwable e)
			{
				// No font list: no font is taken as known, so no text is split.
			}
		}
		return name != null && installed.contains(name);
	}
}
