package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The lookup flags of a lookup table (OpenType specification, "Lookup table", LookupFlag bit
 * enumeration): which glyphs the lookup skips, and whether a mark filtering set follows the
 * subtable offsets.
 */
public class LookupFlags {
    private static final int IGNORE_BASE_GLYPHS = 0x0002;
    private static final int IGNORE_LIGATURES = 0x0004;
    private static final int IGNORE_MARKS = 0x0008;
    private static final int USE_MARK_FILTERING_SET = 0x0010;

    private final int value;

    public LookupFlags(int value) {
        this.value = value;
    }

    public boolean ignoreBaseGlyphs() {
        return (value & IGNORE_BASE_GLYPHS) != 0;
    }

    public boolean ignoreLigatures() {
        return (value & IGNORE_LIGATURES) != 0;
    }

    public boolean ignoreMarks() {
        return (value & IGNORE_MARKS) != 0;
    }

    /**
     * The mark attachment class the lookup keeps marks of (the high byte); 0 for none.
     */
    public int getMarkAttachmentType() {
        return (value >> 8) & 0xFF;
    }

    public boolean useMarkFilteringSet() {
        return (value & USE_MARK_FILTERING_SET) != 0;
    }
}
