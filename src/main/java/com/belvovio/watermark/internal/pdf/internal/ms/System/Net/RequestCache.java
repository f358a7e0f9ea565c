package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * A cache policy of a request (the .NET RequestCachePolicy). The requests here keep no cache,
 * so every policy fetches from the source.
 */
public final class RequestCache
{
    private static final RequestCache DEFAULT = new RequestCache();

    private RequestCache()
    {
    }

    /**
     * The Default level.
     */
    public static RequestCache getDefault()
    {
        return DEFAULT;
    }
}
