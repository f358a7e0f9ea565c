/*
 * Declares one match attempt on a GlyphRun, with the position passed as a one-element array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface Matcher2 {
    boolean tryMatch(GlyphRun candidate, int[] index);
}
