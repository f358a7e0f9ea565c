/*
 * Keeps the status code of an HTTP answer next to the body held by WebResponse and maps that code
 * to its standard reason phrase. HttpWebRequest reads the phrase for its error message on codes of
 * 400 and up.
 */
package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * The answer to an HttpWebRequest: its status code and its reason phrase.
 */
public class HttpWebResponse extends WebResponse
{
    /**
     * The numeric status as java.net.http reported it, set once at construction.
     */
    private final int statusCode;

    HttpWebResponse( int statusCode, byte[] body )
    {
        super( body );
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /**
     * The reason phrase of the status code (RFC 9110, 15); the protocol of HTTP/2 carries none,
     * so the standard phrase is given.
     */
    public String getStatusDescription()
    {
        // Only the listed codes have a phrase; any other, such as 418 or 409, gives an empty
        // string, and the error message of HttpWebRequest then has no phrase after the code.
        switch ( statusCode )
        {
            case 200: return "OK";
            case 201: return "Created";
            case 202: return "Accepted";
            case 203: return "Non-Authoritative Information";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 303: return "See Other";
            case 304: return "Not Modified";
            case 307: return "Temporary Redirect";
            case 308: return "Permanent Redirect";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 406: return "Not Acceptable";
            case 408: return "Request Timeout";
            case 410: return "Gone";
            case 429: return "Too Many Requests";
            case 500: return "Internal Server Error";
            case 501: return "Not Implemented";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            case 504: return "Gateway Timeout";
            default: return "";
        }
    }
}
