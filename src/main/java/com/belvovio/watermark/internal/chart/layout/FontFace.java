/*
 * Resolves a requested font against a DocumentProperties source, keeping the requested family,
 * charset, weight, size and style for comparison and the resolved TextFont and metrics for
 * drawing. The constructor tries the family as given and then up to two alternate names, and
 * records in found whether any matched. Most queries fall back to plain defaults when nothing was
 * found. The scanning methods split text into runs the font can and cannot draw, and lookupGlyphs
 * asks the source for fallback fonts.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CharUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.font.tables.CharMapEntry;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontTable;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;
import com.belvovio.watermark.internal.c.a.s.internal.metrics.FontMetrics;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class FontFace {
	private DocumentProperties fontSource;
	private final TextFont fontFace;
	private final FontMetrics fontData;
	private boolean found;
	private final float size;
	private byte charset = 1;
	private final int weight;
	private final String family;
	private final int styleFlags;
	private final boolean italic;
	private float ratio = Float.NaN;
	private boolean emboldened;

	public final int findUnsupportedChar(String text, int start, int count) {
		// With no resolved font this returns 0 rather than start.
		if (!this.found)
			return 0;
		int pos = start, end = start + count;
		// Stops at the first printable, non-ignorable char that has neither a glyph nor a
		// symbol-font mapping; control codes (31 or below) count as supported, and end is returned
		// when every char passes.
		while (pos < end)
			if (text.charAt(pos) > 31) {
				char ch = text.charAt(pos);
				if (CharUtils.ignorableChars.containsItem(ch)) {
					pos++;
					continue;
				}
				if (fontData.getFontTable().getGlyphCollection().lookup(ch) == null && !needsSymbolFallback(ch))
					break;
				pos++;
			}

			else
				pos++;
		return pos;
	}

	public final int skipUnsupportedChars(String text, int start, int count) {
		if (!this.found)
			return start + count;

		int end = start + count, pos = start;
		GlyphCollection glyphMap = fontData.getFontTable().getGlyphCollection();
		// Advances while chars are control codes or lack a glyph and returns the first drawable
		// position, or end; ignorable chars and symbol mapping are not checked here.
		while (pos < end && (text.charAt(pos) <= 31 || glyphMap.lookup(text.charAt(pos)) == null))
			pos++;
		return pos;
	}

	public final String[] lookupGlyphs(char ch, RenderContext context) {
		// A resolved font passes its own charset and table family name; otherwise the requested
		// charset and the context's family name are used.
		if (found)
			return fontSource.findFallbackFonts(ch, fontFace.getCharSet(), context.getScriptCode(), this.fontData.getFontTable().getFamilyName(), context.getSettings().getCulture().getLanguageId());
		return fontSource.findFallbackFonts(ch, this.charset, context.getScriptCode(), context.getFamilyName(), context.getSettings().getCulture().getLanguageId());
	}

	public final boolean sameAs(FontFace other) {
		// Equality compares requested values only, so the renamed family and changed flags from
		// the constructor play no part.
		return FontFace.matches(other, this.family, this.charset, this.weight, this.styleFlags, this.size, this.italic);
	}

	@Override
	public boolean equals(Object obj) {
		FontFace other = TypeUtils.as(obj, FontFace.class);
		return this.sameAs(other);
	}

	public static boolean matches(FontFace font, String family, byte charset, int weight, int flags, float size, boolean italic) {
		return font != null && StringHelper.equals(font.family, family) && font.charset == charset && font.weight == weight && font.styleFlags == flags && font.italic == italic && CoreUtils.floatEquals(font.size, size);
	}

	@Override
	public int hashCode() {
		return 23454;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (fontFace != null)
				fontFace.dispose();
		} finally {
			super.finalize();
		}
	}

	public final TextFont getFontFace() {
		return fontFace;
	}

	public final FontMetrics getFontData() {
		return fontData;
	}

	public final int getStyleFlags() {
		// A resolved face reports the TextFont's style, which lacks Bold when the face is
		// emboldened.
		return found ? fontFace.getStyle() : styleFlags;
	}

	public final boolean isFound() {
		return found;
	}

	public final float getRatio() {
		return ratio;
	}

	public final boolean isEmboldened() {
		return emboldened;
	}

	public final float getSize() {
		return size;
	}

	public final byte getCharset() {
		return charset;
	}

	public final void setSource(DocumentProperties source) {
		fontSource = source;
	}

	private boolean needsSymbolFallback(char ch) {
		if (!fontData.getFontTable().isSymbol())
			return false;
		byte[] equivCodes = FontEncoder.encode(ch, charset);
		GlyphCollection glyphMap = fontData.getFontTable().getGlyphCollection();
		// An encoded byte 0x41 is looked up at 0xF041, 0xF141 and 0xF241; one byte with no hit
		// makes the char unsupported, and an empty encoding counts as supported.
		for (byte equivCode : equivCodes) {
			if ((equivCode & 255) > 255)
				return false;
			// Look the code up in the private-use ranges 0xF000, 0xF100 and 0xF200
			CharMapEntry cmap = glyphMap.lookup((char) (61440 + (equivCode & 255)));
			if (cmap == null)
				cmap = glyphMap.lookup((char) (61696 + (equivCode & 255)));
			if (cmap == null)
				cmap = glyphMap.lookup((char) (61952 + (equivCode & 255)));
			if (cmap == null)
				return false;
		}
		return true;
	}

	public FontFace(DocumentProperties fontSource, String family, byte charset, int weight, float size, int styleFlags, boolean italic) {
		this.fontSource = fontSource;
		if (family == null)
			family = "";

		this.size = size;
		this.charset = charset;
		this.weight = weight;
		// The fields keep the requested family and flags; the locals below may be rewritten to
		// what was actually found.
		this.family = family;
		this.styleFlags = styleFlags;
		this.italic = italic;

		FontTable fontKV = fontSource.findFont(family, styleFlags);
		this.found = fontKV != null;
		// A missing "arial narrow bold" is retried as Arial Narrow with Bold added, and success
		// skips the Unicode retry.
		if (!found && "arial narrow bold".equals(StringHelper.toLower(family))) {
			fontKV = fontSource.findFont("Arial Narrow", styleFlags | 1 /* FontStyle.Bold */);
			found = fontKV != null;
			if (found) {
				family = "Arial Narrow";
				styleFlags |= 1 /* FontStyle.Bold */;
			}
		}
		// The " Unicode" retry is skipped when the name already ends in "unicode" in any letter
		// case.
		if (!found && !StringHelper.endsWith(StringHelper.toLower(family), "unicode")) {
			fontKV = fontSource.findFont(StringHelper.concat(family, " Unicode"), styleFlags);
			found = fontKV != null;
			if (found)
				family = StringHelper.concatStrings(family, " Unicode");
		}
		// Metrics are built even when nothing was found, at 4/3 of size (12 gives 16), while
		// createFont gets size unchanged.
		this.fontData = fontSource.createMetrics(family, size * 4.0f / 3.0f, styleFlags, italic);
		if (found) {
			this.ratio = this.fontData.getAspectRatio();
			if (this.ratio == 0) {
				FontTable fontTable = this.fontData.getFontTable();
				float widthSum = fontTable.getWidth() * 1000, heightSum = fontTable.getHeight() * 1000;
				// The factor 1000 cancels, leaving 1.1 * height / width: height 1 and width 0.5
				// give 1100 / 500 = 2.2.
				this.ratio = (heightSum + heightSum * 0.1f) / widthSum;
			}
			// True only when Bold was requested but the found font lacks it; the face is then
			// emboldened and Bold is dropped from the flags.
			if (((fontKV.getStyle() ^ styleFlags) & 3 & 1) == 1 && (styleFlags & 1) == 1 /* FontStyle.Bold */) {
				this.emboldened = true;
				styleFlags &= ~1;
			}
		}
		this.fontFace = fontSource.createFont(family, size, styleFlags);
	}
}
