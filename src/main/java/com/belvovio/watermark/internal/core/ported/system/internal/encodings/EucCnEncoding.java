/*
 * Offers the Chinese byte encoder and decoder through the Encoding API and passes 51936 to the
 * base constructor. Each call checks its arguments, then hands the work to a fresh
 * ChineseByteEncoder or ChineseByteDecoder with flush set to true. As a result, no state carries
 * from one call to the next, and a dangling lead byte always ends as '?'. The array-returning
 * overloads fill a scratch buffer sized by getMaxByteCount or getMaxCharCount, then copy out
 * exactly the length produced.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class EucCnEncoding extends Encoding
{
    public EucCnEncoding()
    {
        super(51936);
    }

    /**
     * Each char encodes to at most two bytes, so 2 * charCount plus 2 spare bytes bounds the
     * output; 3 chars give 8.
     */
    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount");
        }
        return charCount * 2 + 2;
    }

    /**
     * A fresh decoder writes at most one char per byte, and a final '?' only takes the place of a
     * lead byte that made no char, so byteCount + 1 is never short; 4 bytes give 5.
     */
    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        return byteCount + 1;
    }

    /**
     * Once the arguments are checked, a throwaway encoder does the counting with flush true.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        if (charIndex < 0 || charIndex > chars.length)
        {
            throw new ArgumentOutOfRangeException("index");
        }
        if (charCount < 0 || charCount > chars.length - charIndex)
        {
            throw new ArgumentOutOfRangeException("count");
        }
        return this.getEncoder().getByteCount(chars, charIndex, charCount, true);
    }

    @Override
    public byte[] getBytes(char[] chars)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        return this.getBytes(chars, 0, chars.length);
    }

    @Override
    public byte[] getBytes(char[] chars, int charIndex, int charCount)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        if (charIndex < 0 || charIndex > chars.length)
        {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex)
        {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // For 3 chars this buffer holds 8 bytes, and if they encode to 5 bytes, only those 5 are
        // copied out.
        final byte[] i = new byte[this.getMaxByteCount(charCount)];
        final int byteCount = this.getBytes(chars, charIndex, charCount, i, 0);
        final byte[] bytes = new byte[byteCount];
        System.arraycopy(i, 0, bytes, 0, byteCount);
        return bytes;
    }

    /**
     * Writes into the caller's array through a fresh encoder, which checks the arguments and
     * returns the number of bytes written.
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        return this.getEncoder().getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (byteIndex < 0 || byteIndex > bytes.length)
        {
            throw new ArgumentOutOfRangeException("index");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length)
        {
            throw new ArgumentOutOfRangeException("count");
        }
        // Counting decodes through a fresh decoder, so the result includes a '?' for a trailing
        // lead byte.
        return this.getDecoder().getCharCount(bytes, byteIndex, byteCount, true);
    }

    @Override
    public char[] getChars(byte[] bytes)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        return this.getChars(bytes, 0, bytes.length);
    }

    @Override
    public char[] getChars(byte[] bytes, int byteIndex, int byteCount)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (byteIndex < 0 || bytes.length < byteIndex)
        {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || bytes.length < byteIndex + byteCount)
        {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // For bytes {0x41, 0xB0, 0xA1} this buffer holds 4 chars, and 2 are copied out: 'A' and
        // the char at table index 0xB0A1.
        final char[] i = new char[this.getMaxCharCount(byteCount)];
        final int charCount = this.getChars(bytes, byteIndex, byteCount, i, 0);
        final char[] chars = new char[charCount];
        System.arraycopy(i, 0, chars, 0, charCount);
        return chars;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return this.getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    /**
     * Both factories return a new instance on each call, which keeps the calls of this class
     * independent of each other.
     */
    @Override
    public Encoder getEncoder()
    {
        return new ChineseByteEncoder();
    }

    @Override
    public Decoder getDecoder()
    {
        return new ChineseByteDecoder();
    }
}
