/*
 * Applies a lookup's subtables to a glyph run. On first use, prepare fills children with one
 * matcher per subtable; matchAt and matches then scan positions, and tryMatch tries each child in
 * order at a single position. A position is tried only if the glyph's flags pass checkFlags for
 * the run's current feature tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class LookupRule implements LimitedMatcher {
    protected LookupTableBase lookup;
    protected int lookupIndex;
    protected Matcher2[] children;

    public LookupRule(LookupTableBase lookup, int lookupIndex) {
        this.lookup = lookup;
        this.lookupIndex = lookupIndex;
    }

    protected abstract void prepare();

    @Override
    public boolean matchAt(GlyphRun run, int[] index, int limit) {
        // children is built lazily, so subclasses must set it in prepare; tryMatch assumes it
        // holds at least as many matchers as the lookup has subtables.
        if (this.children == null) {
            this.prepare();
        }

        boolean matched = false;
        if (limit > run.size()) {
            limit = run.size();
        }

        // Only a failed try advances index here, so a successful tryMatch must itself move
        // index[0] forward for the loop to end.
        while (index[0] < limit) {
            if (this.tryMatch(run, index)) {
                matched = true;
            } else {
                ++index[0];
            }
        }

        return matched;
    }

    @Override
    public boolean matches(GlyphRun run) {
        if (this.children == null) {
            this.prepare();
        }

        boolean matched = false;
        // Scans from run.getEnd() for as long as the run reports the index as valid; after a
        // failed try, run.advance picks the next index.
        int i = run.getEnd();

        while (run.hasIndex(i)) {
            int[] index = new int[]{i};
            boolean found = this.tryMatch(run, index);
            i = index[0];
            if (found) {
                matched = true;
            } else {
                index[0] = i;
                run.advance(index);
                i = index[0];
            }
        }

        return matched;
    }

    @Override
    public boolean tryMatch(GlyphRun run, int[] index) {
        if (!this.checkFlags(run, index[0])) {
            return false;
        } else {
            // The first subtable that matches wins, and later ones are not tried.
            for (int i = 0; i < this.lookup.getSubtables().size(); ++i) {
                if (this.children[i].tryMatch(run, index)) {
                    return true;
                }
            }

            return false;
        }
    }

    private boolean checkFlags(GlyphRun run, int i) {
        if (run.getState() != null) {
            // For the rphf feature, a glyph whose flags have the bit worth 4 set is refused. For
            // other tags, each flagChecks entry with the same name requires all of its getLength
            // bits in the glyph flags, so mask 6 on flags 4 fails. Without a feature state, every
            // glyph passes.
            if (StringHelper.equals(run.getState().getTag(), "rphf")) {
                if ((~run.getGlyph(i).getFlags() & 4L) == 0L) {
                    return false;
                }
            } else {
                for (FontNameEntry entry : AddressList.flagChecks) {
                    if (StringHelper.equals(run.getState().getTag(), entry.getName())) {
                        if ((run.getGlyph(i).getFlags() & entry.getLength()) != entry.getLength()) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }
}
