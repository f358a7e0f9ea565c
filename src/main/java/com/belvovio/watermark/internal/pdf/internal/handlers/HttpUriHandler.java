/*
 * Fetches http: and https: URIs with an HttpWebRequest and holds the two header-copying helpers
 * that the file and FTP handlers also call. process copies the request headers and reads the whole
 * body into memory. It then builds an HttpResponse with the server's status code, status
 * description and content type, copies the response headers, and disposes the network stream and
 * response before moving on. A RuntimeException during the fetch yields a 400 response with the
 * exception message as body, and runNext is called in both cases. Header copying skips restricted
 * headers, except that the HttpWebRequest overload sends Accept and User-Agent through their own
 * setters.
 */
package com.belvovio.watermark.internal.pdf.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.pdf.internal.matchers.SchemeMatcher;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.ms.System.UriHelper;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.HeaderRestrictions;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.HttpWebRequest;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.HttpWebResponse;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.RequestCache;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.WebRequest;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.WebResponse;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;

import java.util.Iterator;

public class HttpUriHandler extends UriHandler {
    // Restricted headers that are applied through dedicated request setters
    private static final NameTable headerNames = new NameTable("Accept", "User-Agent");

    public HttpUriHandler() {
        // A single handler instance serves both schemes.
        getMatchers().addItem(new SchemeMatcher(UriHelper.UriSchemeHttp, UriHelper.UriSchemeHttps));
    }

    @Override
    public void process(Exchange e) {
        HttpWebRequest request = (HttpWebRequest)WebRequest.create(e.getRequest().getUri().getOriginalString());
        request.setCachePolicy(RequestCache.getDefault());
        // Because request is statically an HttpWebRequest, this call picks the HttpWebRequest
        // overload, so Accept and User-Agent reach their dedicated setters.
        HttpUriHandler.copyRequestHeaders(e.getRequest(), request);
        try {
            HttpWebResponse response = (HttpWebResponse)request.getResponse();
            try {
                Stream responseStream = response.getResponseStream();
                try {
                    MemoryStream memoryStream = new MemoryStream();
                    FloatComparer.copyStream(responseStream, memoryStream);
                    memoryStream.flush();
                    memoryStream.seek(0L, 0);
                    HttpResponse httpResponse = new HttpResponse(response.getStatusCode());
                    httpResponse.setRequest(e.getRequest());
                    // When the response reports no content type, the value its headers hold under
                    // index 12 is parsed instead.
                    httpResponse.setContentType(MediaType.parse((response.getContentType() == null ? response.getHeaders().get(12) : response.getContentType())));
                    // Unlike the file and FTP handlers, this keeps the server's own status
                    // description.
                    httpResponse.setStatusText(response.getStatusDescription());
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
            // The 400 response carries only the exception message as its body; status text and
            // content type stay unset.
            HttpResponse httpResponse = new HttpResponse(400);
            httpResponse.setStream(new MemoryStream(com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.convert(ex.getMessage())));
            e.setResponse(httpResponse);
        }
        runNext(e);
    }

    /**
     * Adds every header key of the web response, with its value, to the HttpResponse's lazily
     * created header index. The finally disposes the iterator only if it implements Disposable, so
     * an exception from add still releases it.
     */
    public static void copyResponseHeaders(WebResponse requestResponse, HttpResponse response) {
        Iterator iterator = requestResponse.getHeaders().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String header = (String)iterator.next();
                response.getResponseHeaders().add(header, requestResponse.getHeaders().get(header));
            }
        } finally {
            if (TypeConverter.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    /**
     * Used when the target's static type is only WebRequest. Restricted headers are skipped
     * entirely, and each remaining header is set on the request after a cast to HttpWebRequest.
     */
    public static void copyRequestHeaders(StreamRequest requestStream, WebRequest request) {
        Iterator iterator = requestStream.getHeaders().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String header = (String)iterator.next();
                if (!HeaderRestrictions.isRestricted(header))
                    ((HttpWebRequest)request).getHeaders().set(header, requestStream.getHeaders().get(header));
            }
        } finally {
            if (TypeConverter.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    /**
     * Non-restricted headers are set directly. Restricted ones are looked up in headerNames:
     * Accept goes to setAccept and User-Agent to setUserAgent. Any other restricted header has an
     * index other than 0 or 1, matches no case and is dropped.
     */
    public static void copyRequestHeaders(StreamRequest requestStream, HttpWebRequest request) {
        Iterator iterator = requestStream.getHeaders().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String header = (String)iterator.next();
                if (!HeaderRestrictions.isRestricted(header)) {
                    request.getHeaders().set(header, requestStream.getHeaders().get(header));
                    continue;
                }
                switch (headerNames.indexOf(header)) {
                    case 0:
                        request.setAccept(requestStream.getHeaders().get(header));
                        continue;
                    case 1:
                        request.setUserAgent(requestStream.getHeaders().get(header));
                        continue;
                }
            }
        } finally {
            if (TypeConverter.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }
}
