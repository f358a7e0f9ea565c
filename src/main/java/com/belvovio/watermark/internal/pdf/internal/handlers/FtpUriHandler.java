/*
 * Serves ftp: URIs through an FtpWebRequest, in the same steps as the file handler but keeping the
 * server's status code and content type. Request headers are copied before the call. The body is
 * buffered in memory so the FTP stream and response can be disposed at once, and the response
 * headers are copied onto the new HttpResponse. A RuntimeException while fetching or reading gives
 * a 400 response whose body is the exception message. Either way the exchange is passed on with
 * runNext.
 */
package com.belvovio.watermark.internal.pdf.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.pdf.internal.matchers.SchemeMatcher;
import com.belvovio.watermark.internal.pdf.internal.ms.System.UriHelper;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.FtpWebRequest;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.FtpWebResponse;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.RequestCache;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.WebRequest;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;

public class FtpUriHandler extends UriHandler {
    public FtpUriHandler() {
        getMatchers().addItem(new SchemeMatcher(UriHelper.UriSchemeFtp));
    }

    @Override
    public void process(Exchange e) {
        // Unlike file URIs, the original string is passed on without unescaping.
        FtpWebRequest request = (FtpWebRequest)WebRequest.create(e.getRequest().getUri().getOriginalString());
        request.setCachePolicy(RequestCache.getDefault());
        HttpUriHandler.copyRequestHeaders(e.getRequest(), request);
        try {
            FtpWebResponse response = (FtpWebResponse)request.getResponse();
            try {
                Stream responseStream = response.getResponseStream();
                try {
                    MemoryStream memoryStream = new MemoryStream();
                    FloatComparer.copyStream(responseStream, memoryStream);
                    memoryStream.flush();
                    memoryStream.seek(0L, 0);
                    // The FTP status code is used as given; HttpResponse.isSuccess treats only 200
                    // to 299 as success.
                    HttpResponse httpResponse = new HttpResponse(response.getStatusCode());
                    httpResponse.setRequest(e.getRequest());
                    // The content type reported by the FTP response is parsed directly, with no
                    // fallback to an extension or header when it is absent.
                    httpResponse.setContentType(MediaType.parse(response.getContentType()));
                    httpResponse.setStatusText(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.getDefaultStatusText());
                    httpResponse.setStream(memoryStream);
                    e.setResponse(httpResponse);
                    HttpUriHandler.copyResponseHeaders(response, e.getResponse());
                } finally {
                    if (responseStream != null)
                        responseStream.dispose();
                }
            } finally {
                if (response != null)
                    response.dispose();
            }
        } catch (RuntimeException ex) {
            // Only RuntimeException is caught. The error body is the exception message, and this
            // response carries no request or content type.
            HttpResponse httpResponse = new HttpResponse(400);
            httpResponse.setStream(new MemoryStream(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.convert(ex.getMessage())));
            e.setResponse(httpResponse);
        }
        // Reached after both success and failure, so the exchange continues down the chain in
        // either case.
        runNext(e);
    }
}
