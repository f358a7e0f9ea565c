package com.belvovio.watermark.internal.drawing.graphics.engine.render.net;

/** The options of a web request: connect and read timeouts in milliseconds. */
public class RequestOptions {
    private final int timeout;

    public RequestOptions(int timeout) {
        this.timeout = timeout;
    }

    /** The default options: a timeout of 100 seconds (.NET WebRequest.Timeout). */
    public static RequestOptions getDefault() {
        return new RequestOptions(100000);
    }

    public int getTimeout() {
        return this.timeout;
    }
}
