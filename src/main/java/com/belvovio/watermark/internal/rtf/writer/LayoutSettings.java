package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSettings {
    public com.belvovio.watermark.internal.rtf.writer.PropertyBag noteProperties;
    private int sectionStart;

    public void setSectionStart(int value) {
        this.sectionStart = value;
    }

    private boolean noLeading;
    private boolean autoSpaceAsianText = true;
    private boolean autoSpaceDigits = true;
    private boolean noSpacingCompression;
    private boolean alignTablesRowByRow;
    private boolean balanceSingleByteDoubleByteWidth;
    private boolean tracked;

    /**
     * Whether single-byte and double-byte characters are balanced to the same width
     * (w:balanceSingleByteDoubleByteWidth).
     */
    public boolean getBalanceSingleByteDoubleByteWidth() {
        return balanceSingleByteDoubleByteWidth;
    }

    public void setBalanceSingleByteDoubleByteWidth(boolean value) {
        balanceSingleByteDoubleByteWidth = value;
    }

    /**
     * Whether East Asian text is spaced (w:characterSpacingControl other than doNotCompress):
     * the spacing between runs of East Asian text and other text is worked out.
     */
    public boolean isTracked() {
        return tracked;
    }

    public void setTracked(boolean value) {
        tracked = value;
    }

    /**
     * Whether each row of a table is aligned on its own (w:alignTablesRowByRow).
     */
    public boolean getAlignTablesRowByRow() {
        return alignTablesRowByRow;
    }

    public void setAlignTablesRowByRow(boolean value) {
        alignTablesRowByRow = value;
    }

    /**
     * Whether lines leave out the leading of their fonts (w:noLeading).
     */
    public boolean getNoLeading() {
        return noLeading;
    }

    public void setNoLeading(boolean value) {
        noLeading = value;
    }

    /**
     * Whether space is added between East Asian and Latin text (w:autoSpaceDE).
     */
    public boolean spacesAsianText() {
        return autoSpaceAsianText;
    }

    public void setSpacesAsianText(boolean value) {
        autoSpaceAsianText = value;
    }

    /**
     * Whether space is added between East Asian text and digits (w:autoSpaceDN).
     */
    public boolean spacesDigits() {
        return autoSpaceDigits;
    }

    public void setSpacesDigits(boolean value) {
        autoSpaceDigits = value;
    }

    /**
     * Whether East Asian punctuation is compressed (w:characterSpacingControl compressPunctuation
     * or compressPunctuationAndJapaneseKana).
     */
    public boolean usesCompressedWidth() {
        return !noSpacingCompression;
    }

    /**
     * Whether East Asian punctuation keeps its full width (w:characterSpacingControl doNotCompress).
     */
    public boolean suppressesSpacing() {
        return noSpacingCompression;
    }

    public void setSuppressesSpacing(boolean value) {
        noSpacingCompression = value;
    }

    private int compatibilityMode;

    /**
     * The Word version whose layout the document asks for (ECMA-376 17.15.3.4 compatSetting
     * compatibilityMode: 14 Word 2010, 15 Word 2013 and later; 0 where none is set).
     */
    public int getCompatibilityMode() {
        return compatibilityMode;
    }

    public void setCompatibilityMode(int value) {
        this.compatibilityMode = value;
    }

    private boolean floatWrapEnabled = true;
    private boolean containerWrapEnabled;

    /**
     * Whether table rows laid out on a page make room for the floating objects there.
     */
    public boolean isFloatWrapEnabled() {
        return floatWrapEnabled;
    }

    public void setFloatWrapEnabled(boolean value) {
        floatWrapEnabled = value;
    }

    /**
     * Whether the rows of a table in a table cell make room for the floating objects of the cell
     * too.
     */
    public boolean isContainerWrapEnabled() {
        return containerWrapEnabled;
    }

    public void setContainerWrapEnabled(boolean value) {
        containerWrapEnabled = value;
    }
}
