/*
 * Base64-encodes bytes in steps: each transform call uses what input and output room it has,
 * reports consumed and produced counts through TransformState, and keeps what did not fit for the
 * next call. Input goes in 3-byte groups that become 4 characters. A partial group waits in
 * bitBuffer until more input or the final call, and characters with no room wait in encodeBuffer.
 * With line length 76, CRLF follows every 19 groups, and a CRLF that found no room is owed through
 * eof.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

class Base64Encoder extends MimeDecoder implements Cloneable {
    /**
     * The 4 characters of one group waiting to be copied out; pendingCount of them remain,
     * starting at bufferIndex.
     */
    private byte[] encodeBuffer = new byte[4];
    /**
     * Up to 3 input bytes, first byte highest; bitCount counts them, and encodePending leaves it
     * at -1.
     */
    private long bitBuffer;
    private int bitCount;

    private int bufferIndex;
    private int pendingCount;
    /**
     * Groups per line: 19 for length 76, 0 for no wrapping; groupsOnLine counts groups on the
     * current line.
     */
    private int lineGroups;
    private int groupsOnLine;
    /**
     * Set when a CRLF was due but fewer than 2 output bytes were free; the next call writes it
     * before new groups.
     */
    private boolean eof;

    public Base64Encoder() {
        this(76);
    }

    public Base64Encoder(int lineLength) {
        setLineLength(lineLength);
    }

    /**
     * Only 0 and 76 are accepted; any other value throws ArgumentException.
     */
    public void setLineLength(int lineLength) {
        if (lineLength != 0 && lineLength != 76)
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        lineGroups = lineLength / 4;
    }

    @Override
    final MimeDecoder cloneDecoder() throws CloneNotSupportedException {
        Base64Encoder clone1 = Operators.cast(super.clone(), Base64Encoder.class);
        // The clone gets its own copy of encodeBuffer, so two encoders never write one array.
        clone1.encodeBuffer = Operators.cast(SystemArray.unwrap((SystemArray) SystemArray.wrap(encodeBuffer).cloneObject()), byte[].class);
        clone1.bitBuffer = bitBuffer;
        clone1.bitCount = bitCount;
        clone1.bufferIndex = bufferIndex;
        clone1.pendingCount = pendingCount;
        return clone1;
    }

    @Override
    final void transform(byte[] inBuff, int inOffset, int inLength, byte[] outBuff, int outOffset, int outLength,
                         boolean isFinal, TransformState state) {
        MimeDecoder.checkArguments(inBuff, inOffset, inLength, outBuff, outOffset, outLength);

        // Start offsets are stored so each exit can report consumed and produced as counts
        // relative to them.
        state.setConsumed(inOffset);
        state.setProduced(outOffset);

        // Flush characters of a group left over from the previous call
        if (pendingCount > 0) {
            int saved = MathHelper.min(pendingCount, outLength);
            for (int i2 = 0; i2 < saved; i2++) {
                outBuff[outOffset++] = encodeBuffer[bufferIndex++];
            }
            outLength -= saved;
            pendingCount -= saved;

            // Output filled before the leftover group was written, so no input is consumed this
            // call.
            if (pendingCount > 0) {
                state.setConsumed(0);
                state.setProduced(saved);
                state.setCompleted(false);
                return;
            }
            groupsOnLine++;

        } else if (bitCount > 0) {
            // Complete a partially filled input group
            while (bitCount < 3 && inLength > 0) {
                bitBuffer <<= 8;
                bitBuffer |= inBuff[inOffset++] & 0xFF;
                bitCount++;

                inLength--;
            }

            // Without a full group on a non-final call, the bytes just taken stay in bitBuffer and
            // nothing is produced.
            if (bitCount < 3 && !isFinal) {
                state.setConsumed(inOffset - state.getConsumed());
                state.setProduced(0);
                state.setCompleted(false);
                return;
            }

            encodePending();

            bufferIndex = 0;
            while (outLength > 0 && pendingCount > 0) {
                outBuff[outOffset++] = encodeBuffer[bufferIndex++];
                pendingCount--;
                outLength--;
            }

            if (pendingCount > 0) {
                state.setConsumed(inOffset - state.getConsumed());
                state.setProduced(outOffset - state.getProduced());
                state.setCompleted(false);
                return;
            }
            groupsOnLine++;
        }

        // An owed break or a full line gets CRLF before any new group; without room the call ends
        // incomplete.
        if (eof || lineGroups > 0 && groupsOnLine >= lineGroups) {
            int[] outOffsetRef = new int[]{outOffset}, outLengthRef = new int[]{outLength};
            boolean stop = !insertLineBreak(outBuff, outOffsetRef, outLengthRef);
            outOffset = outOffsetRef[0];
            outLength = outLengthRef[0];

            if (stop) {
                state.setConsumed(inOffset - state.getConsumed());
                state.setProduced(outOffset - state.getProduced());
                state.setCompleted(false);
                return;
            }
        }

        while (true) {
            // Number of whole 3-byte groups that fit into the input, output and current line
            int saved = MathHelper.min(inLength / 3, outLength / 4);

            if (lineGroups > 0) {
                saved = MathHelper.min(saved,
                        lineGroups - groupsOnLine);
            }

            if (saved < 1) {
                break;
            }

            for (int i2 = 0; i2 < saved; i2++) {
                bitBuffer = (inBuff[inOffset++] & 0xff) << 16;
                bitBuffer |= (inBuff[inOffset++] & 0xff) << 8;
                bitBuffer |= inBuff[inOffset++] & 0xff;

                outBuff[outOffset++] = MimeDecoder.Base64Alphabet.chars[(int) (bitBuffer >> 18)];
                outBuff[outOffset++] = MimeDecoder.Base64Alphabet.chars[(int) (bitBuffer >> 12 & 0x3f)];
                outBuff[outOffset++] = MimeDecoder.Base64Alphabet.chars[(int) (bitBuffer >> 6 & 0x3f)];
                outBuff[outOffset++] = MimeDecoder.Base64Alphabet.chars[(int) (bitBuffer & 0x3f)];
            }

            inLength -= saved * 3;
            outLength -= saved * 4;

            if (lineGroups > 0) {
                groupsOnLine += saved;

                if (groupsOnLine >= lineGroups) {
                    if (outLength > 1) {
                        outBuff[outOffset++] = '\r';
                        outBuff[outOffset++] = '\n';
                        outLength -= 2;
                        groupsOnLine = 0;
                    } else {
                        // The line is full but CRLF does not fit, so eof records the owed break
                        // and the call stops.
                        eof = true;
                        state.setConsumed(inOffset - state.getConsumed());
                        state.setProduced(outOffset - state.getProduced());
                        state.setCompleted(false);
                        return;
                    }
                }
            }
        }

        // Buffer the remaining bytes of an incomplete group
        if (outLength > 0 && inLength > 0) {
            bitBuffer = 0;
            bitCount = 0;

            while (bitCount < 3 && inLength > 0) {
                bitBuffer <<= 8;
                bitBuffer |= inBuff[inOffset++] & 0xFF;
                bitCount++;

                inLength--;
            }

            // A trailing 1- or 2-byte group is encoded only on the final call.
            if (bitCount == 3 || isFinal) {
                encodePending();

                bufferIndex = 0;
                while (outLength > 0 && pendingCount > 0) {
                    outBuff[outOffset++] = encodeBuffer[bufferIndex++];
                    pendingCount--;
                    outLength--;
                }
            }
        }

        // The final call ends with CRLF when the line has content, and always when lineGroups is
        // 0.
        if (isFinal && (groupsOnLine > 0 || lineGroups == 0)) {
            int[] outOffsetRef = new int[]{outOffset}, outLengthRef = new int[]{outLength};
            insertLineBreak(outBuff, outOffsetRef, outLengthRef);
            outOffset = outOffsetRef[0];
            outLength = outLengthRef[0];
        }

        state.setProduced(outOffset - state.getProduced());
        state.setConsumed(inOffset - state.getConsumed());
        // Complete needs all input consumed, nothing waiting in either buffer and no owed break.
        state.setCompleted(inLength == 0 && pendingCount == 0 && bitCount <= 0 && !eof);
    }

    @Override
    final void reset() {
        bufferIndex = pendingCount = groupsOnLine = bitCount = 0;
        bitBuffer = 0;
    }

    // Encodes the buffered bytes into encodeBuffer, padding with '='
    private void encodePending() {
        // Left-aligns a partial group in 24 bits: one byte 0x4D shifts by 16 to 0x4D0000, whose
        // first two 6-bit indices are 19 and 16.
        if (bitCount < 3) {
            bitBuffer <<= 8 * (3 - bitCount);
        }

        pendingCount = 0;

        // Writes bitCount + 1 characters, so 2 for one byte, 3 for two, 4 for three; remaining
        // slots get '=' (61).
        for (; bitCount >= 0; bitCount--, pendingCount++) {
            encodeBuffer[pendingCount] = MimeDecoder.Base64Alphabet.chars[(int) (bitBuffer >> 6 * (3 - pendingCount) & 0x3f)];
        }

        for (; pendingCount < 4; ) {
            encodeBuffer[pendingCount++] = 61;
        }
    }

    // Writes CRLF if there is room; otherwise remembers that a line break is still owed
    private boolean insertLineBreak(byte[] outBuff, int[] outOffsetRef, int[] outLengthRef) {
        if (outLengthRef[0] > 1) {
            outBuff[outOffsetRef[0]++] = '\r';
            outBuff[outOffsetRef[0]++] = '\n';
            groupsOnLine = 0;
            outLengthRef[0] -= 2;
            eof = false;
            return true;
        }
        eof = true;
        return false;
    }
}
