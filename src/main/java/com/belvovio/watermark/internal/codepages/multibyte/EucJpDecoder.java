/*
 * Decodes bytes of code page 51932 into chars, and every method here ends up in the six-argument
 * getChars. Bytes 0xA1–0xFE and the byte 0x8E start a two-byte sequence. Such a lead is held in
 * pending and lead, then joined with the next byte, even one from a later call, and looked up in
 * the shared eucJp table. Every other byte maps on its own through decodeSingle. A flush writes
 * U+30FB for a lead left without its trail, then resets.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class EucJpDecoder extends Decoder {

    private EncodingTables table = EncodingTables.eucJp;
    /**
     * pending and lead persist between calls, so a lead at the end of one buffer pairs with the
     * first byte of the next.
     */
    boolean pending = false;
    byte lead;

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return getCharCount(bytes, index, count, false);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException("index");

        if (count < 0 || count > bytes.length - index)
            throw new ArgumentOutOfRangeException("count");

        // Counting runs a full decode into a scratch array of count chars, so it updates pending
        // and lead just as getChars does.
        return getChars(bytes, index, count, new char[count], 0, flush);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        return getChars(bytes, index, count, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        if (chars == null)
            throw new ArgumentNullException("chars");

        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        if (count < 0 || index + count > bytes.length)
            throw new ArgumentOutOfRangeException("byteCount");

        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        int len = 0;
        int charPos = charIndex;
        while (count-- > 0) {
            // Java bytes are signed, so i is sign-extended; each test masks with 0xFF before
            // comparing.
            int i = bytes[index++];
            if (pending) {
                chars[charIndex++] = decodeDouble(lead, (byte) i);
                pending = false;
            } else {
                // lead byte of a two-byte sequence
                if ((i & 0xFF) > 0xA0 && (i & 0xFF) < 0xFF || (i & 0xFF) == 0x8E) {
                    // Example: lead 0x8E followed by 0xB1 reads table entry 0x8EB1, and lead 0xA4
                    // with 0xA2 reads 0xA4A2.
                    pending = true;
                    lead = (byte) i;
                } else {
                    chars[charIndex++] = decodeSingle((byte) i);
                }
            }
        }

        if (flush) {
            if (pending) {
                // A lead with no trail at the end of a flushed input becomes U+30FB; without flush
                // it waits for the next call.
                chars[charIndex++] = (char) 0x30fb;
            }
            reset();
        }

        // The result counts only chars written by this call, measured from the starting charIndex.
        len = charIndex - charPos;

        return len;
    }

    @Override
    public void reset() {
        super.reset();
        pending = false;
    }

    /**
     * Bytes 0x00–0x80 pass through unchanged, 0xA0 becomes U+F8F0 and 0xFF becomes U+F8F3. The
     * non-lead bytes 0x81–0x9F other than 0x8E fall to U+30FB.
     */
    private char decodeSingle(byte b) {
        if ((b & 0xFF) <= 0x80)
            return (char) (b & 0xFF);
        else if ((b & 0xFF) == 0xA0)
            return (char) 0xf8f0;
        else if ((b & 0xFF) == 0xFF)
            return (char) 0xf8f3;

        return (char) 0x30fb;
    }

    private char decodeDouble(byte b1, byte b2) {
        // The lead fills the high byte of the index and the trail the low byte, so the index
        // ranges up to 0xFEFF.
        return (char) table.bytesToUnicode[((b1 & 0xFF) << 8) | (b2 & 0xFF)];
    }
}
