/*
 * Holds the result of handling one request: status code and text, media type, body stream,
 * response headers and the originating request. dispose disposes the body stream unless the
 * originating request's URI is about:stream; in that case the stream is only detached. The header
 * index is created on first access.
 */
package com.belvovio.watermark.internal.pdf.internal.network;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class HttpResponse implements Disposable {

    private AttributeIndex responseHeaders;
    private MediaType contentType;
    private String statusText;
    private Stream stream;
    private StreamRequest request;
    private int statusCode;

    public HttpResponse(int statusCode) {
        this.setStatusCode(statusCode);
    }

    /**
     * Created on first call, so a response whose headers are never read carries no header index.
     */
    public AttributeIndex getResponseHeaders() {
        if (responseHeaders == null) {
            responseHeaders = new AttributeIndex();
        }
        return responseHeaders;
    }

    public MediaType getContentType() {
        return contentType;
    }

    public void setContentType(MediaType value) {
        contentType = value;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String value) {
        statusText = value;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    public StreamRequest getRequest() {
        return request;
    }

    public void setRequest(StreamRequest value) {
        request = value;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    public boolean isSuccess() {
        // Only 2xx counts as success: 200 and 299 succeed, while 199, 301, 400 and 501 do not.
        return getStatusCode() >= 200 && getStatusCode() < 300;
    }

    protected void releaseStream(boolean disposing) {
        if (disposing) {
            // A response with no request still disposes its stream. A request whose original URI
            // is exactly "about:stream" leaves the stream open for its owner.
            if (getStream() != null && (getRequest() == null || !"about:stream".equals(getRequest().getUri().getOriginalString()))) {
                getStream().dispose();
            }
            // The reference is cleared even when the stream was not disposed, so a second dispose
            // finds null and does nothing to it.
            setStream(null);
        }
    }

    public void dispose() {
        releaseStream(true);
        GarbageCollector.suppressFinalize(this);
    }
}
