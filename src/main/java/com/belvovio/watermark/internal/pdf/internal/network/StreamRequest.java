/*
 * Describes a request for a resource by URI, with optional headers and a body stream. Headers are
 * created on first access. dispose follows the same about:stream rule as HttpResponse: such a
 * stream is detached without being disposed, any other stream is disposed, and the field is
 * cleared either way.
 */
package com.belvovio.watermark.internal.pdf.internal.network;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.aspose.email.HeaderCollection;

public class StreamRequest implements Disposable {

    private HeaderCollection headers;
    private Uri uri;
    private Stream stream;

    public StreamRequest(String uriString) {
        this(new Uri(uriString));
    }

    public StreamRequest(Uri uri) {
        this.setUri(uri);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri value) {
        uri = value;
    }

    public HeaderCollection getHeaders() {
        if (headers == null) {
            headers = new HeaderCollection();
        }
        return headers;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    protected void releaseStream(boolean disposing) {
        // With no stream nothing happens, so a second dispose finds null and does nothing.
        if (disposing && getStream() != null) {
            // A stream supplied by the caller is not owned by this request
            if (!"about:stream".equals(getUri().getOriginalString())) {
                getStream().dispose();
            }
            setStream(null);
        }
    }

    public void dispose() {
        releaseStream(true);
        GarbageCollector.suppressFinalize(this);
    }
}
