package com.belvovio.watermark.internal.rtf.writer;

public class ResourceRequest {
    private Object data;
    private boolean handled;

    public ResourceRequest(String p0, String p1, int p2) {
    }

    public Object getData() {
        return data;
    }

    public boolean isHandled() {
        return handled;
    }
}
