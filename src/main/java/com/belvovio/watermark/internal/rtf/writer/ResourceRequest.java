package com.belvovio.watermark.internal.rtf.writer;

public class ResourceRequest {
    private Object data;
    private Object handled;

    public Object getData() {
        return data;
    }

    public Object isHandled() {
        return handled;
    }
}
