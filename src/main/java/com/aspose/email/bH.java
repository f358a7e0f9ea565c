package com.aspose.email;

/**
 * The media types of the message bodies.
 */
final class bH
{
    private bH()
    {
    }

    /**
     * The text media types (RFC 2046 4.1, RFC 2854).
     */
    static final class c
    {
        /** The media type of an HTML body. */
        static final String HTML = "text/html";

        /** The media type of a plain-text body. */
        static final String XO = "text/plain";

        private c()
        {
        }
    }
}
