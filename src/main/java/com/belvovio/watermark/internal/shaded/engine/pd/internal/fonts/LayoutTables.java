package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The OpenType layout tables of a font: GSUB and GDEF, where the font has them.
 */
public class LayoutTables {
    private LookupListTable gsub;
    private GdefTable gdef;

    public LookupListTable getGsub() {
        return gsub;
    }

    public void setGsub(LookupListTable value) {
        gsub = value;
    }

    public GdefTable getGdef() {
        return gdef;
    }

    public void setGdef(GdefTable value) {
        gdef = value;
    }

    private PosLookupListTable gpos;

    /** The GPOS table (glyph positioning), where the font has it. */
    public PosLookupListTable getGpos() {
        return gpos;
    }

    public void setGpos(PosLookupListTable value) {
        gpos = value;
    }
}
