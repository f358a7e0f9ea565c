package com.belvovio.watermark.internal.rtf.writer;

public class CellFormatter {
    private Object id;
    private Object parentNode;

    public Object applyProperties(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }

    public Object getId() {
        return id;
    }

    public Object getParentNode() {
        return parentNode;
    }
}
