package com.belvovio.watermark.internal.pdf.internal.ms.System.Net;

/**
 * A file that an FtpWebRequest downloaded. Its status is 226 (Closing data connection, RFC 959
 * 4.2.2), the reply of a completed transfer.
 */
public class FtpWebResponse extends WebResponse
{
    FtpWebResponse( byte[] body )
    {
        super( body );
    }

    public int getStatusCode()
    {
        return 226;
    }
}
