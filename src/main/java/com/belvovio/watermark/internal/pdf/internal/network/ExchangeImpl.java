/*
 * Keeps an exchange's request and response as two plain fields, each null until its setter runs;
 * the interface's loadFromResponse stores the response through setResponse.
 */
package com.belvovio.watermark.internal.pdf.internal.network;

/**
 * An exchange that holds its request and response.
 */
public class ExchangeImpl implements Exchange
{
    private StreamRequest request;
    private HttpResponse response;

    public StreamRequest getRequest()
    {
        return request;
    }

    public void setRequest( StreamRequest value )
    {
        request = value;
    }

    public HttpResponse getResponse()
    {
        return response;
    }

    public void setResponse( HttpResponse value )
    {
        response = value;
    }
}
