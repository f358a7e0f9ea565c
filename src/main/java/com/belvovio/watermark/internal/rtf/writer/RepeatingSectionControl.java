package com.belvovio.watermark.internal.rtf.writer;

public class RepeatingSectionControl extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private boolean doNotAllowInsertDeleteSection;
    private String sectionTitle;
    private int type;

    int getType() {
        return type;
    }

    public Object setDoNotAllowInsertDeleteSection(boolean value) {
        return null;
    }

    public Object setSectionTitle(String value) {
        return null;
    }
}
