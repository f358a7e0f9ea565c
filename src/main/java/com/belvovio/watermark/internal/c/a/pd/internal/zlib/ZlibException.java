package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Thrown by the zlib classes (Crc32, ZStream) on misuse or a missing inflate/deflate state.
 */
public class ZlibException extends BaseException {
    public ZlibException(String message) {
        super(message);
    }
}
