/*
 * Sends one GET for the request URI and wraps its status, body and header fields in an
 * HttpWebResponse. The fields set on the request are copied in first, then the Accept and
 * User-Agent properties. A new HttpClient is built on each call, so no connection state is kept
 * between requests.
 */
package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * A GET request over HTTP or HTTPS, made with java.net.http. Redirects are followed and the
 * timeout is 100 seconds, as .NET has them by default; a status of 400 or more throws, as
 * HttpWebRequest.GetResponse does.
 */
public class HttpWebRequest extends WebRequest
{
    private String accept;
    private String userAgent;

    HttpWebRequest( String uri )
    {
        super( uri );
    }

    public void setAccept( String value )
    {
        accept = value;
    }

    public void setUserAgent( String value )
    {
        userAgent = value;
    }

    @Override
    public HttpWebResponse getResponse()
    {
        // Redirect.NORMAL follows redirects except from HTTPS to HTTP; the connect timeout and the
        // per-request timeout below are each 100 seconds.
        HttpClient client = HttpClient.newBuilder().followRedirects( HttpClient.Redirect.NORMAL ).connectTimeout( Duration.ofSeconds( 100 ) ).build();
        HttpRequest.Builder builder = HttpRequest.newBuilder( URI.create( getRequestUri() ) ).timeout( Duration.ofSeconds( 100 ) ).GET();
        // java.net.http refuses some names, such as Host or Connection, with
        // IllegalArgumentException, so such fields set in the collection make this call throw.
        for ( String name : getHeaders().getKeys() )
        {
            builder.header( name, getHeaders().get( name ) );
        }
        if ( accept != null )
        {
            builder.header( "Accept", accept );
        }
        if ( userAgent != null )
        {
            builder.header( "User-Agent", userAgent );
        }
        HttpResponse<byte[]> answer;
        try
        {
            answer = client.send( builder.build(), HttpResponse.BodyHandlers.ofByteArray() );
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( e.getMessage(), e );
        }
        catch ( InterruptedException e )
        {
            // The interrupt flag is set again before wrapping, so callers further up can still see
            // that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new IllegalStateException( e.getMessage(), e );
        }
        HttpWebResponse response = new HttpWebResponse( answer.statusCode(), answer.body() );
        // Each value is passed to add on its own, so a field sent more than once ends up as one
        // value joined with ", ".
        for ( Map.Entry<String, List<String>> field : answer.headers().map().entrySet() )
        {
            for ( String value : field.getValue() )
            {
                response.getHeaders().add( field.getKey(), value );
            }
        }
        // The response is built first so that the error text can carry its reason phrase: a 404
        // throws "The remote server returned an error: (404) Not Found.".
        if ( answer.statusCode() >= 400 )
        {
            throw new IllegalStateException( "The remote server returned an error: (" + answer.statusCode() + ") " + response.getStatusDescription() + "." );
        }
        return response;
    }
}
