package com.belvovio.watermark.internal.rtf.writer;

public class SheetRange {
    private Object revisionSettings;
    private Object showHiddenText;
    private Object showParagraphMarks;

    public Object cloneOptions() {
        return null;
    }

    public Object getRevisionSettings() {
        return revisionSettings;
    }

    public Object isChanged(boolean value) {
        return null;
    }

    public Object isShowHiddenText() {
        return showHiddenText;
    }

    public Object isShowParagraphMarks() {
        return showParagraphMarks;
    }
}
