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
        String type = request.getHeaders().get("Content-Type");
        HttpResponse response = new HttpResponse(200);
        response.setRequest(request);
        response.setContentType(MediaType.parse(type == null || type.trim().isEmpty() ? "text/html" : type));
        response.setStatusText(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.getDefaultStatusText());
        response.setStream(new MemoryStream(content));
        exchange.setResponse(response);
        runNext(exchange);
    }
}
