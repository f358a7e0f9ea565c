package com.aspose.email;

/**
 * The parameters that a binary value is written with (RFC 5545 3.1.3): the inline encoding.
 */
final class StandardAttributes
{
    /** ENCODING=BASE64 (RFC 5545 3.2.7). */
    static final ContentControlWriter NAMESPACE = new ContentControlWriter(ParameterNames.ENCODING, "BASE64");

    private StandardAttributes()
    {
    }
}
