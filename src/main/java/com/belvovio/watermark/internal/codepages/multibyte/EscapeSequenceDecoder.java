package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * A decoder of ISO-2022 text whose escape sequences the subclass recognises (matchEscape, one byte
 * a call). A completed sequence switches to the set it designates; SO and SI switch the
 * half-width katakana of JIS X 0201 on and off. JIS X 0208 pairs are read through the JDK's
 * JIS X 0208 charset. Bytes of a sequence that fails to complete are read as ASCII. A call
 * without flush keeps its state (set, shift, unfinished pair or sequence) for the next call.
 */
abstract class EscapeSequenceDecoder extends Decoder {
    private static char[] jisX0208;

    private EscapeCharset charset = EscapeCharset.ASCII;
    private boolean shifted;
    private final byte[] seq = new byte[4];
    private int cnt;
    private int lead = -1;

    /**
     * Checks one more byte of an escape sequence; cnt bytes are already collected in seq. Sets
     * disablesEscape[0] when the byte completes a sequence, and charset[0] to the set it designates.
     */
    protected abstract boolean matchEscape(byte[] seq, int cnt, byte b, boolean[] disablesEscape, EscapeCharset[] charset);

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return getCharCount(bytes, index, count, false);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        checkBytes(bytes, index, count);
        // Counting leaves the state as it was.
        EscapeCharset savedCharset = charset;
        boolean savedShifted = shifted;
        byte[] savedSeq = seq.clone();
        int savedCnt = cnt;
        int savedLead = lead;
        int n = decode(bytes, index, count, new char[count + seq.length], 0, flush);
        charset = savedCharset;
        shifted = savedShifted;
        System.arraycopy(savedSeq, 0, seq, 0, seq.length);
        cnt = savedCnt;
        lead = savedLead;
        return n;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        checkBytes(bytes, byteIndex, byteCount);
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        return decode(bytes, byteIndex, byteCount, chars, charIndex, flush);
    }

    private static void checkBytes(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
    }

    private int decode(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush) {
        int pos = charIndex;
        boolean[] disablesEscape = new boolean[1];
        EscapeCharset[] designated = new EscapeCharset[1];
        for (int k = index; k < index + count; k++) {
            byte b = bytes[k];
            if (cnt > 0 || b == 0x1B) {
                if (matchEscape(seq, cnt, b, disablesEscape, designated)) {
                    seq[cnt++] = b;
                    if (disablesEscape[0]) {
                        charset = designated[0];
                        shifted = false;
                        lead = -1;
                        cnt = 0;
                    }
                    continue;
                }
                // Not a sequence after all: its bytes are text.
                for (int j = 0; j < cnt; j++) {
                    chars[pos++] = (char) (seq[j] & 0xFF);
                }
                cnt = 0;
                if (b == 0x1B) {
                    k--;
                    continue;
                }
            }
            int v = b & 0xFF;
            if (v == 0x0E) {
                shifted = true;
            } else if (v == 0x0F) {
                shifted = false;
            } else if (v < 0x21 || v == 0x7F) {
                // Controls and space stand for themselves in every set.
                if (lead >= 0) {
                    chars[pos++] = '?';
                    lead = -1;
                }
                chars[pos++] = (char) v;
            } else if (v >= 0xA1 && v <= 0xDF) {
                // Eight-bit half-width katakana.
                chars[pos++] = (char) (0xFF61 + (v - 0xA1));
            } else if (shifted || charset == EscapeCharset.JIS_X_0201) {
                chars[pos++] = v <= 0x5F ? (char) (0xFF40 + v) : '?';
            } else if (charset == EscapeCharset.JIS_X_0208) {
                if (lead < 0) {
                    lead = v;
                } else {
                    chars[pos++] = decodePair(lead, v);
                    lead = -1;
                }
            } else {
                chars[pos++] = v < 0x80 ? (char) v : '?';
            }
        }
        if (flush) {
            for (int j = 0; j < cnt; j++) {
                chars[pos++] = (char) (seq[j] & 0xFF);
            }
            if (lead >= 0) {
                chars[pos++] = '?';
            }
            reset();
        }
        return pos - charIndex;
    }

    private static char decodePair(int first, int second) {
        if (first < 0x21 || first > 0x7E || second < 0x21 || second > 0x7E) {
            return '?';
        }
        return table()[(first - 0x21) * 94 + (second - 0x21)];
    }

    private static synchronized char[] table() {
        if (jisX0208 == null) {
            char[] t = new char[94 * 94];
            CharsetDecoder decoder = Charset.forName("x-JIS0208").newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
            byte[] pair = new byte[2];
            for (int i = 0; i < t.length; i++) {
                pair[0] = (byte) (0x21 + i / 94);
                pair[1] = (byte) (0x21 + i % 94);
                t[i] = '?';
                try {
                    CharBuffer c = decoder.reset().decode(ByteBuffer.wrap(pair));
                    if (c.remaining() == 1) {
                        t[i] = c.get(0);
                    }
                } catch (CharacterCodingException e) {
                    // no char for this pair: '?' stays
                }
            }
            jisX0208 = t;
        }
        return jisX0208;
    }

    @Override
    public void reset() {
        super.reset();
        charset = EscapeCharset.ASCII;
        shifted = false;
        cnt = 0;
        lead = -1;
    }
}
