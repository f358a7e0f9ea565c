package com.belvovio.watermark.internal.util;

/** The font file a text run's font was found in: its family name and outline kind. */
public class FontDescriptor {
    private final String familyName;
    private final boolean postScript;

    public FontDescriptor(String familyName, boolean postScript) {
        this.familyName = familyName;
        this.postScript = postScript;
    }

    public String getFamilyName() {
        return familyName;
    }

    /** True for an OpenType font with PostScript (CFF) outlines. */
    public boolean isPostScript() {
        return postScript;
    }
}
