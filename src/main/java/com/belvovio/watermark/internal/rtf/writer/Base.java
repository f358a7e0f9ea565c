package com.belvovio.watermark.internal.rtf.writer;

/**
 * The BARCODE field (ECMA-376 part 1, 17.16.5.4): a postal bar code of an address, or of the text
 * of the bookmark the address names (\b); \f the facing identification mark (A or C), the switch u: a US
 * postal address.
 */
class Base extends FieldResult implements FieldSwitchProvider {
    Base(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    String getPostalAddress() {
        return getParsedCode().getArgumentValue(0);
    }

    boolean isBookmark() {
        return getParsedCode().hasSwitch("\\b");
    }

    String getFacingIdentificationMark() {
        return getParsedCode().getSwitchValue("\\f");
    }

    boolean isUSPostalAddress() {
        return getParsedCode().hasSwitch("\\u");
    }

    /** the switches b and u take no argument, \f takes one. */
    @Override
    public int getSwitchType(String switchName) {
        if ("\\b".equalsIgnoreCase(switchName) || "\\u".equalsIgnoreCase(switchName)) {
            return 1;
        }
        return "\\f".equalsIgnoreCase(switchName) ? 2 : 0;
    }
}
