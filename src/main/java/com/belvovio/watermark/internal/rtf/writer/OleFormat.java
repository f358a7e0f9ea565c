package com.belvovio.watermark.internal.rtf.writer;

public class OleFormat {
    private Object link;
    private Object objectData;
    private Object progId;

    public Object getObjectData() {
        return objectData;
    }

    public Object getProgId() {
        return progId;
    }

    public Object isLink() {
        return link;
    }
}
