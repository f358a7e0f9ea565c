package com.belvovio.watermark.internal.rtf.writer;

public class OleFormat {
    private boolean link;
    private Object objectData;
    private Object progId;

    public Object getObjectData() {
        return objectData;
    }

    public Object getProgId() {
        return progId;
    }

    public boolean isLink() {
        return link;
    }
}
