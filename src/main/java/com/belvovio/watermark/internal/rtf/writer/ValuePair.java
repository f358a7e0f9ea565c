package com.belvovio.watermark.internal.rtf.writer;

/**
 * Two style indexes a sprm gives together: the current one and the one before it.
 */
final class ValuePair
{
    private final int current;
    private final int previous;

    ValuePair(int current, int previous)
    {
        this.current = current;
        this.previous = previous;
    }
}
