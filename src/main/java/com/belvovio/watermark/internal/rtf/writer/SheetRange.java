package com.belvovio.watermark.internal.rtf.writer;

public class SheetRange {
    private com.belvovio.watermark.internal.rtf.writer.RevisionSettings revisionSettings;
    private Object showHiddenText;
    private Object showParagraphMarks;

    public com.belvovio.watermark.internal.rtf.writer.RevisionSettings getRevisionSettings() {
        return revisionSettings;
    }

    public Object isShowHiddenText() {
        return showHiddenText;
    }

    public Object isShowParagraphMarks() {
        return showParagraphMarks;
    }
}
