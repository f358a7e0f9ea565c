package com.belvovio.watermark.internal.c.a.s.internal.caching;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

/**
 * Thrown when data kept in a cache (memory or a temporary stream) can't be read back.
 */
public class CacheException extends ApplicationException {
    public CacheException(String message) {
        super(message);
    }
}
