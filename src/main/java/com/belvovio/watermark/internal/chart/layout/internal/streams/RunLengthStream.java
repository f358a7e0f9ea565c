/*
 * Encodes each write call's bytes with the PDF run-length scheme and ends with the 128 end marker,
 * so every call yields a complete encoded stream. A state machine walks the bytes, comparing each
 * one with the byte before it. A literal run of 1 to 128 bytes is written as a length byte n-1
 * followed by the bytes. A repeat run of 2 to 128 equal bytes is written as 257-n followed by the
 * byte.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/// <summary>
/// Represents filter stream which implements run-length encoding algorithm used in PDF.
/// </summary>
public class RunLengthStream extends FilterStream
{
    /// <summary>
    /// Creates filter stream over specified stream by using run-length algorithm.
    /// </summary>
    /// <param name="innerStream">A stream to write filtered data.</param>
    public RunLengthStream(Stream innerStream)
    {
	super(innerStream);
    }

    /// <inheritdoc/>
    @Override
    public void write(byte[] srcBuffer, int srcOffset, int srcCount)
    {
        // Holds the pending literal bytes; sameBytes counts them in the sequence state and counts
        // the equal bytes in the repeat state.
        final byte[] literalRun = new byte[128];
        int sameBytes = 0;
        int current = 0;
        int previous = 0;

        final int stateInitial = 0;
        final int stateSameBytes = 1;
        final int stateSequence = 2;
        final int stateSameSequence = 3;

        int state = stateInitial;

        for (int srcPosition = 0; srcPosition < srcCount; srcPosition++)
        {
            final int position = srcOffset + srcPosition;

            current = srcBuffer[position] & 0xFF;
            if (state != stateInitial)
            {
                previous = srcBuffer[position - 1] & 0xFF;
            }

            switch (state)
            {
                case stateInitial:
                    state = stateSameBytes;
                    sameBytes = 0;
                    break;
                // One byte is pending: a match starts a repeat run of 2, otherwise the pending
                // byte opens a literal run.
                case stateSameBytes:
                    if (current == previous)
                    {
                        state = stateSameSequence;
                        sameBytes = 2;
                    }
                    else
                    {
                        state = stateSequence;
                        literalRun[0] = (byte)previous;
                        sameBytes = 1;
                    }
                    break;
                case stateSequence:
                    if (current == previous)
                    {
                        // The literal run excludes previous, which becomes the first byte of the
                        // new repeat pair.
                        writeLiteralRun(literalRun, sameBytes);
                        state = stateSameSequence;
                        sameBytes = 2;
                    }
                    else
                    {
                        literalRun[sameBytes] = (byte)previous;
                        sameBytes++;
                        if (sameBytes == 128)
                        {
                            writeLiteralRun(literalRun, sameBytes);
                            state = stateSameBytes;
                            sameBytes = 0;
                        }
                    }
                    break;
                case stateSameSequence:
                    if (current != previous)
                    {
                        // For A A A B: the first byte moves to stateSameBytes, the second makes a
                        // run of 2 and the third a run of 3. B then writes 254 and A; at the end B
                        // is flushed as literal 0, B, followed by 128.
                        writeRepeatRun(previous, sameBytes);
                        state = stateSameBytes;
                        sameBytes = 0;
                    }
                    else
                    {
                        sameBytes++;
                        if (sameBytes == 128)
                        {
                            writeRepeatRun(current, sameBytes);
                            // After a full 128-byte run, the next byte starts fresh in
                            // stateInitial, so it is not compared with the repeated byte.
                            state = stateInitial;
                        }
                    }
                    break;
                default:
                    throw new InvalidOperationException("Unknown RLE state.");
            }
        }

        switch (state)
        {
            // Reached on empty input or right after a full repeat run; nothing is pending, so only
            // the end marker follows.
            case stateInitial:
                break;
            case stateSequence:
            case stateSameBytes:
                // The last byte is never stored inside the loop, so it is added to the literal run
                // here; a single-byte input ends as 0 and that byte.
                literalRun[sameBytes] = (byte)current;
                sameBytes++;
                writeLiteralRun(literalRun, sameBytes);
                break;
            case stateSameSequence:
                writeRepeatRun(current, sameBytes);
                break;
            default:
                throw new InvalidOperationException("Unknown RLE state.");
        }

        this.innerStream.writeByte((byte)128); // EOD marker
    }

    private void writeLiteralRun(byte[] literalRun, int sameBytes)
    {
        this.innerStream.writeByte((byte)(sameBytes - 1));
        this.innerStream.write(literalRun, 0, sameBytes);
    }

    private void writeRepeatRun(int current, int sameBytes)
    {
        this.innerStream.writeByte((byte)(257 - sameBytes));
        this.innerStream.writeByte((byte)current);
    }
}
