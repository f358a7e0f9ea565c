/*
 * Holds a fetched response body in memory; each getResponseStream call makes a new MemoryStream
 * over the held bytes.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.render.net;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Disposable;

/** The body of a web response. */
public class WebResponse implements Disposable {
    private final byte[] body;

    WebResponse(byte[] body) {
        this.body = body;
    }

    public ImageStream getResponseStream() {
        return new MemoryStream(this.body);
    }

    /**
     * Nothing to release here, since the body is a plain byte array.
     */
    @Override
    public void dispose() {
    }
}
