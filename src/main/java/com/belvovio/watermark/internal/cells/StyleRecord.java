package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a changed cell: its format flags and alignment, the anchors and values
 * before and after the change, the fonts it brings, and the validation settings its writer takes.
 */
class StyleRecord extends RevisionRecord {
    boolean locked;
    boolean hidden;
    boolean wrapText;
    boolean shrinkToFit;
    boolean justified;
    boolean rotated;
    int alignment;
    boolean flag1;
    boolean flag2;
    boolean flag3;
    AnchorInfo anchorB;
    AnchorInfo anchorC;
    RecordValue cellValue;
    RecordValue cellValue2;
    FontDescriptor[] fonts;
    boolean sixthBitSet;
    boolean seventhBitSet;
    boolean hasLeadingAnchor;
    boolean tenthBitSet;
    boolean eleventhBitSet;
    boolean twelfthBitSet;
    int code;
    boolean firstOptionSet;
    boolean secondOptionSet;
    boolean thirdOptionSet;
    AnchorInfo leadingAnchor;
    AnchorInfo anchor;
    RecordValue leadingValue;
    RecordValue value;
    RecordValue firstValue;
    RecordValue secondValue;
    boolean allowBlank;
    boolean suppressDropDown;
    boolean hasInputMessage;
    RecordValue inputMessage;
    boolean ignoreCase;
    boolean isDynamic;
    boolean hasErrorMessage;
    RecordValue errorMessage;
    int errorStyle;
    boolean showInput;
    boolean showError;
    boolean isList;
    private int validationType;
    private int operator;

    StyleRecord() {
        setRecordType(2);
    }

    int getValidationType() {
        return validationType;
    }

    int getOperator() {
        return operator;
    }
}
