package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * The answer to a WebRequest: its body, its header fields and its content type.
 */
public abstract class WebResponse implements Disposable
{
    private final byte[] body;
    private final WebHeaderCollection headers = new WebHeaderCollection();

    protected WebResponse( byte[] body )
    {
        this.body = body;
    }

    /**
     * The body, from its start.
     */
    public Stream getResponseStream()
    {
        return new MemoryStream( body );
    }

    public WebHeaderCollection getHeaders()
    {
        return headers;
    }

    /**
     * The Content-Type field, or null.
     */
    public String getContentType()
    {
        return headers.get( "Content-Type" );
    }

    public void dispose()
    {
    }
}
