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
}
