package com.belvovio.watermark.internal.pdf.internal.network;

/**
 * A request and, once a handler has answered it, its response.
 */
public interface Exchange
{
    StreamRequest getRequest();

    void setRequest( StreamRequest value );

    HttpResponse getResponse();

    void setResponse( HttpResponse value );

    /**
     * Takes the response as the answer to the request.
     */
    default void loadFromResponse( HttpResponse response )
    {
        setResponse( response );
    }
}
