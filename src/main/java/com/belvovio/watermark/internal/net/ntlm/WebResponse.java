/*
 * Holds an HTTP reply built from ResponseOptions: its status, headers and body stream. The
 * constructor reads Content-Length, falling back to -1. When a CookiePolicy is given, it stores
 * cookies from Set-Cookie, or from Set-Cookie2 as a fallback. It wraps the body in a gzip or
 * deflate decoder when both the Content-Encoding header and the decompression flags call for it.
 * After dispose, the stream is closed, and getStatusDescription and getResponseStream throw
 * ObjectDisposedException, while getHeaders and getStatusCode keep working.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.s.internal.support.Version;
import com.belvovio.watermark.internal.io.DeflateStream;
import com.belvovio.watermark.internal.core.api.system.internal.compression.GzipStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * HTTP response with its status, headers, cookies and body stream.
 */
public class WebResponse extends ResponseBase implements Disposable {
    /**
     * Request method; "HEAD" makes getResponseStream return an empty stream.
     */
    private String method;
    private boolean disposed;

    private Version version;
    private int statusCode;
    private String statusDescription;
    private Stream responseStream;
    /**
     * Parsed Content-Length, or -1 when the header is missing, empty or not a number, or when
     * reading it throws.
     */
    private long contentLength;
    private WebHeaders headers;

    /**
     * Created on the first parseCookies call and collects every cookie that passes the domain
     * check.
     */
    private CookieContainer cookieJar;
    private CookiePolicy cookiePolicy;
    private Uri request;

    WebResponse(Uri request, String method, ResponseOptions options,
                CookiePolicy cookiePolicy) {
        this.request = request;
        this.method = method;

        this.headers = options.headers;
        this.version = options.version;
        this.statusCode = options.statusCode;
        this.statusDescription = options.statusDescription;
        this.responseStream = options.stream;
        // -1 means the length is unknown until the header parses successfully.
        contentLength = TypeUtils.castToLong(-1, 9);

        try {
            String header = headers.get_Item("Content-Length");
            // The one-element array lets NumberParser.tryParse hand back the parsed value through
            // its argument.
            long[] hack = new long[]{contentLength};
            boolean hasLength = !StringHelper.isNullOrEmpty(header) &&
                    NumberParser.tryParse(header, hack);
            contentLength = hack[0];
            // Whatever tryParse left in the array, a missing or unparseable header resets the
            // value to -1; for example, "1024" gives 1024 and "abc" gives -1.
            if (!hasLength) {
                contentLength = TypeUtils.castToLong(-1, 9);
            }
        } catch (RuntimeException f) {
            // A runtime failure while reading the header also gives -1 instead of aborting
            // construction.
            contentLength = TypeUtils.castToLong(-1, 9);
        }

        // Cookies are parsed only when a policy is supplied; otherwise both cookiePolicy and
        // cookieJar stay null.
        if (cookiePolicy != null) {
            this.cookiePolicy = cookiePolicy;
            processCookies();
        }

        String contentEncoding = headers.get_Item("Content-Encoding");

        // The decompression value is a bit mask: bit 1 enables gzip and bit 2 enables deflate, so
        // 3 enables both. The header match is exact and case-sensitive, and any other encoding
        // leaves the raw stream in place.
        if ("gzip".equals(contentEncoding) && (options.getDecompression().getValue() & 1) != 0) {
            responseStream = new GzipStream(responseStream, 1);
        } else if ("deflate".equals(contentEncoding) && (options.getDecompression().getValue() & 2) != 0) {
            responseStream = new DeflateStream(responseStream, 1);
        }
    }

    /**
     * Gets HTTP headers
     */
    @Override
    public WebHeaders getHeaders() {
        return headers;
    }

    /**
     * Status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Status description
     */
    public String getStatusDescription() {
        checkDisposed();
        return statusDescription;
    }

    void flushStream() {
        // The stream is flushed only when it is a FlushableStream; runtime exceptions from flush
        // are swallowed.
        FlushableStream fs = TypeUtils.safeCast(responseStream, FlushableStream.class);
        if (fs == null) {
            return;
        }
        try {
            fs.flush();
        } catch (RuntimeException f) {
            // ignore
        }
    }

    /**
     * @return response stream
     */
    @Override
    public Stream getResponseStream() {
        checkDisposed();
        // An absent or already closed body gives Stream.nullStream, never null.
        if (responseStream == null) {
            return Stream.nullStream;
        }
        // A HEAD reply has no body, so an empty stream is returned even if a stream was supplied.
        if (StringHelper.equalsComparison(method, "HEAD", (short) 5)) {
            return Stream.nullStream;
        }
        return responseStream;
    }

    @Override
    public void closeStream() {
        if (responseStream != null) {
            Stream tmp = responseStream;
            // The field is nulled before closing, so repeated calls or dispose close the stream at
            // most once.
            responseStream = null;
            if (tmp != null) {
                tmp.close();
            }
        }
    }

    @Override
    public void dispose() {
        markDisposed(true);
    }

    /**
     * With disposing false, only the flag would be set and the stream would stay open.
     */
    private void markDisposed(boolean disposing) {
        disposed = true;
        if (disposing) {
            closeStream();
        }
    }

    private void checkDisposed() {
        if (disposed) {
            // The exception message is the runtime class name of this object.
            throw new ObjectDisposedException(ObjectHelper.typeOf(this)
                    .getName());
        }
    }

    /**
     * Set-Cookie takes priority. Set-Cookie2 is read only when Set-Cookie is absent, throws, or
     * records no cookie in the policy.
     */
    private void processCookies() {
        if (headers == null) {
            return;
        }
        try {
            String cookieHeader = headers.get("Set-Cookie");
            if (cookieHeader != null && parseCookies(cookieHeader)) {
                return;
            }
        } catch (RuntimeException d) { // ignore
        }

        try {
            String cookie2Header = headers.get("Set-Cookie2");
            if (cookie2Header != null) {
                parseCookies(cookie2Header);
            }
        } catch (RuntimeException d) { // ignore
        }
    }

    /**
     * Returns true when at least one cookie was added to the policy; cookies that fail the domain
     * check are left out of both the jar and the policy.
     */
    private boolean parseCookies(String header) {
        if (cookieJar == null) {
            cookieJar = new CookieContainer();
        }
        boolean status = false;
        for (Cookie cookie : new SetCookieParser(header)
                .getCookies()) {

            // A cookie with an empty domain is bound to the request host and marked implicit, so
            // it skips the domain check below.
            if ("".equals(cookie.getDomain())) {
                cookie.setDomain(request.getHost());
                cookie.setExplicitDomain(false);
            }

            // Explicit domains must pass CookiePolicy.isDomainAllowed for the request Uri.
            if (!cookie.isExplicitDomain() || CookiePolicy.isDomainAllowed(request,
                    cookie.getDomain())) {

                cookieJar.add(cookie);

                if (cookiePolicy != null) {
                    cookiePolicy.add(request, cookie);
                    status = true;
                }
            }
        }
        return status;
    }
}
