/*
 * Answers data: URIs from the URI text alone, with no I/O. The constructor registers a scheme
 * matcher for "data". process parses the URI with a regex, decodes the Base64 payload into a
 * memory stream, stores a 200 response on the exchange and passes the exchange on with runNext. If
 * the pattern does not match, the exchange gets a 400 response whose body is the error message,
 * and it is not passed on.
 */
package com.belvovio.watermark.internal.pdf.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.pdf.internal.matchers.SchemeMatcher;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;

public class DataUriHandler extends UriHandler {

    /**
     * Group 1 is the media type before the first semicolon. Group 2 is the text between it and the
     * base64 marker. Group 3 is the payload after the comma. Each group stops at a semicolon.
     */
    private static final Regex dataUriPattern = new Regex("data:([^;]*);\\s*([^;]*);*\\s*base64\\s*,\\s*([^;]*)", 2);

    public DataUriHandler() {
        getMatchers().addItem(new SchemeMatcher("data"));
    }

    @Override
    public void process(Exchange exchange) {
        String uriString = exchange.getRequest().getUri().getOriginalString();
        Match match = dataUriPattern.match(uriString);
        if (!match.isSuccess()) {
            String message = Strings.format("The '{0}' is not the Base64 string.", new Object[]{exchange.getRequest().getUri().getOriginalString()});
            HttpResponse response = new HttpResponse(400);
            response.setStream(new MemoryStream(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.convert(message)));
            exchange.setResponse(response);
        } else {
            // An empty or whitespace media type, as in "data:;x;base64,...", makes the response
            // use the octet-stream type below.
            String mime = match.getGroups().getGroup(1).getValue();
            MemoryStream memoryStream = new MemoryStream();
            // The regex accepts whitespace around "base64" and the comma, but decoding happens
            // only when the exact text ";base64," occurs. Otherwise the 200 response carries an
            // empty stream.
            if (uriString.indexOf(";base64,") >= 0) {
                byte[] buffer = Base64.decode(match.getGroups().getGroup(3).getValue());
                memoryStream.write(buffer, 0, buffer.length);
                memoryStream.flush();
                // Seeks to offset 0 after writing, so a reader of the response starts at the
                // decoded bytes rather than past them.
                memoryStream.seek(0L, 0);
            }
            HttpResponse response = new HttpResponse(200);
            response.setRequest(exchange.getRequest());
            response.setContentType((Strings.isNullOrWhiteSpace(mime) ? com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.MimeTypes.octetStreamMime : MediaType.parse(mime)));
            response.setStatusText(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.getDefaultStatusText());
            response.setStream(memoryStream);
            exchange.setResponse(response);
            runNext(exchange);
        }
    }
}
