package com.belvovio.watermark.internal.rtf.writer;

/**
 * A request for an external resource of a document: its name, its URI and its kind (2 the
 * document itself). The stream loader answers it with the resource's data, or marks it handled
 * to have the resource skipped.
 */
public class ResourceRequest {
    private final String name;
    private final String uri;
    private final int resourceType;
    private byte[] data;
    private boolean handled;

    public ResourceRequest(String name, String uri, int resourceType) {
        this.name = name;
        this.uri = uri;
        this.resourceType = resourceType;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public int getResourceType() {
        return resourceType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean value) {
        handled = value;
    }
}
