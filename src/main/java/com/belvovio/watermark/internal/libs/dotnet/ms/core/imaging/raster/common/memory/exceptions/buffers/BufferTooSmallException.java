package com.belvovio.watermark.internal.libs.dotnet.ms.core.imaging.raster.common.memory.exceptions.buffers;

import com.belvovio.watermark.internal.exceptions.SystemException;

/**
 * The error of a buffer that cannot hold what it is made for.
 */
public class BufferTooSmallException extends SystemException {
    public BufferTooSmallException(String message) {
        super(message);
    }
}
