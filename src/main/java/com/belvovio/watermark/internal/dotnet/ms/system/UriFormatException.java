/*
 * An invalid-format exception for malformed or mismatched URIs, carrying no message or a supplied
 * one.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public class UriFormatException extends com.belvovio.watermark.internal.exceptions.InvalidFormatException {
    public UriFormatException() { }

    public UriFormatException(String message) {
        super(message);
    }
}
