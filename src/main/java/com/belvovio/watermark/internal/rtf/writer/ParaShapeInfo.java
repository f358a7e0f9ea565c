package com.belvovio.watermark.internal.rtf.writer;

public class ParaShapeInfo {
    private boolean bidi;
    private Object characterStyle;

    public boolean getBidi() {
        return bidi;
    }

    public Object getCharacterStyle() {
        return characterStyle;
    }
}
