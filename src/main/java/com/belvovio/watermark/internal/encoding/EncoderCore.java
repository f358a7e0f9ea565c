/*
 * Encodes characters through a JDK CharsetEncoder set to report errors. Each character it cannot
 * encode goes to the DecoderFallback, and the characters the fallback's buffer gives are encoded
 * with the same charset. Every public method runs encode, which puts a held high surrogate in
 * front of the input and runs encodeAll. Only getBytes with a flush argument updates the held
 * surrogate and reuses one encoder. Counts and complete runs use a fresh encoder, but still
 * include the held surrogate. reset drops both.
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Encodes characters with a JDK charset. A character the charset cannot encode goes to the
 * fallback, and the characters its buffer gives are encoded in its place. A high surrogate that
 * ends a call without flush is kept for the next call.
 */
public class EncoderCore {
    private final Charset charset;
    private final DecoderFallback fallback;
    /**
     * This encoder is reused across stateful calls so its internal state carries over; it is
     * dropped after a flush or reset.
     */
    private CharsetEncoder stateful;
    /**
     * This is the high surrogate held back by the last stateful call made without flush. It goes
     * in front of the next call's input, counts included.
     */
    private char pendingHigh;
    private boolean hasPending;

    public EncoderCore(Charset charset, DecoderFallback fallback) {
        this.charset = charset;
        this.fallback = fallback;
    }

    /** The number of bytes the characters encode to, as a complete run. */
    public int getByteCount(char[] chars, int index, int count) {
        return encode(chars, index, count, null, 0, true, false);
    }

    /** Encodes the characters as a complete run; returns the number of bytes written. */
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return encode(chars, charIndex, charCount, bytes, byteIndex, true, false);
    }

    /** The number of bytes a call of getBytes with these arguments writes; no state changes. */
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        return encode(chars, index, count, null, 0, flush, false);
    }

    /** Encodes the characters, keeping an unfinished surrogate pair unless flush is set. */
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return encode(chars, charIndex, charCount, bytes, byteIndex, flush, true);
    }

    public void reset() {
        hasPending = false;
        stateful = null;
    }

    private int encode(char[] chars, int index, int count, byte[] bytes, int byteIndex, boolean flush, boolean keepState) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        int offset = hasPending ? 1 : 0;
        char[] input = new char[count + offset];
        if (hasPending) {
            input[0] = pendingHigh;
        }
        System.arraycopy(chars, index, input, offset, count);
        int end = input.length;
        boolean newPending = false;
        char newHigh = 0;
        // Without flush, a trailing high surrogate may be half of a pair split across calls, so it
        // is cut off the encoded range and held for the next call.
        if (!flush && end > 0 && Character.isHighSurrogate(input[end - 1])) {
            newPending = true;
            newHigh = input[end - 1];
            end--;
        }
        // A count (keepState false) runs on an encoder of its own, so the state is left as it was.
        CharsetEncoder encoder = keepState ? stateEncoder() : newEncoder();
        // The held surrogate shifts input by offset, so fallback indexes are rebased. For example,
        // index 5 with a held surrogate gives baseIndex 4, and input position 0 reports index 4.
        byte[] result = encodeAll(encoder, input, end, index - offset, flush);
        // Only the stateful path commits the new held surrogate, so a count with the same
        // arguments matches a later getBytes.
        if (keepState) {
            hasPending = newPending;
            pendingHigh = newHigh;
            if (flush) {
                stateful = null;
            }
        }
        if (bytes != null) {
            if (byteIndex < 0 || byteIndex > bytes.length) {
                throw new ArgumentOutOfRangeException("byteIndex");
            }
            if (bytes.length - byteIndex < result.length) {
                throw new ArgumentException("The output byte buffer is too small to contain the encoded data.");
            }
            System.arraycopy(result, 0, bytes, byteIndex, result.length);
        }
        return result.length;
    }

    private CharsetEncoder newEncoder() {
        return charset.newEncoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
    }

    private CharsetEncoder stateEncoder() {
        if (stateful == null) {
            stateful = newEncoder();
        }
        return stateful;
    }

    /**
     * Loops until underflow. Overflow drains and continues. An error result consumes its
     * cr.length() characters one at a time through the fallback buffer, and charset.getBytes
     * encodes the gathered replacement, substituting the charset's default replacement for
     * anything it cannot encode.
     */
    private byte[] encodeAll(CharsetEncoder encoder, char[] input, int end, int baseIndex, boolean flush) {
        CharBuffer in = CharBuffer.wrap(input, 0, end);
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        // The buffer holds at least 16 bytes and is sized at end times the maximum bytes per char
        // plus 16. For example, 10 chars at 3 bytes each give 46.
        ByteBuffer out = ByteBuffer.allocate(Math.max(16, (int) (end * encoder.maxBytesPerChar()) + 16));
        DecoderFallbackBuffer buffer = null;
        while (true) {
            CoderResult cr = encoder.encode(in, out, flush);
            if (cr.isOverflow()) {
                drain(out, result);
                continue;
            }
            if (cr.isUnderflow()) {
                break;
            }
            int length = cr.length();
            StringBuilder replacement = new StringBuilder();
            for (int i = 0; i < length; i++) {
                int position = in.position();
                char bad = in.get();
                if (buffer == null) {
                    buffer = fallback.createFallbackBuffer();
                }
                if (buffer.fallback(bad, baseIndex + position)) {
                    while (buffer.getMaxCharCount() > 0) {
                        replacement.append(buffer.getNextChar());
                    }
                }
                // The buffer is reset after each bad character so the next one starts empty. A
                // fallback that returns false adds nothing.
                buffer.reset();
            }
            drain(out, result);
            byte[] replaced = replacement.toString().getBytes(charset);
            result.write(replaced, 0, replaced.length);
        }
        // Flush lets the encoder write any closing bytes its state needs, draining and retrying
        // while the buffer overflows.
        if (flush) {
            while (encoder.flush(out).isOverflow()) {
                drain(out, result);
            }
        }
        drain(out, result);
        return result.toByteArray();
    }

    /**
     * The buffer is never flipped, so position marks how many bytes were written.
     */
    private static void drain(ByteBuffer out, ByteArrayOutputStream result) {
        result.write(out.array(), 0, out.position());
        out.clear();
    }
}
