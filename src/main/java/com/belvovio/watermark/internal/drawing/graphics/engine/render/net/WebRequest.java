/*
 * Fetches the resource a URI names: create wraps the Uri, setOptions may replace the default
 * options, and getResponse opens a JDK URL connection, reads the whole body and hands the bytes to
 * a WebResponse.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.render.net;

import com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/** A request for the resource a URI names, made through the JDK's URL connection. */
public class WebRequest {
    private final Uri uri;
    private RequestOptions options = RequestOptions.getDefault();

    private WebRequest(Uri uri) {
        this.uri = uri;
    }

    public static WebRequest create(Uri uri) {
        return new WebRequest(uri);
    }

    public void setOptions(RequestOptions value) {
        this.options = value;
    }

    /** Opens the connection and reads the response body. */
    public Object getResponse() {
        try {
            URLConnection connection = this.uri.toUri().toURL().openConnection();
            // One value bounds both connecting and each read; for URLConnection a timeout of 0
            // means no limit.
            connection.setConnectTimeout(this.options.getTimeout());
            connection.setReadTimeout(this.options.getTimeout());
            try (InputStream input = connection.getInputStream()) {
                return new WebResponse(input.readAllBytes());
            }
        } catch (IOException e) {
            // Any read failure becomes an unchecked exception that names the URI text as given.
            throw new IllegalStateException("The resource " + this.uri.getOriginalString() + " could not be read.", e);
        }
    }
}
