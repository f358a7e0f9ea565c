package com.belvovio.watermark.internal.cells;

/**
 * A revision-log record of a name or cell definition: its identifiers and flags, two formula
 * blocks (each with its type and subtype, its data and up to five texts) and its caption.
 */
class ConditionalRecord extends RevisionRecord {
    int type;
    boolean standard;
    short priority;
    boolean flag1;
    boolean flag2;
    boolean flag3;
    boolean flag4;
    boolean flag5;
    boolean flag6;
    String formula1;
    byte[] bytes1;
    byte[] bytes2;
    String extra1;
    String extra2;
    String extra3;
    String extra4;
    String extra5;
    String extra6;
    String extra7;
    String extra8;
    boolean extended;
    int options;
    boolean firstActive;
    boolean secondActive;
    boolean firstFlag;
    boolean secondFlag;
    boolean firstOptionSet;
    boolean secondOptionSet;
    String name;
    byte[] firstBlock;
    byte[] secondBlock;
    String firstPrimaryText;
    String firstSecondaryText;
    String firstTertiaryText;
    String firstQuaternaryText;
    String firstQuinaryText;
    String secondPrimaryText;
    String secondSecondaryText;
    String secondTertiaryText;
    String secondQuaternaryText;
    String secondQuinaryText;
    byte extraFlag;
    String caption;
    byte[] firstData;
    byte[] secondData;
    String firstLeft;
    String firstCenter;
    String firstRight;
    String firstExtra;
    String secondLeft;
    String secondCenter;
    String secondRight;
    String secondExtra;
    boolean isDefault;
    boolean firstEnabled;
    boolean firstVisible;
    boolean secondEnabled;
    boolean secondVisible;
    private byte firstAlignment;
    private byte firstStyle;
    private byte secondAlignment;
    private byte secondStyle;

    ConditionalRecord() {
        setRecordType(1);
    }

    /**
     * The six bits after the two low flag bits of the first block's flags.
     */
    byte getFirstAlignment() {
        return firstAlignment;
    }

    /**
     * The high byte of the first block's flags.
     */
    byte getFirstStyle() {
        return firstStyle;
    }

    byte getSecondAlignment() {
        return secondAlignment;
    }

    byte getSecondStyle() {
        return secondStyle;
    }

    void setFontFlags(byte value) {
        firstAlignment = value;
    }

    void setFillFlags(byte value) {
        firstStyle = value;
    }

    void setBorderFlags(byte value) {
        secondAlignment = value;
    }

    void setPatternFlags(byte value) {
        secondStyle = value;
    }

    void setFirstType(byte value) {
        firstAlignment = value;
    }

    void setFirstSubtype(byte value) {
        firstStyle = value;
    }

    void setSecondType(byte value) {
        secondAlignment = value;
    }

    void setSecondSubtype(byte value) {
        secondStyle = value;
    }
}
