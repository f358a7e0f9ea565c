package com.belvovio.watermark.internal.rtf.writer;

public class FormatType23 {
    private int intValue;
    private int intValue2;
    private String string;

    public FormatType23(int intValue, int intValue2, String string) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.string = string;
    }

    /**
     * The kind of loss or issue (bit flags, such as 1 for lost data, 65536 for minor formatting).
     */
    public int getWarningType() {
        return intValue;
    }

    /**
     * Where the warning comes from (the reader or writer of a format).
     */
    public int getSource() {
        return intValue2;
    }

    public String getDescription() {
        return string;
    }
}
