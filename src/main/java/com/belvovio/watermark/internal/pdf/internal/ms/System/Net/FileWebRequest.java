/*
 * Loads the whole file of a file URI into memory and returns it as a FileWebResponse, with its
 * length and a generic binary content type set as header fields.
 */
package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A request for a file of a file URI; a file that can't be read throws.
 */
public class FileWebRequest extends WebRequest
{
    FileWebRequest( String uri )
    {
        super( uri );
    }

    @Override
    public FileWebResponse getResponse()
    {
        // URI.create and Paths.get accept only an absolute file URI; any other text throws
        // IllegalArgumentException before the read.
        Path path = Paths.get( URI.create( getRequestUri() ) );
        byte[] data;
        try
        {
            data = Files.readAllBytes( path );
        }
        catch ( IOException e )
        {
            // A read failure is wrapped as an unchecked exception, with the cause kept.
            throw new IllegalStateException( "Could not find file '" + path + "'.", e );
        }
        FileWebResponse response = new FileWebResponse( data );
        response.getHeaders().set( "Content-Length", Long.toString( data.length ) );
        response.getHeaders().set( "Content-Type", "application/octet-stream" );
        return response;
    }
}
