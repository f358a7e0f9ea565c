package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Whether a lookup skips a mark glyph (OpenType specification, "Lookup table", LookupFlag): with
 * a mark filtering set, every mark outside the set; else with a mark attachment type, every mark
 * of another mark attachment class; else with IGNORE_MARKS, every mark.
 */
final class FormatType24 {
    private FormatType24() {
    }

    static boolean isMarkFiltered(int glyphId, GdefTable gdef, LookupTable lookup, LookupFlags flags) {
        if (flags.useMarkFilteringSet()) {
            MarkGlyphSetsTable sets = gdef.getMarkGlyphSets();
            Appearance[] markSets = sets == null ? new Appearance[0] : sets.getMarkSets();
            int set = lookup.getMarkFilteringSet();
            return set >= markSets.length || !markSets[set].contains(glyphId);
        }
        int attachmentType = flags.getMarkAttachmentType();
        if (attachmentType != 0) {
            ClassDefTable classes = gdef.getMarkAttachClassDef();
            return classes == null || classes.getGlyphClass(glyphId) != attachmentType;
        }
        return flags.ignoreMarks();
    }
}
