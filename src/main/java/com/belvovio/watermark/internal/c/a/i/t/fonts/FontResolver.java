package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Base class for finding fonts by family name.
 */
public abstract class FontResolver {

	public FontMetrics2 findFont(String familyName, int fontStyle, String defaultFontFamily) {

		FontMetrics2 font = findExactFont(familyName, fontStyle);

		if (font == null && Strings.isNotNullOrEmpty(defaultFontFamily)) {
			font = findExactFont(defaultFontFamily, fontStyle);
		}

		if (font == null) {
			font = findDefaultFont(fontStyle);
		}

		if (font == null) {
			font = findFallbackFont();
		}

		if (font == null) {
			throw new InvalidOperationException("Cannot find any fonts installed on the system.");
		}

		return font;
	}

	/**
	 * Initializes a new instance of Font which uses the specified family name for rendering text.
	 * @param familyName The new Font's family name.
	 * @param emSize Font size in em units.
	 * @param fontStyle Style information of the text.
	 * @return A new instance of the Font class.
	 */
	public Font createFont(String familyName, float emSize, int fontStyle) {
		return createFontWithFallback(familyName, emSize, fontStyle, null);
	}

	/**
	 * Initializes a new instance of Font which uses the specified family name for rendering text.
	 * @param familyName The new Font's family name.
	 * @param emSize Font size in em units.
	 * @param fontStyle Style information of the text.
	 * @param defaultFontFamily Name of family to be applied when specified family cannot be found.
	 * @return A new instance of the Font class.
	 */
	public Font createFontWithFallback(String familyName, float emSize, int fontStyle, String defaultFontFamily) {
		return new Font(emSize, fontStyle, findFont(familyName, fontStyle, defaultFontFamily));
	}

	/**
	 * Gets instance of FontMetrics for the font with the specified family name and specified style.
	 * @param familyName The font family name.
	 * @param fontStyle The font style.
	 * @return The FontMetrics instance
	 */
	public abstract FontMetrics2 findExactFont(String familyName, int fontStyle);

	abstract FontMetrics2 findDefaultFont(int fontStyle);

	abstract FontMetrics2 findFallbackFont();
}
