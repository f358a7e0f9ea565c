package com.aspose.email;

/**
 * Thrown when the body of a MIME entity can't be decoded from its transfer encoding.
 */
class MimeDecodingException extends RuntimeException
{
    MimeDecodingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
