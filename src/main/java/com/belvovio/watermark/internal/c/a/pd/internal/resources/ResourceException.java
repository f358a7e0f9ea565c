package com.belvovio.watermark.internal.c.a.pd.internal.resources;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown where a resource of a document (a script, a style sheet) can't be loaded.
 */
public class ResourceException extends BaseException {
    public ResourceException(String message) {
        super(message);
    }
}
