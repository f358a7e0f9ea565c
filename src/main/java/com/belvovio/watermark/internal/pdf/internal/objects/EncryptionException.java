package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A document's encryption cannot be used: missing data or an unsupported method.
 */
public class EncryptionException extends BaseException {
    public EncryptionException(String message) {
        super(message);
    }
}
