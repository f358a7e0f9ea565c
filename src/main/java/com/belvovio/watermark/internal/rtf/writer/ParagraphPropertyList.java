package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphPropertyList extends com.belvovio.watermark.internal.rtf.writer.CharacterProperties {
    public Object setAttr(int intValue, com.belvovio.watermark.internal.rtf.writer.RunDefaultOption runDefaultOption) {
        return null;
    }

    public Object setAttr(int intValue, com.belvovio.watermark.internal.rtf.writer.RunDefaultValue runDefaultValue) {
        return null;
    }
}
