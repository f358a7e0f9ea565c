/*
 * Exposes a DISPLAYBARCODE field's arguments and switches by querying its parsed field code on
 * each call. Value switches return their text, and flag switches return only whether they are
 * present. The switch kinds come from the shared helper, which tells the parser which switches
 * take an argument.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The DISPLAYBARCODE field: a bar code of its first argument, of the type its second names (QR,
 * CODE128, EAN13...), drawn as its switches say (see {@link BarcodeFieldHelper#getSwitchType}).
 */
class BarcodeNode extends FieldResult implements FieldSwitchProvider {
    BarcodeNode(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    /**
     * Argument 0 is the text to encode, and argument 1 names the symbology.
     */
    String getBarcodeValue() {
        return getParsedCode().getArgumentValue(0);
    }

    String getBarcodeType() {
        return getParsedCode().getArgumentValue(1);
    }

    String getSymbolHeight() {
        return getParsedCode().getSwitchValue("\\h");
    }

    String getForegroundColor() {
        return getParsedCode().getSwitchValue("\\f");
    }

    String getBackgroundColor() {
        return getParsedCode().getSwitchValue("\\b");
    }

    String getSymbolRotation() {
        return getParsedCode().getSwitchValue("\\r");
    }

    String getScalingFactor() {
        return getParsedCode().getSwitchValue("\\s");
    }

    String getPosCodeStyle() {
        return getParsedCode().getSwitchValue("\\p");
    }

    String getCaseCodeStyle() {
        return getParsedCode().getSwitchValue("\\c");
    }

    String getErrorCorrectionLevel() {
        return getParsedCode().getSwitchValue("\\q");
    }

    /**
     * \t carries no value; its mere presence turns text display on.
     */
    boolean getDisplayText() {
        return getParsedCode().hasSwitch("\\t");
    }

    boolean getAddStartStopChar() {
        return getParsedCode().hasSwitch("\\d");
    }

    boolean getFixCheckDigit() {
        return getParsedCode().hasSwitch("\\x");
    }

    @Override
    public int getSwitchType(String switchName) {
        // The switch kinds come from the shared helper, so every bar code field classifies
        // switches the same way.
        return BarcodeFieldHelper.getSwitchType(switchName);
    }
}
