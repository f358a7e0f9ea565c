/*
 * Extends Matcher2 with a whole-GlyphRun check and a match at an index with a length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface LimitedMatcher extends Matcher2 {
    boolean matches(GlyphRun run);

    boolean matchAt(GlyphRun candidate, int[] index, int length);
}
