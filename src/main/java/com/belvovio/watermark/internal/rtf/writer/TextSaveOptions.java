package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of saving a document as plain text: the text written between paragraphs, the
 * encoding, and what is written besides the body text.
 */
class TextSaveOptions {
    private String paragraphBreak = "\r\n";
    private com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
    private boolean exportHeadersFooters;
    private boolean preserveTableLayout;
    private boolean forcePageBreaks;
    private boolean simplifyListLabels;

    String getParagraphBreak() {
        return paragraphBreak;
    }

    void setParagraphBreak(String value) {
        paragraphBreak = value;
    }

    com.belvovio.watermark.internal.encoding.Encoding getEncoding() {
        return encoding;
    }

    void setEncoding(com.belvovio.watermark.internal.encoding.Encoding value) {
        encoding = value;
    }

    /**
     * Whether each section's primary header and footer are written before and after its body.
     */
    boolean getExportHeadersFooters() {
        return exportHeadersFooters;
    }

    void setExportHeadersFooters(boolean value) {
        exportHeadersFooters = value;
    }

    /**
     * Whether the text keeps the layout of tables.
     */
    boolean getPreserveTableLayout() {
        return preserveTableLayout;
    }

    void setPreserveTableLayout(boolean value) {
        preserveTableLayout = value;
    }

    /**
     * Whether page break characters are written as page breaks; otherwise they are dropped.
     */
    boolean getForcePageBreaks() {
        return forcePageBreaks;
    }

    void setForcePageBreaks(boolean value) {
        forcePageBreaks = value;
    }

    /**
     * Whether list labels are written in a plain form: bullets as one character indented by level,
     * numbers as the dotted numbers of each level up to the label's.
     */
    boolean getSimplifyListLabels() {
        return simplifyListLabels;
    }

    void setSimplifyListLabels(boolean value) {
        simplifyListLabels = value;
    }
}
