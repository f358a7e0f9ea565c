package com.belvovio.watermark.internal.rtf.writer;

public class ParaShapeInfo {
    private boolean bidi;
    private com.belvovio.watermark.internal.rtf.writer.CharacterStyle characterStyle;

    public boolean getBidi() {
        return bidi;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterStyle getCharacterStyle() {
        return characterStyle;
    }
}
