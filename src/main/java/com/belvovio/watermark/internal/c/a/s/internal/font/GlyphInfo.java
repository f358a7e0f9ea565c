package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Contain glyph and metrics
 */

public class GlyphInfo {
	private FontValue glyph;
	private GlyphMetrics metrics;
	private long advance;

	/**
	 * Without this argument the advance stays 0. Every GlyphInfo gets its own zeroed GlyphMetrics.
	 */
	public GlyphInfo(FontValue glyph) {
		this.glyph = glyph;
		this.metrics = new GlyphMetrics();
	}

	public GlyphInfo(FontValue glyph, long advance) {
		this.glyph = glyph;
		this.metrics = new GlyphMetrics();

		this.setAdvance(advance);
	}

	public final FontValue getGlyph() {
		return glyph;
	}

	public final void setGlyph(FontValue value) {
		glyph = value;
	}

	public final GlyphMetrics getMetrics() {
		return metrics;
	}

	public final long getAdvance() {
		return advance;
	}

	public final void setAdvance(long value) {
		advance = value;
	}

	private long flags;

	/**
	 * The shaping flags of the glyph; a feature that needs a flag applies only to glyphs that
	 * carry it.
	 */
	public final long getFlags() {
		return flags;
	}

	public final void setFlags(long value) {
		flags = value;
	}
}
