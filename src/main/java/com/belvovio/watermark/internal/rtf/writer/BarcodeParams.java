package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a bar code field gives its generator: the DISPLAYBARCODE field's value, type and switches
 * (\h symbol height in twips, \f and \b foreground and background colours, \r rotation, \s scaling
 * in percent, \p the EAN/UPC style, \c the ITF-14 case code style, \q the QR error correction
 * level, \t display the text, \d add start and stop characters, \x fix the check digit) or the
 * BARCODE field's postal address (ECMA-376 part 1, 17.16.5.4: \b the address is a bookmark, \f
 * the facing identification mark, the switch u: a US postal address).
 */
public final class BarcodeParams {
    private String barcodeType;
    private String barcodeValue;
    private String symbolHeight;
    private String foregroundColor;
    private String backgroundColor;
    private String symbolRotation;
    private String scalingFactor;
    private String posCodeStyle;
    private String caseCodeStyle;
    private String errorCorrectionLevel;
    private boolean displayText;
    private boolean addStartStopChar;
    private boolean fixCheckDigit;
    private String postalAddress;
    private boolean bookmark;
    private String facingIdentificationMark;
    private boolean usPostalAddress;

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String value) {
        barcodeType = value;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public void setBarcodeValue(String value) {
        barcodeValue = value;
    }

    public String getSymbolHeight() {
        return symbolHeight;
    }

    public void setSymbolHeight(String value) {
        symbolHeight = value;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(String value) {
        foregroundColor = value;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String value) {
        backgroundColor = value;
    }

    public String getSymbolRotation() {
        return symbolRotation;
    }

    public void setSymbolRotation(String value) {
        symbolRotation = value;
    }

    public String getScalingFactor() {
        return scalingFactor;
    }

    public void setScalingFactor(String value) {
        scalingFactor = value;
    }

    public String getPosCodeStyle() {
        return posCodeStyle;
    }

    public void setPosCodeStyle(String value) {
        posCodeStyle = value;
    }

    public String getCaseCodeStyle() {
        return caseCodeStyle;
    }

    public void setCaseCodeStyle(String value) {
        caseCodeStyle = value;
    }

    public String getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public void setErrorCorrectionLevel(String value) {
        errorCorrectionLevel = value;
    }

    public boolean getDisplayText() {
        return displayText;
    }

    public void setDisplayText(boolean value) {
        displayText = value;
    }

    public boolean getAddStartStopChar() {
        return addStartStopChar;
    }

    public void setAddStartStopChar(boolean value) {
        addStartStopChar = value;
    }

    public boolean getFixCheckDigit() {
        return fixCheckDigit;
    }

    public void setFixCheckDigit(boolean value) {
        fixCheckDigit = value;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String value) {
        postalAddress = value;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    /** Sets whether the postal address is the name of a bookmark (the callers' name for the setter). */
    public void isBookmark(boolean value) {
        bookmark = value;
    }

    public String getFacingIdentificationMark() {
        return facingIdentificationMark;
    }

    public void setFacingIdentificationMark(String value) {
        facingIdentificationMark = value;
    }

    public boolean isUSPostalAddress() {
        return usPostalAddress;
    }

    /** Sets whether the address is a US postal address (the callers' name for the setter). */
    public void isUSPostalAddress(boolean value) {
        usPostalAddress = value;
    }
}
