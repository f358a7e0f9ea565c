package com.aspose.email;

/**
 * The line break of the text of a calendar (RFC 5545 3.1): each content line ends with CRLF.
 */
final class FormatType12
{
    static final String LINE_BREAK = "\r\n";

    private FormatType12()
    {
    }
}
