package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes with a JDK charset. Bytes the charset cannot decode go to the fallback, and the
 * characters its buffer gives stand in their place. Without flush, the bytes of an unfinished
 * sequence (and the charset's state) are kept for the next call.
 */
public class DecoderCore {
    private final Charset charset;
    private final EncoderFallback fallback;
    private CharsetDecoder stateful;
    private byte[] pending = new byte[0];

    public DecoderCore(Charset charset, EncoderFallback fallback) {
        this.charset = charset;
        this.fallback = fallback;
    }

    /** The number of characters the bytes decode to, as a complete run. */
    public int getCharCount(byte[] bytes, int index, int count) {
        return decode(bytes, index, count, null, 0, true, false);
    }

    /** Decodes the bytes as a complete run; returns the number of characters written. */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return decode(bytes, byteIndex, byteCount, chars, charIndex, true, false);
    }

    /** The number of characters a call of getChars with these arguments writes; no state changes. */
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        return decode(bytes, index, count, null, 0, flush, false);
    }

    /** Decodes the bytes, keeping an unfinished sequence unless flush is set. */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        return decode(bytes, byteIndex, byteCount, chars, charIndex, flush, true);
    }

    public void reset() {
        pending = new byte[0];
        stateful = null;
    }

    private int decode(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush, boolean keepState) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        byte[] input = new byte[pending.length + count];
        System.arraycopy(pending, 0, input, 0, pending.length);
        System.arraycopy(bytes, index, input, pending.length, count);
        // A count (keepState false) runs on a decoder of its own, so the state is left as it was.
        CharsetDecoder decoder = keepState ? stateDecoder() : newDecoder();
        ByteBuffer in = ByteBuffer.wrap(input);
        StringBuilder result = new StringBuilder();
        CharBuffer out = CharBuffer.allocate(Math.max(16, (int) (input.length * decoder.maxCharsPerByte()) + 16));
        FallbackBuffer buffer = null;
        int baseIndex = index - pending.length;
        while (true) {
            CoderResult cr = decoder.decode(in, out, flush);
            if (cr.isOverflow()) {
                drain(out, result);
                continue;
            }
            if (cr.isUnderflow()) {
                break;
            }
            int position = in.position();
            byte[] bad = new byte[cr.length()];
            in.get(bad);
            if (buffer == null) {
                buffer = fallback.createDecoder();
            }
            drain(out, result);
            if (buffer.fallback(bad, baseIndex + position)) {
                while (buffer.getMaxCharCount() > 0) {
                    result.append(buffer.getNextChar());
                }
            }
            buffer.reset();
        }
        if (flush) {
            while (decoder.flush(out).isOverflow()) {
                drain(out, result);
            }
        }
        drain(out, result);
        if (keepState) {
            pending = new byte[in.remaining()];
            in.get(pending);
            if (flush) {
                stateful = null;
            }
        }
        if (chars != null) {
            if (charIndex < 0 || charIndex > chars.length) {
                throw new ArgumentOutOfRangeException("charIndex");
            }
            if (chars.length - charIndex < result.length()) {
                throw new ArgumentException("The output char buffer is too small to contain the decoded characters.");
            }
            result.getChars(0, result.length(), chars, charIndex);
        }
        return result.length();
    }

    private CharsetDecoder newDecoder() {
        return charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
    }

    private CharsetDecoder stateDecoder() {
        if (stateful == null) {
            stateful = newDecoder();
        }
        return stateful;
    }

    private static void drain(CharBuffer out, StringBuilder result) {
        out.flip();
        result.append(out);
        out.clear();
    }
}
