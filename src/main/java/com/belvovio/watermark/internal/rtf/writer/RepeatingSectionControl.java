package com.belvovio.watermark.internal.rtf.writer;

public class RepeatingSectionControl {
    private boolean doNotAllowInsertDeleteSection;
    private String sectionTitle;

    public Object setDoNotAllowInsertDeleteSection(boolean value) {
        return null;
    }

    public Object setSectionTitle(String value) {
        return null;
    }
}
