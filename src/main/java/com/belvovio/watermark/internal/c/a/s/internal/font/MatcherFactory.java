/*
 * Builds a LimitedMatcher from an integer type and a length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface MatcherFactory {
    LimitedMatcher createMatcher(int type, int length);
}
