package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.a;

/**
 * A request for the resource of a URI, made by the request class of its scheme (the .NET
 * WebRequest.Create): http and https, file, ftp.
 */
public abstract class WebRequest
{
    private final String uri;
    private final WebHeaderCollection headers = new WebHeaderCollection();
    private RequestCache cachePolicy = RequestCache.getDefault();

    protected WebRequest( String uri )
    {
        this.uri = uri;
    }

    /**
     * The request of the scheme of requestUri, an absolute URI or file path.
     */
    public static WebRequest create( String requestUri )
    {
        a parsed = new a( requestUri );
        String scheme = parsed.getScheme();
        if ( "http".equals( scheme ) || "https".equals( scheme ) )
        {
            return new HttpWebRequest( parsed.toString() );
        }
        if ( "file".equals( scheme ) )
        {
            return new FileWebRequest( parsed.toString() );
        }
        if ( "ftp".equals( scheme ) )
        {
            return new FtpWebRequest( parsed.toString() );
        }
        throw new UnsupportedOperationException( "The URI prefix is not recognized." );
    }

    /**
     * The absolute URI of the resource.
     */
    public String getRequestUri()
    {
        return uri;
    }

    public WebHeaderCollection getHeaders()
    {
        return headers;
    }

    public RequestCache getCachePolicy()
    {
        return cachePolicy;
    }

    public void setCachePolicy( RequestCache value )
    {
        cachePolicy = value;
    }

    /**
     * Fetches the resource; a failure throws.
     */
    public abstract WebResponse getResponse();
}
