package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Hyperlinks section (MS-VSDX Hyperlink): its description, address and
 * sub-address (a location in the target), extra information, frame, and the NewWindow, Default
 * and Invisible flags.
 */
class Hyperlink {
    private int ix;
    private String name;
    private String nameU;
    private final StringFormulaValue description = new StringFormulaValue();
    private final StringFormulaValue address = new StringFormulaValue();
    private final StringFormulaValue subAddress = new StringFormulaValue();
    private final StringFormulaValue extraInfo = new StringFormulaValue();
    private final StringFormulaValue frame = new StringFormulaValue();
    private final FormulaValue newWindow = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue defaultLink = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue invisible = new FormulaValue(Integer.MIN_VALUE);

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** The row's local name. */
    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    /** The row's universal name (N). */
    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value;
    }

    /** Description. */
    StringFormulaValue getDescription() {
        return description;
    }

    /** Address. */
    StringFormulaValue getAddress() {
        return address;
    }

    /** SubAddress. */
    StringFormulaValue getSubAddress() {
        return subAddress;
    }

    /** ExtraInfo. */
    StringFormulaValue getExtraInfo() {
        return extraInfo;
    }

    /** Frame. */
    StringFormulaValue getFrame() {
        return frame;
    }

    /** NewWindow. */
    FormulaValue getNewWindow() {
        return newWindow;
    }

    /** Default. */
    FormulaValue getDefault() {
        return defaultLink;
    }

    /** Invisible. */
    FormulaValue getInvisible() {
        return invisible;
    }
}
