package com.belvovio.watermark.internal.codepages.multibyte;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * An ISO-2022-JP encoder that writes the chars of a one-byte set of its own (those that the
 * subclass's encodeChar takes) with that set's codes. Runs of other chars go through the JDK's
 * ISO-2022-JP encoder, which ends each run in ASCII ('?' for a char it has no code for); a run of
 * the subclass's chars is put between SO and SI, or between ESC ( I and ESC ( B, as getMode says.
 * Every call ends in ASCII, so nothing carries over between calls.
 */
abstract class StatefulEncoder extends Encoder {
    private static final Charset ISO_2022_JP = Charset.forName("ISO-2022-JP");

    protected abstract EncoderMode getMode();

    protected abstract byte[] encodeChar(char ch);

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        return encode(chars, index, count).length;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        byte[] encoded = encode(chars, charIndex, charCount);
        System.arraycopy(encoded, 0, bytes, byteIndex, encoded.length);
        if (flush) {
            reset();
        }
        return encoded.length;
    }

    private byte[] encode(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        CharsetEncoder jis = ISO_2022_JP.newEncoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int end = index + count;
        int i = index;
        while (i < end) {
            int start = i;
            if (ownCode(chars[i]) != null) {
                openRun(out);
                byte[] code;
                while (i < end && (code = ownCode(chars[i])) != null) {
                    out.write(code, 0, code.length);
                    i++;
                }
                closeRun(out);
            } else {
                while (i < end && ownCode(chars[i]) == null) {
                    i++;
                }
                try {
                    ByteBuffer run = jis.reset().encode(CharBuffer.wrap(chars, start, i - start));
                    out.write(run.array(), run.arrayOffset() + run.position(), run.remaining());
                } catch (CharacterCodingException e) {
                    // REPLACE never reports
                    throw new IllegalStateException(e);
                }
            }
        }
        return out.toByteArray();
    }

    /** The code of the char in the subclass's set, or null where the set has none. */
    private byte[] ownCode(char c) {
        try {
            return encodeChar(c);
        } catch (ArgumentOutOfRangeException e) {
            return null;
        }
    }

    private void openRun(ByteArrayOutputStream out) {
        if (getMode() == EncoderMode.SHIFT) {
            out.write(0x0E);
        } else {
            out.write(0x1B);
            out.write(0x28);
            out.write(0x49);
        }
    }

    private void closeRun(ByteArrayOutputStream out) {
        if (getMode() == EncoderMode.SHIFT) {
            out.write(0x0F);
        } else {
            out.write(0x1B);
            out.write(0x28);
            out.write(0x42);
        }
    }
}
