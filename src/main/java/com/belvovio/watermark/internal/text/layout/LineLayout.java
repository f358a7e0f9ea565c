/*
 * Breaks a string into successive lines of AWT TextLayout, wrapped as LayoutLine, for drawing with
 * a TextFont. Each nextSegment call returns one line: when needed it cuts the next separator-ended
 * segment and builds attributed text and a TextMeasurer for it, and buildSegment then picks the
 * break, measures the line height and advances the shared cursor (committedOffset, lineStart,
 * lineEnd, lineAdvance). It returns null once the height bound is filled or the text runs out. The
 * static compute methods hold leading and spacing formulas, which yield zero in typographic mode.
 */
package com.belvovio.watermark.internal.text.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public final class LineLayout {

	/**
	 * buildSegment uses this as the horizontal wrapping width; getAscent and getDescent swap it
	 * with descent for vertical text.
	 */
	float ascent;
	/**
	 * Through getDescent this bounds lineAdvance; zero or less means no height bound.
	 */
	float descent;
	boolean wrapping = false;
	StringFormat layoutOptions;
	FontRenderContext fontRenderContext;
	String text;
	/**
	 * Slice of text starting at committedOffset; lineStart and lineEnd are relative to it.
	 */
	String currentSegment;
	TextFont font;
	TextFont fallbackFont;
	float scale;
	Graphics engine;
	int styleFlags;

	static String lineSeparator;
	static AffineTransform rotateQuarter = AffineTransform.getRotateInstance(Math.PI / 2.0);

	static {
		// The platform value is kept only when it is non-null, non-empty and does not end in a
		// newline; otherwise segments end at "\n".
		String nl = PlatformInfo.emptyString;
		if (nl == null || nl.length() == 0 || nl.charAt(nl.length() - 1) == '\n') {
			nl = "\n";
		}
		lineSeparator = nl;
	}

	public LineLayout(Graphics engine, String text, TextFont font, FontRenderContext fontRenderContext, StringFormat layoutOptions, float ascent, float descent) {
		this(engine, text, font, font != null ? font.getStyleFlags() : 0, fontRenderContext, layoutOptions, ascent, descent, false, 0);
	}
	public LineLayout(Graphics engine, String text, TextFont font, FontRenderContext fontRenderContext, StringFormat layoutOptions, float ascent, float descent, int mode) {
		this(engine, text, font, font != null ? font.getStyleFlags() : 0, fontRenderContext, layoutOptions, ascent, descent, false, mode);
	}

	public LineLayout(Graphics engine, String text, TextFont font, TextFont fallbackFont, int styleFlags, FontRenderContext fontRenderContext, StringFormat layoutOptions, float ascent, float descent, boolean wrapping, int mode) {
		this(engine, text, font, styleFlags, fontRenderContext, layoutOptions, ascent, descent, wrapping, mode);

		this.fallbackFont = fallbackFont;
	}

	public LineLayout(Graphics engine, String text, TextFont font, int styleFlags, FontRenderContext fontRenderContext, StringFormat layoutOptions, float ascent, float descent, boolean wrapping, int mode) {
		if (font == null)
			throw new ArgumentNullException("Value of 'font' cannot be null");

		// A missing StringFormat is replaced so later getLayoutOptions calls can always
		// dereference it.
		this.layoutOptions = layoutOptions != null ? layoutOptions : new StringFormat();
		this.wrapping = wrapping;
		this.font = font;
		// U+FFFF is CharacterIterator.DONE, so it is swapped for U+FFFE to keep the measurer
		// iterators from seeing an early end. Null text becomes empty, and nextSegment then
		// returns null at once.
		this.text = text != null ? text.replaceAll("\uFFFF", "\uFFFE") : "";
		this.fontRenderContext = fontRenderContext;
		FontFamily family = font.getFamily();
		this.scale = font.getEmSize() * TextFontUtil.getFixedValue(font.getStyle()) / family.getEmSize(font.getStyle());
		this.ascent = ascent;
		this.descent = descent;
		this.engine = engine;
		this.styleFlags = styleFlags;
		this.wrapMode = mode;
	}

	/**
	 * In non-typographic mode this inverts adjustWidth: raw 100 at font size 10 gives (100 - 4.63)
	 * / 1.028 ≈ 92.77, and adjustWidth(92.77) ≈ 100.
	 */
	public float getAscent() {
		float ascent = layoutOptions.isDirectionVertical() ? rawDescent() : rawAscent();
		if (!layoutOptions.isGenericTypographic()) {
			ascent = ((layoutOptions.isDirectionVertical() ? rawDescent() : rawAscent()) - (0.463f * getFontSize())) / 1.028f;
		}
		return ascent;
	}

	/**
	 * Non-typographic mode divides by 1.08864, the factor scaleByFont applies to each line advance
	 * that buildSegment compares against this bound.
	 */
	public float getDescent() {
		float descent = layoutOptions.isDirectionVertical() ? rawAscent() : rawDescent();
		if (!layoutOptions.isGenericTypographic()) {
			descent = (layoutOptions.isDirectionVertical() ? rawAscent() : rawDescent()) / 1.08864f;
		}
		return descent;
	}

	float rawAscent() {
		return ascent;
	}

	float rawDescent() {
		return descent;
	}

	@SuppressWarnings("all")
	StringFormat getLayoutOptions() {
		return layoutOptions;
	}

	@SuppressWarnings("all")
	boolean isWrapping() {
		return wrapping;
	}

    /**
     * Non-typographic leading is size * (0.19 - ln(size)^0.25 / 100), the correction dropped when
     * ln(size) ≤ 1: size 12 gives 12 * (0.19 - 0.01256) ≈ 2.13, size 2 gives 0.38.
     */
    public static float computeLeading(StringFormat layoutOptions, double fontSize, double ascent) {
        if (layoutOptions.isGenericTypographic()) {
            return 0f;
        } else {
            double f = (double) fontSize;
            double limit = Math.log(f);
            return (float) (f * (0.19 - (limit > 1.0 ? Math.pow(limit, 0.25) / 100.0 : 0.0)));
        }
    }

	float leadingFor(float size) {
		return LineLayout.computeLeading(getLayoutOptions(), getFontSize(), size);
	}

	/**
	 * Half the extra height non-typographic mode adds, (0.028 * lineHeight + 0.463 * emSize) / 2:
	 * height 20, em 10 gives about 2.6. Zero-width maximum character bounds also yield 0.
	 */
	public static float computeSpacing(StringFormat layoutOptions, FontRenderContext fontRenderContext, TextFont font, double lineHeight) {
		// Check for unsupported font
		Rectangle2D rectangle2D = TextFont.toAwtFont(font).getMaxCharBounds(fontRenderContext);
		if (rectangle2D.getWidth() == 0)
			return 0;

		double size;
		if (layoutOptions.isGenericTypographic()) {
			size = lineHeight;
		} else {
			size = lineHeight * 1.027999997138977 + 0.463f * font.getEmSize();
		}
		return ((float) (size - lineHeight)) / 2.0f;
	}

    /**
     * Sums 0.0134 times the given character's width, 2.208 times (0.19 - ln(emSize)^0.25 / 100)
     * and 0.00804 times fontHeight: width 10, em 12, height 20 gives 0.134 + 0.392 + 0.161 ≈ 0.69.
     */
    public static float computeCharAdvance(StringFormat layoutOptions,
            char firstAlternativeChar, FontRenderContext fontRenderContext,
            TextFont textFont,
            double fontHeight)
    {
        Rectangle2D maxCharBounds = TextFont.toAwtFont(textFont).getMaxCharBounds(fontRenderContext);
        double maxWidth = maxCharBounds.getWidth();
        if (maxWidth == 0)
        {
            return 0;
        }
        maxCharBounds = TextFont.toAwtFont(textFont).getStringBounds(new char[] { firstAlternativeChar }, 0, 1, fontRenderContext);
        double firstAlternativeWidth = maxCharBounds.getWidth();
        double italicAngle = 41.2;
        double italicFlex = 0.25;
        double compensationFactor = 0.0536;

        double realLs1 = compensationFactor * italicFlex * firstAlternativeWidth;
        double f = textFont.getEmSize();
        double realLs2 = (0.19 - (Math.log(f) > 1 ? Math.pow(Math.log(f), 0.25)
                        / 100.0 : 0.0)) * (compensationFactor * italicAngle);
        double f2 = maxWidth;
        double l1 = 0.15 - (Math.log(f2) > 1 ? Math.pow(Math.log(f2), 0.25) / 100.0 : 0.0);
        double currentLetterSpacing = 0.0;
        double realLs3 = l1 * (compensationFactor * currentLetterSpacing);
        double realLs4 = fontHeight * (compensationFactor * 0.15);
        return (float) (realLs1 + realLs2 + realLs3 + realLs4);
    }


	float spacingFor(float height) {
		return LineLayout.computeSpacing(getLayoutOptions(), fontRenderContext, font, height);
	}

	/**
	 * Non-typographic width becomes width * 1.028 + 0.463 * fontSize (100 at size 10 gives
	 * 107.43). Typographic widths pass unchanged except a zero width with a positive font size
	 * whose integer size is not positive.
	 */
	@SuppressWarnings("all")
	float adjustWidth(float width) {
		float fontSize = getFontSize();
		if (getLayoutOptions().isGenericTypographic()) {
			if (font.getNativeFont().getSize() > 0 || (fontSize <= 0 && width == 0) || width != 0)
				return width;
		}
		width = width * 1.028f + 0.463f * fontSize;
		return width;
	}

	float adjustedWidth(float width) {
		return adjustWidth(width);
	}

	/**
	 * Non-typographic heights grow by 1.08864: 20 becomes about 21.77.
	 */
	float scaleByFont(float measure) {
		if (getLayoutOptions().isGenericTypographic()) {
			return measure;
		}
		return measure * 1.08864f;
	}

	float getFontSize() {
		return font.getNativeFont().getSize2D();
	}

	/**
	 * Start of currentSegment within text; nextSegment adds lineEnd when moving on, and
	 * buildSegment adds lineStart when it stops at the height bound.
	 */
	private int committedOffset = 0;
	private int lineStart = 0;
	private int lineEnd = 0;
	private float lineAdvance = 0;
	private int wrapMode = 0;
	/**
	 * Built by nextSegment over currentSegment; null before the first nextSegment call.
	 */
	private TextMeasurer measurer;
	private TextMeasurer altMeasurer;

	public int getCommittedOffset() {
		return committedOffset;
	}

	int getLineStart() {
		return lineStart;
	}

	@SuppressWarnings("all")
	int getLineEnd() {
		return lineEnd;
	}

	public float getLineAdvance() {
		return lineAdvance;
	}

	public AffineTransform getRotation() {
        return getLayoutOptions().isDirectionVertical() ? rotateQuarter : Matrix.IDENTITY.getTransform();
	}
    
	/**
	 * Used when measuring throws ArrayIndexOutOfBoundsException: walks glyph advances from
	 * lineStart and returns the count up to the first newline or the first glyph wider than
	 * wrappingWidth, else the rest of the text, or 0 when the summed advance is zero.
	 */
	private int fallbackLineLength(float wrappingWidth) {
		GlyphVector gv = TextFont.toAwtFont(font).createGlyphVector(fontRenderContext, text);
		float width = 0;
		int offset = lineStart;
		while (offset < text.length()) {
			if (text.charAt(offset) == '\n')
				return offset - lineStart;
			float glyphWidth = gv.getGlyphMetrics(offset).getAdvanceX();
			width += glyphWidth;
			if (glyphWidth > wrappingWidth)
				return offset - lineStart >= 0 ? offset - lineStart : 0;
			offset++;
		}
		return width == 0 ? 0 : text.length() - lineStart;
	}

	public int nextBreakIndex(int bno, float wrappingWidth) {
		return findBreakIndex(text, bno, wrappingWidth);
	}

	/**
	 * With an engine, wrapping on, typographic options and no tab, it measures ever longer
	 * substrings from bno and returns the index just past a newline or of the first character that
	 * overflows: if "abc" fits and "abcd" does not, bno 0 gives 3. Otherwise measurer decides.
	 */
	public int findBreakIndex(String txt, int bno, float wrappingWidth) {
		if (engine != null && !isUnwrapped() && layoutOptions != null && layoutOptions.isGenericTypographic()) {
			if (!txt.contains("\t")) {
				int offset = txt.length();
				for (int i = bno; i < txt.length(); i++)
					if (txt.charAt(i) == '\n') {
						offset = i + 1;
						break;
					} else {
						String substring = txt.substring(bno, i + 1);
						if (engine.measureString(substring, font, Integer.MAX_VALUE, layoutOptions).getWidth() > wrappingWidth) {
							offset = i;
							// A first character wider than the width still forms its own line, so
							// the caller always moves forward.
							if (offset == bno)
								offset++;
							break;
						}
					}
				return offset;
			}
		}
		return measurer.getLineBreakIndex(bno, wrappingWidth);
	}

	boolean isCalibriTrailingSpace() {
		return font.getFontName().equalsIgnoreCase("Calibri") && layoutOptions != null && layoutOptions.isMeasureTrailingSpaces() && layoutOptions.isGenericTypographic() && getLineEnd() > 1 && currentSegment.endsWith(" ");
	}

	boolean isUnwrapped() {
		return wrapMode == 0;
	}

	/**
	 * Widths at or above this count as unlimited; a zero or infinite bound becomes
	 * Integer.MAX_VALUE.
	 */
	private static int noLimit = 999999;

	/**
	 * Emits one line of currentSegment from lineStart, or null when the height bound is reached,
	 * no characters precede the break or the measurer rejects the range. Needs nextSegment to have
	 * built measurer.
	 */
	private LayoutLine buildSegment() {
		float wrappingWidth = rawAscent();
		int lend = this.lineEnd;
		if (lineAdvance >= getDescent() && getDescent() > 0) {
			committedOffset += lineStart;
			return null;
		}

		// Horizontal text with a finite width loses the leading for the font's em size.
		if (wrappingWidth != Float.POSITIVE_INFINITY && (layoutOptions == null || !layoutOptions.isDirectionVertical())) {
			StringFormat sf = layoutOptions != null ? layoutOptions : new StringFormat();

            float cardinalBound = LineLayout.computeLeading(sf, font
                    .getEmSize(), getAscent());
			wrappingWidth -= cardinalBound;
		}
		if (layoutOptions != null && layoutOptions.isDirectionVertical()) {
			if (getDescent() != 0 && wrappingWidth != Float.POSITIVE_INFINITY) {
				wrappingWidth = rawDescent();
			} else {
				wrappingWidth = Integer.MAX_VALUE;
			}
			try {
				lend = (wrappingWidth >= noLimit) ? measurer.getLineBreakIndex(lineStart, wrappingWidth) : nextBreakIndex(lineStart, wrappingWidth);
			} catch (ArrayIndexOutOfBoundsException e) {
				// fall back to per-glyph measurement
				lend = fallbackLineLength(wrappingWidth);
			}
		} else {
			if (getAscent() != 0 && wrappingWidth != Float.POSITIVE_INFINITY) {
				wrappingWidth = wrappingWidth;
			} else {
				wrappingWidth = Integer.MAX_VALUE;
			}
			try {
				// lend keeps its start value lineEnd when there is no newline, so the whole
				// segment forms one line.
				if (wrappingWidth >= noLimit) {
					// no width limit: break only at the first newline
					int offset = currentSegment.indexOf("\n");
					if (offset >= 0) {
						lend = offset;
					}
				} else {
					lend = findBreakIndex(currentSegment, lineStart, wrappingWidth);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// fall back to per-glyph measurement
				lend = fallbackLineLength(wrappingWidth);
			}
		}
		// A break inside the segment moves back over a run of separator, punctuation or symbol
		// characters ending at lend, but only when it lands after lineStart; committedOffset
		// converts segment positions into text positions.
		if (lend < this.lineEnd) {
			// Seeking back for a blank character
			int bpos = lend;
			while (bpos >= lineStart) {
				if (CharUnicodeInfo.isSeparator(text, bpos + committedOffset)
					|| CharUnicodeInfo.isPunctuation(text, bpos + committedOffset)
					|| CharUnicodeInfo.isSymbol(text, bpos + committedOffset))
					bpos--;
				else
					break;
			}
			if (bpos > lineStart) {
				lend = bpos + (text.charAt(bpos + committedOffset) == ' ' ? 1 : 0); // add the blank back at the end of the break
			}
		}
		TextLayout textLayout, altTextLayout = null;
		try {
			if (lineStart >= lend) {
				return null;
			}
			textLayout = measurer.getLayout(lineStart, lend);
			if (isCalibriTrailingSpace()) {
				// The alternate measurer is one character shorter, so an end at the text's length
				// is pulled back by one.
				altTextLayout = altMeasurer.getLayout(lineStart, lend == text.length() ? lend - 1 : lend);
			}
		} catch (NullPointerException e) {
			return null;
		} catch (IllegalArgumentException ex) {
			return null;
		}

		LayoutLine layoutLine = new LayoutLine(textLayout, altTextLayout, this, lineAdvance);

        // Line height is ascent plus descent, from the alternate layout when it exists, scaled by
        // scaleByFont.
        float advance = scaleByFont(isCalibriTrailingSpace() ? altTextLayout
                .getAscent() + altTextLayout.getDescent() : layoutLine.getAscent()
                + layoutLine.getDescent());

		// fractional font sizes below one point use the size itself as the advance
		if (font.getNativeFont().getSize() == 0 && (font.getNativeFont().getSize2D() > 0 && font.getNativeFont().getSize2D() < 1)) {
			advance = font.getNativeFont().getSize2D();
		}

		// Under line limit with no-clip, an overflowing line is not emitted and only its start
		// offset is committed.
		if (getLayoutOptions().isLineLimit() && getLayoutOptions().isNoClip() && (lineAdvance + advance) > getDescent() && getDescent() > 0) {
			committedOffset += lineStart;
			return null;
		}

		lineAdvance += advance;
		lineStart = lend;
		while (lineStart < this.lineEnd && CharUnicodeInfo.isWhiteSpace(text, committedOffset + lineStart)) {
			lineStart++;
		}
		return layoutLine;
	}

	/**
	 * Without a fallback the whole segment gets the primary font. Otherwise runs alternate:
	 * characters the fallback can display get its attributes, the rest the primary font. Empty
	 * runs only flip the search mode; once three in a row occur, the next pass throws
	 * IllegalStateException.
	 */
	private AttributedString buildAttributedString(String segment) {
		AttributedString result = new AttributedString(segment);
		// AttributedString rejects empty attribute ranges, which is also why empty runs below add
		// nothing.
		if (segment.length() == 0)
			return result;

		Font nf = TextFont.toAwtFont(font);
		if (fallbackFont == null) {
			result.addAttributes(buildAttributes(nf), 0, segment.length());
		} else {
			int offset = 0;
			int failures = 0;
			boolean matchCase = false;
			Font nfa = TextFont.toAwtFont(fallbackFont);
			while (offset < segment.length()) {
				int prv = offset;
				offset = matchCase ? findSupportedIndex(segment, offset, nfa) : findUnsupportedIndex(segment, offset, nfa);
				if (failures > 2)
					throw new IllegalStateException();
				matchCase = !matchCase;
				if (offset == prv) {
					failures++;
				} else {
					failures = 0;
					result.addAttributes(buildAttributes(matchCase ? nfa : nf), prv, offset);
				}
			}
		}
		return result;
	}

	/**
	 * TextFont style bits map to 1 bold, 2 oblique, 4 underline and 8 strikethrough; family and
	 * size come from the AWT font.
	 */
	private Map<TextAttribute, Object> buildAttributes(Font nf) {
		Map<TextAttribute, Object> result = new HashMap<TextAttribute, Object>();
		result.put(TextAttribute.FONT, nf);
		if ((font.getStyle() & 4) != 0) {
			result.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		if ((font.getStyle() & 8) != 0) {
			result.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		if ((font.getStyle() & 2) != 0) {
			result.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		} else {
			result.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}
		if ((font.getStyle() & 1) != 0) {
			result.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		}
		result.put(TextAttribute.CHAR_REPLACEMENT, null);
		result.put(TextAttribute.FAMILY, nf.getFamily());
		result.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
		result.put(TextAttribute.SIZE, nf.getSize2D());
		result.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
		result.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
		result.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
		result.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
		return result;
	}

	/**
	 * First index from off that nf cannot display, else the length; a high surrogate is judged by
	 * its whole code point and, when displayable, its pair is skipped.
	 */
	public int findUnsupportedIndex(String str, int off, Font nf) {
		int len = str.length();
		for (int j = off; j < len; j++) {
			char c = str.charAt(j);
			if (!nf.canDisplay(c)) {
				if (!Character.isHighSurrogate(c))
					return j;
				if (!nf.canDisplay(str.codePointAt(j)))
					return j;
				j++;
			}
		}
		return len;
	}

	public int findSupportedIndex(String str, int off, Font nf) {
		int len = str.length();
		for (int j = off; j < len; j++) {
			char c = str.charAt(j);
			if (nf.canDisplay(c)) {
				return j;
			}
		}
		return len;
	}

	/**
	 * Once the segment is used up, or on every call under NoWrap, committedOffset moves past it
	 * and the next segment runs through the following separator: "ab\ncd" with "\n" gives "ab\n"
	 * (lineEnd 3), then "cd". Null once the text is consumed.
	 */
	public LayoutLine nextSegment() {
		if (lineStart >= lineEnd || getLayoutOptions().isNoWrap()) {
			committedOffset += lineEnd;
			if (committedOffset < text.length()) {
				int lsep = text.indexOf(lineSeparator, committedOffset);
				currentSegment = lsep >= 0 ? text.substring(committedOffset, committedOffset + (lsep - committedOffset + lineSeparator.length())) : text.substring(committedOffset);
				lineEnd = currentSegment.length();
				lineStart = 0;
				AttributedString as = buildAttributedString(currentSegment);
				// currentSegment and lineEnd are set first because the trailing-space check reads
				// them.
				if (isCalibriTrailingSpace()) {
					AttributedString tmp = buildAttributedString(currentSegment.substring(0, currentSegment.length() - 1));
					altMeasurer = new TextMeasurer(tmp.getIterator(), fontRenderContext);
				}
				measurer = new TextMeasurer(as.getIterator(), fontRenderContext);
				return buildSegment();
			} else {
				return null;
			}
		}
		LayoutLine result = buildSegment();
		return result;
	}

	/**
	 * Shifts lines along the flow by the space left under the height bound, halved for hotkey
	 * prefix 1: bound 100, advance 60 gives 40, or 20. Null for prefix 0, a filled positive bound,
	 * or vertical right-to-left text with other prefixes; a NaN bound counts as 0.
	 */
	public AffineTransform getAlignmentTransform() {
		if (getLayoutOptions().getHotkeyPrefix() == 0) {
			return null;
		}
		float area = getDescent();
		if (FloatExtensions.isNaN(area)) {
			area = 0;
		}
		float txy = area - getLineAdvance();
		if (area > 0 && txy <= 0) {
			return null;
		}
		if (getLayoutOptions().getHotkeyPrefix() == 1) {
			txy /= 2;
		} else {
			if (getLayoutOptions().isDirectionVertical() && getLayoutOptions().isDirectionRightToLeft()) {
				return null;
			}
		}
		return getLayoutOptions().isDirectionVertical() ? AffineTransform.getTranslateInstance(txy, 0) : AffineTransform.getTranslateInstance(0, txy);
	}
}
