/*
 * Downloads one file through the JDK's ftp URL handler into memory and returns it as an
 * FtpWebResponse. A Content-Type is copied only when the connection reports one, and an I/O
 * failure is rethrown unchecked.
 */
package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The download of a file over FTP (RFC 959 RETR), through the JDK's ftp URL handler; a failure
 * throws.
 */
public class FtpWebRequest extends WebRequest
{
    FtpWebRequest( String uri )
    {
        super( uri );
    }

    @Override
    public FtpWebResponse getResponse()
    {
        try
        {
            URLConnection connection = new URL( getRequestUri() ).openConnection();
            // Both timeouts are in milliseconds, so 100000 is 100 seconds.
            connection.setConnectTimeout( 100000 );
            connection.setReadTimeout( 100000 );
            // Try-with-resources closes the stream whether or not the read succeeds; the whole
            // file is held in memory.
            try ( InputStream in = connection.getInputStream() )
            {
                FtpWebResponse response = new FtpWebResponse( in.readAllBytes() );
                if ( connection.getContentType() != null )
                {
                    response.getHeaders().set( "Content-Type", connection.getContentType() );
                }
                return response;
            }
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( e.getMessage(), e );
        }
    }
}
