/*
 * Decodes bytes into chars with the Japanese code page table. Byte 142 and bytes 161 to 254 start
 * a two-byte character, and the rest map to one character each. A lead byte that ends a call stays
 * in the instance fields and pairs with the first byte of the next call, so the chunks of one
 * stream must go to one instance in order. With flush true, a dangling lead byte becomes the same
 * replacement character toSingleChar uses for unmapped bytes, and the state is cleared.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class JapaneseByteDecoder extends Decoder
{
    private CodePageTable charTable = CodePageTable.japanese;
    /**
     * These fields keep an unpaired lead byte between calls; leadByte is read only while
     * hasLeadByte is true.
     */
    byte leadByte;
    boolean hasLeadByte = false;

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        return getCharCount(bytes, index, count, false);
    }

    /**
     * The count comes from a real decode into a scratch array, so it moves the pending lead-byte
     * state just as getChars does.
     */
    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount, boolean flush)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (byteIndex < 0 || byteIndex > bytes.length)
        {
            throw new ArgumentOutOfRangeException("index");
        }
        if (byteCount < 0 || byteCount > bytes.length - byteIndex)
        {
            throw new ArgumentOutOfRangeException("count");
        }
        return this.getChars(bytes, byteIndex, byteCount, new char[byteCount], 0, flush);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return this.getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    /**
     * Returns only the chars written in this call, and an unpaired lead byte adds nothing yet.
     * Example: {0x41, 0xA4} with flush false returns 1 and holds 0xA4, and a next call with {0xA2}
     * returns 1, read from index 0xA4A2. The caller must size chars, because writing past its end
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length)
        {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length)
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        if (charIndex < 0 || charIndex > chars.length)
        {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        // Saved so the method can return the number written rather than the end index.
        final int start = charIndex;
        while (byteCount-- > 0)
        {
            final byte b = bytes[byteIndex++];
            if (this.hasLeadByte)
            {
                // A pending lead byte combines with this byte into one character.
                chars[charIndex++] = this.toDoubleChar(this.leadByte, b);
                this.hasLeadByte = false;
            }
            else if ((b & 0xFF) > 160 && (b & 0xFF) < 255 || (b & 0xFF) == 142)
            {
                // The byte waits here for its trail byte. Bytes 129 to 141, 143 to 160 and 255 do
                // not take this path and stay single.
                this.hasLeadByte = true;
                this.leadByte = b;
            }
            else
            {
                // Bytes 0 to 128, 129 to 141, 143 to 160 and 255 are decoded alone.
                chars[charIndex++] = this.toSingleChar(b);
            }
        }
        if (flush)
        {
            // An incomplete double-byte sequence at the end becomes a replacement character.
            if (this.hasLeadByte)
            {
                chars[charIndex++] = '\u30fb';
            }
            // A flushed call leaves the instance ready for a new stream.
            this.reset();
        }
        return charIndex - start;
    }

    /**
     * The stale leadByte value is left in place, but it is unreachable once the flag is false.
     */
    @Override
    public void reset()
    {
        super.reset();
        this.hasLeadByte = false;
    }

    /**
     * Bytes 0 to 128 map to the same code unit, and 160 and 255 each map to a fixed character. Any
     * other single byte, such as 129 or 150, gives the replacement character also used on flush.
     */
    private char toSingleChar(final byte b)
    {
        if ((b & 0xFF) <= 128)
        {
            return (char) (b & 0xFF);
        }
        if ((b & 0xFF) == 160)
        {
            return '\uf8f0';
        }
        if ((b & 0xFF) == 255)
        {
            return '\uf8f3';
        }
        return '\u30fb';
    }

    /**
     * The packed index runs from 0 to 65535: lead 0xA4 and trail 0xA2 give 0xA4A2, which is 42146.
     */
    private char toDoubleChar(final byte b1, final byte b2)
    {
        return (char) this.charTable.bytesToUnicode[(b1 & 0xFF) << 8 | (b2 & 0xFF)];
    }
}
