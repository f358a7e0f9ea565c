package com.belvovio.watermark.internal.rtf.writer;

public class ResourceRequest {
    private byte[] data;
    private boolean handled;

    public ResourceRequest(String p0, String p1, int p2) {
    }

    public byte[] getData() {
        return data;
    }

    public boolean isHandled() {
        return handled;
    }
}
