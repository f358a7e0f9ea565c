package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * The content of a file that a FileWebRequest read; its type is application/octet-stream, as
 * .NET gives it.
 */
public class FileWebResponse extends WebResponse
{
    FileWebResponse( byte[] body )
    {
        super( body );
    }
}
