/*
 * Implements UTF-7 as a JDK Charset so it can be used wherever a Charset is. newDecoder and
 * newEncoder each make a fresh coder whose fields carry an open base64 run from one loop call to
 * the next, so input split over buffers is handled as one stream. The encoder closes a run left
 * open only in implFlush, so its output is complete only after flushing.
 */
package com.belvovio.watermark.internal.encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * UTF-7 (RFC 2152), which the JDK does not provide. Directly encoded characters stand as
 * themselves; any other run is written as modified base64 of its UTF-16 units between '+' and
 * '-', and "+-" stands for '+'. With allowOptionals the optional direct characters
 * (!"#$%&*;<=>@[]^_`{|}) are written as they are, otherwise in base64.
 */
public final class Utf7Charset extends Charset {
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String DIRECT = "'(),-./:?";
    private static final String OPTIONAL = "!\"#$%&*;<=>@[]^_`{|}";

    private final boolean allowOptionals;

    public Utf7Charset(boolean allowOptionals) {
        super(allowOptionals ? "X-UTF-7-OPTIONALS" : "UTF-7", null);
        this.allowOptionals = allowOptionals;
    }

    @Override
    public boolean contains(Charset cs) {
        return true;
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new Utf7Decoder(this);
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new Utf7Encoder(this, allowOptionals);
    }

    private static int base64Value(int b) {
        // The 6-bit value of a base64 byte is its index in BASE64, else -1; bytes of 128 and above
        // are rejected before the search.
        return b < 128 ? BASE64.indexOf(b) : -1;
    }

    private static boolean isDirect(char c, boolean optionals) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                || c == ' ' || c == '\t' || c == '\r' || c == '\n' || DIRECT.indexOf(c) >= 0
                || (optionals && OPTIONAL.indexOf(c) >= 0);
    }

    private static final class Utf7Decoder extends CharsetDecoder {
        private boolean inBase64;
        /**
         * True only between a '+' and the first base64 digit after it, which is how "+-" is told
         * apart from a run that ends in '-'.
         */
        private boolean justShifted;
        /**
         * Holds the bits not yet emitted as a UTF-16 unit, bitCount of them, always fewer than 16
         * after each byte.
         */
        private int bits;
        private int bitCount;

        Utf7Decoder(Charset charset) {
            super(charset, 1f, 1f);
        }

        @Override
        protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
            while (in.hasRemaining()) {
                // One byte yields at most one char, so a single free slot is enough before reading
                // it.
                if (!out.hasRemaining()) {
                    return CoderResult.OVERFLOW;
                }
                int position = in.position();
                int b = in.get() & 0xFF;
                if (b >= 0x80) {
                    // Not a UTF-7 byte: it goes to the fallback.
                    in.position(position);
                    // The byte is left unread and the run is closed, so base64 after the bad byte
                    // is read as direct text.
                    endBase64();
                    return CoderResult.malformedForLength(1);
                }
                if (!inBase64) {
                    if (b == '+') {
                        inBase64 = true;
                        justShifted = true;
                        bits = 0;
                        bitCount = 0;
                    } else {
                        out.put((char) b);
                    }
                    continue;
                }
                int value = base64Value(b);
                if (value >= 0) {
                    bits = (bits << 6) | value;
                    bitCount += 6;
                    justShifted = false;
                    // For "+AGE-": A, G and E give 0, 6 and 4; after E there are 18 bits, so the
                    // unit is the top 16, 0x61 'a', and 2 zero bits remain.
                    if (bitCount >= 16) {
                        bitCount -= 16;
                        out.put((char) ((bits >> bitCount) & 0xFFFF));
                    }
                    bits &= (1 << bitCount) - 1;
                    continue;
                }
                // Any other byte ends the base64 run; a '-' there is absorbed ("+-" is '+').
                boolean shifted = justShifted;
                // Bits left over when a run ends are dropped; that is where the encoder's zero
                // padding lands.
                endBase64();
                if (b == '-') {
                    if (shifted) {
                        out.put('+');
                    }
                } else {
                    out.put((char) b);
                }
            }
            return CoderResult.UNDERFLOW;
        }

        private void endBase64() {
            inBase64 = false;
            justShifted = false;
            bits = 0;
            bitCount = 0;
        }

        @Override
        protected void implReset() {
            endBase64();
        }
    }

    private static final class Utf7Encoder extends CharsetEncoder {
        private final boolean optionals;
        private boolean inBase64;
        private int bits;
        private int bitCount;

        Utf7Encoder(Charset charset, boolean optionals) {
            super(charset, 3f, 5f);
            this.optionals = optionals;
        }

        @Override
        protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
            while (in.hasRemaining()) {
                // Five bytes is more than any one char writes: at most a padding digit, '-' and
                // the char, or '+' and three base64 digits.
                if (out.remaining() < 5) {
                    return CoderResult.OVERFLOW;
                }
                char c = in.get();
                if (isDirect(c, optionals)) {
                    if (inBase64) {
                        // The '-' is written only when the direct char could be read as a base64
                        // digit or as the terminator; a '.' or a space ends the run by itself.
                        closeBase64(out, base64Value(c) >= 0 || c == '-');
                    }
                    out.put((byte) c);
                } else if (c == '+' && !inBase64) {
                    out.put((byte) '+');
                    out.put((byte) '-');
                } else {
                    if (!inBase64) {
                        out.put((byte) '+');
                        inBase64 = true;
                        bits = 0;
                        bitCount = 0;
                    }
                    // For '~' (0x7E): '+', then 'A' (0) and 'H' (7) from 12 of the 16 bits; the 4
                    // bits left, 1110, are padded at close to '4', giving "+AH4-".
                    bits = (bits << 16) | c;
                    bitCount += 16;
                    while (bitCount >= 6) {
                        bitCount -= 6;
                        out.put((byte) BASE64.charAt((bits >> bitCount) & 0x3F));
                    }
                    bits &= (1 << bitCount) - 1;
                }
            }
            return CoderResult.UNDERFLOW;
        }

        /** Writes the bits left (padded with zero bits) and, when asked, the closing '-'. */
        private void closeBase64(ByteBuffer out, boolean withMinus) {
            if (bitCount > 0) {
                out.put((byte) BASE64.charAt((bits << (6 - bitCount)) & 0x3F));
            }
            if (withMinus) {
                out.put((byte) '-');
            }
            inBase64 = false;
            bits = 0;
            bitCount = 0;
        }

        @Override
        protected CoderResult implFlush(ByteBuffer out) {
            if (inBase64) {
                if (out.remaining() < 2) {
                    return CoderResult.OVERFLOW;
                }
                closeBase64(out, true);
            }
            return CoderResult.UNDERFLOW;
        }

        @Override
        protected void implReset() {
            inBase64 = false;
            bits = 0;
            bitCount = 0;
        }

        @Override
        public boolean canEncode(char c) {
            // Every char is accepted; a surrogate pair is written as two separate UTF-16 units in
            // base64.
            return true;
        }
    }
}
