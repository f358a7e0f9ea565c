/*
 * Builds one matcher for each subtable of the lookup. A matcher reads and moves a position shared
 * through the one-slot index array. When a covered glyph and all of a ligature's components match,
 * the component glyphs are removed from the run, and their advances are added to the surviving
 * glyph. A matcher that finds no match returns false and leaves index[0] unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Applies a ligature substitution lookup (OpenType, GSUB lookup type 4): a covered glyph followed
 * by the components of one of its ligatures is replaced, with those components, by the ligature
 * glyph. The ligatures are tried in the order the font lists them.
 */
class AlternateSubstitution extends FlaggedLookupRule {
    AlternateSubstitution(LookupTableBase lookup, int featType) {
        super(lookup, featType);
    }

    @Override
    protected void prepare() {
        children = new Matcher2[this.lookup.getSubtables().size()];
        for (int i = 0; i < children.length; i++) {
            final SizedTable subtable = this.lookup.getSubtables().get_Item(i);
            children[i] = new Matcher2() {
                @Override
                public boolean tryMatch(GlyphRun run, int[] index) {
                    // A subtable of any other kind never matches.
                    if (!(subtable instanceof LigatureSubstTable)) {
                        return false;
                    }
                    int position = index[0];
                    GlyphInfo info = run.getGlyph(position);
                    LigatureSetTable set = ((LigatureSubstTable) subtable).getLigatureSet(info.getGlyph());
                    // The glyph at the position has no ligature set, so nothing is tried.
                    if (set == null) {
                        return false;
                    }
                    for (LigatureEntry ligature : set.getSubtables()) {
                        int[] components = ligature.getIndices();
                        // The last component would sit at position + components.length, so this
                        // keeps it inside the run; e.g. run size 3, position 0, two components
                        // reach index 2 and are tried.
                        if (position + components.length >= run.size()) {
                            continue;
                        }
                        boolean found = true;
                        for (int k = 0; k < components.length && found; k++) {
                            FontValue glyph = run.getGlyph(position + 1 + k).getGlyph();
                            // A component matches only when it is a GradientFormat glyph with the
                            // same index.
                            found = glyph instanceof GradientFormat && ((GradientFormat) glyph).getIndex() == components[k];
                        }
                        if (found) {
                            long advance = info.getAdvance();
                            for (int k = 0; k < components.length; k++) {
                                // Always position + 1, because each removeAt shifts the following
                                // glyphs down; e.g. advances 500, 300, 200 sum to 1000.
                                advance += run.getGlyph(position + 1).getAdvance();
                                run.getGlyphs().removeAt(position + 1);
                            }
                            info.setGlyph(ligature.getGlyph());
                            info.setAdvance(advance);
                            run.advance(index);
                            return true;
                        }
                    }
                    return false;
                }
            };
        }
    }
}
