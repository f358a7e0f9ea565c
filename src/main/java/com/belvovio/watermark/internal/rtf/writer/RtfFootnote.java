package com.belvovio.watermark.internal.rtf.writer;

public class RtfFootnote {
    private String referenceMark;

    public Object applyProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }

    public Object isAuto(boolean value) {
        return null;
    }

    public Object setReferenceMark(String value) {
        return null;
    }
}
