package com.belvovio.watermark.internal.shared.framework.ms.core.drawing.imaging.common.memory.exceptions;

import com.belvovio.watermark.internal.exceptions.IoException;

/**
 * A read that got fewer bytes from a stream than it asked for.
 */
public class StreamReadException extends IoException {
    private final int expectedCount;
    private final int actualCount;

    public StreamReadException(String message, int expectedCount, int actualCount) {
        super(message);
        this.expectedCount = expectedCount;
        this.actualCount = actualCount;
    }

    /** The number of bytes asked for. */
    public int getExpectedCount() {
        return expectedCount;
    }

    /** The number of bytes read. */
    public int getActualCount() {
        return actualCount;
    }
}
