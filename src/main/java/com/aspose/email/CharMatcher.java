/*
 * Contract for testing and matching chars, tracking completion and transforming byte buffers.
 */
package com.aspose.email;

interface CharMatcher
{
    boolean accepts(char Value);

    boolean tryMatch(char ch, char[] buf, int[] buf_offset, int bytesOut);

    boolean isFinished();

    byte[] transform(byte[] buffer);
}
