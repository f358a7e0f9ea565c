/*
 * Signals a missing dictionary key; only the default-message constructor exists.
 */
package com.belvovio.watermark.internal.exceptions;

public class KeyNotFoundException extends SystemException {
    public KeyNotFoundException() {
        super("The given key was not present in the dictionary.");
    }
}
