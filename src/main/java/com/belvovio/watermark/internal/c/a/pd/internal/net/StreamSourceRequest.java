package com.belvovio.watermark.internal.c.a.pd.internal.net;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;

/**
 * A request for a document whose content the caller hands over as a stream: its URI is
 * about:stream (so the stream stays the caller's when the request is disposed), and a charset
 * given is sent as the charset parameter of its Content-Type (RFC 7231, 3.1.1.1).
 */
public class StreamSourceRequest extends StreamRequest {

    private String contentType;

    public StreamSourceRequest(Stream content, String charset) {
        super("about:stream");
        setStream(content);
        if (charset != null && charset.length() > 0) {
            contentType = "text/html; charset=" + charset;
            getHeaders().set("Content-Type", contentType);
        }
    }

    /**
     * The Content-Type the request is sent with (text/html with the charset given), or null: the
     * MIME header collection the request holds keeps no Content-Type as it is written.
     */
    public String getContentType() {
        return contentType;
    }
}
