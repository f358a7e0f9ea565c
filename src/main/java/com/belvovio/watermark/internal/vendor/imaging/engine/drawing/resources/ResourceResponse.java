/*
 * Carries the bytes loaded for a resource request; getContent returns the very array the
 * constructor received.
 */
package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources;

/** The bytes a resource request loaded. */
public class ResourceResponse {
    private final byte[] content;

    public ResourceResponse(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return this.content;
    }
}
