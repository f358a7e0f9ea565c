package com.belvovio.watermark.internal.c.a.pd.internal.patterns;

/**
 * A pattern that paints an area (ISO 32000-1, 8.7): a tiling pattern (type 1) or a shading
 * pattern (type 2).
 */
public class Pattern {
    public static final int TILING = 1;
    public static final int SHADING = 2;

    private final int patternType;

    public Pattern(int patternType) {
        this.patternType = patternType;
    }

    public int getPatternType() {
        return patternType;
    }
}
