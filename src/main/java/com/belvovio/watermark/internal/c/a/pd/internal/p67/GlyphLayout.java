package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;

/**
 * The glyphs of a text element's text as its measure cache holds them: each character's glyph
 * width and the spacing after it (ISO 32000-1, 9.4.4).
 */
public final class GlyphLayout {
    private final MeasureCache cache;

    public GlyphLayout(MeasureCache cache) {
        this.cache = cache;
    }

    /** Makes the layout hold for the text in the font at the size (MeasureCache.prepare). */
    public void layoutText(String text, FontBase font, float fontSize) {
        cache.prepare(text, font, fontSize);
    }

    /** Whether every character from start to end was measured. */
    public boolean fits(int start, int end) {
        return cache.isMeasured(start, end);
    }

    /** The glyph of the character at the index. */
    public Run getRunAt(int index) {
        return new Run(cache.getStep(index));
    }

    /** The glyph of a character. */
    public static final class Run {
        private final MeasureCache.Step step;

        Run(MeasureCache.Step step) {
            this.step = step;
        }

        public GlyphMetrics getMetrics() {
            return new GlyphMetrics(step.spacing, step.width);
        }
    }

    /** The spacing after a glyph (its advance beyond the glyph) and the glyph's width. */
    public static final class GlyphMetrics {
        public final double advance;
        public final double width;

        public GlyphMetrics(double advance, double width) {
            this.advance = advance;
            this.width = width;
        }
    }
}
