package com.belvovio.watermark.internal.c.a.pd.internal.p67;

/**
 * The measure cache a text element puts the glyphs it measures into.
 */
public class GlyphSink extends MeasureCache {
    /** The advance of one glyph as it is measured. */
    public static class GlyphInfo extends MeasureCache.Step {
        @Override
        public GlyphInfo copy() {
            GlyphInfo copy = new GlyphInfo();
            copy.width = width;
            copy.spacing = spacing;
            copy.offset = offset;
            copy.adjusted = adjusted;
            copy.valid = valid;
            return copy;
        }
    }

    /** The same as setStep. */
    public void put(int index, MeasureCache.Step step) {
        setStep(index, step);
    }
}
