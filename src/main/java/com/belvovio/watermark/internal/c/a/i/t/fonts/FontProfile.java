package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;

/**
 * A face found in a font file: its full name, its family and the file. A face of a file that holds
 * only it is preferred to a face of the same name in a font collection.
 */
class FontProfile {
    private final String name;
    private final String familyName;
    private final FontFile source;
    private final boolean preferred;

    FontProfile(String name, String familyName, FontFile source, boolean preferred) {
        this.name = name;
        this.familyName = familyName;
        this.source = source;
        this.preferred = preferred;
    }

    public String getName() {
        return name;
    }

    public String getFamilyName() {
        return familyName;
    }

    public FontFile getSource() {
        return source;
    }

    public boolean isPreferred() {
        return preferred;
    }
}
