package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

/**
 * A font file of a font: its kind ("afm", "ttf", ...) and where its data is.
 */
public class FontFileDefinition {
    private final String fileType;
    private final FontSource source;

    public FontFileDefinition(String fileType, FontSource source) {
        this.fileType = fileType;
        this.source = source;
    }

    /** The kind of the file: "afm", "ttf"... */
    public String getFileType() {
        return fileType;
    }

    public FontSource getSource() {
        return source;
    }
}
