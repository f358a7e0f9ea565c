package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

/**
 * A font known by its family and full name (OpenType name IDs 1 and 4), its kind (0 TrueType,
 * 1 Type 1 with metrics) and its files.
 */
public class Document2 {
    private final String familyName;
    private final String fullName;
    private final int fontType;
    private final FontFileDefinition[] fileDefinitions;

    public Document2(String familyName, String fullName, int fontType, FontFileDefinition... fileDefinitions) {
        this.familyName = familyName;
        this.fullName = fullName;
        this.fontType = fontType;
        this.fileDefinitions = fileDefinitions;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFullName() {
        return fullName;
    }

    public FontFileDefinition[] getFileDefinitions() {
        return fileDefinitions;
    }

    /**
     * The faces of the font, one for each of its files: a Type 1 face known by its metrics for an
     * AFM or PFM file, else a TrueType or OpenType face. A font without files has one face of its
     * kind, without data (a Type 1 font known by its metrics, as the standard 14).
     */
    public com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace[] getFaces() {
        if (fileDefinitions == null || fileDefinitions.length == 0) {
            return new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace[] {
                    fontType == 1 ? new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FormatType41(null)
                            : new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace(null)};
        }
        com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace[] faces =
                new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace[fileDefinitions.length];
        for (int i = 0; i < faces.length; i++) {
            String type = fileDefinitions[i].getFileType() == null ? "" : fileDefinitions[i].getFileType().toLowerCase(java.util.Locale.ROOT);
            faces[i] = "afm".equals(type) || "pfm".equals(type)
                    ? new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FormatType41(fileDefinitions[i])
                    : new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.FontFace(fileDefinitions[i]);
        }
        return faces;
    }
}
