package com.belvovio.watermark.internal.pdf.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.matchers.SchemeMatcher;
import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;

/**
 * A request handler of the document context's chain: it answers the about: URLs. The content is
 * the stream the request carries (a document handed over as a stream, about:stream), copied so
 * that the caller's stream stays the caller's; a request without one, such as about:blank, is an
 * empty document (HTML Standard, "about:blank"). The type is the request's Content-Type, else
 * text/html.
 */
public class DocumentRule extends UriHandler {

    public DocumentRule() {
        getMatchers().addItem(new SchemeMatcher("about"));
    }

    @Override
    public void process(Exchange exchange) {
        StreamRequest request = exchange.getRequest();
        byte[] content = request.getStream() == null ? new byte[0] : FloatComparer.readAllBytes(request.getStream());
        String type = request instanceof com.belvovio.watermark.internal.c.a.pd.internal.net.StreamSourceRequest
                ? ((com.belvovio.watermark.internal.c.a.pd.internal.net.StreamSourceRequest) request).getContentType()
                : request.getHeaders().get("Content-Type");
        HttpResponse response = new HttpResponse(200);
        response.setRequest(request);
        // a value that names no type and subtype (as "/") is no Content-Type
        MediaType mediaType = MediaType.parse(type == null || type.trim().indexOf('/') <= 0 ? "text/html" : type);
        response.setContentType(mediaType);
        // The document's load reads the status text as the name of the encoding to decode with
        // where the content gives none (no byte order mark, no meta charset): the charset of the
        // Content-Type, the transport's encoding of HTML's encoding sniffing (13.2.3.2).
        String charset = mediaType.getParameter("charset");
        response.setStatusText(charset != null && charset.trim().length() > 0 ? charset.trim()
                : com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.getDefaultStatusText());
        response.setStream(new MemoryStream(content));
        exchange.setResponse(response);
        runNext(exchange);
    }
}
