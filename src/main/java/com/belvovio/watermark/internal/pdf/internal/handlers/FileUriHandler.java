/*
 * Serves file: URIs by reading the target through a FileWebRequest and wrapping the bytes in an
 * HttpResponse on the exchange. The URI is unescaped first and the request headers are copied
 * over. The whole body is buffered in memory, so the file stream and response can be disposed
 * before the exchange moves on. Any RuntimeException while getting or reading the response becomes
 * a 400 response carrying the exception message. In both outcomes runNext passes the exchange
 * along the chain.
 */
package com.belvovio.watermark.internal.pdf.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.pdf.internal.matchers.SchemeMatcher;
import com.belvovio.watermark.internal.pdf.internal.ms.System.UriHelper;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.FileWebRequest;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.FileWebResponse;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.RequestCache;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.WebRequest;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.ms.System.IO.PathUtil;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;

public class FileUriHandler extends UriHandler {
    public FileUriHandler() {
        getMatchers().addItem(new SchemeMatcher(UriHelper.UriSchemeFile));
    }

    @Override
    public void process(Exchange e) {
        FileWebRequest request = (FileWebRequest)WebRequest.create(UriHelper.unescapeDataString(e.getRequest().getUri().getOriginalString()));
        request.setCachePolicy(RequestCache.getDefault());
        HttpUriHandler.copyRequestHeaders(e.getRequest(), request);
        try {
            FileWebResponse response = (FileWebResponse)request.getResponse();
            try {
                Stream responseStream = response.getResponseStream();
                try {
                    MemoryStream memoryStream = new MemoryStream();
                    // The body is buffered so that it outlives the disposal of responseStream and
                    // response in the finally blocks below.
                    FloatComparer.copyStream(responseStream, memoryStream);
                    memoryStream.flush();
                    memoryStream.seek(0L, 0);
                    HttpResponse httpResponse = new HttpResponse(200);
                    httpResponse.setRequest(e.getRequest());
                    httpResponse.setContentType(MediaType.fromExtension(PathUtil.getExtension(e.getRequest().getUri().getOriginalString())));
                    httpResponse.setStatusText(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.getDefaultStatusText());
                    httpResponse.setStream(memoryStream);
                    e.setResponse(httpResponse);
                    // Headers are copied after setResponse, into the response the exchange now
                    // holds.
                    HttpUriHandler.copyResponseHeaders(response, e.getResponse());
                } finally {
                    // The inner finally disposes the stream before the outer one disposes the
                    // response, in reverse order of acquisition.
                    if (responseStream != null)
                        responseStream.dispose();
                }
            } finally {
                if (response != null)
                    response.dispose();
            }
        } catch (RuntimeException ex) {
            HttpResponse httpResponse = new HttpResponse(400);
            // The 400 response has no request, content type or status text set; its body holds
            // only the message text.
            httpResponse.setStream(new MemoryStream(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.convert(ex.getMessage())));
            e.setResponse(httpResponse);
        }
        // Runs whether the read succeeded or failed, so later handlers see either response.
        runNext(e);
    }
}
