package com.aspose.email;

/**
 * The base of a message: the encoding that its text is written in.
 */
abstract class mY
{
    /** The encoding of the message's text. */
    abstract com.belvovio.watermark.internal.encoding.Encoding eu();

    abstract void a(com.belvovio.watermark.internal.encoding.Encoding encoding);
}
