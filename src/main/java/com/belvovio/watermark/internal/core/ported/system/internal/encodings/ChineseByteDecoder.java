/*
 * Decodes bytes into chars with the Chinese code page table. Bytes 129 to 254 start a two-byte
 * character, and every other byte maps to one character by itself. A lead byte that comes last in
 * a call is held in the instance fields and joined with the first byte of the next call, so the
 * chunks of one stream must go to one instance in order. A true flush ends the stream: a dangling
 * lead byte is written as '?' and the state is cleared.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class ChineseByteDecoder extends Decoder
{
    private CodePageTable charTable = CodePageTable.chinese;
    /**
     * These two fields carry an unfinished two-byte sequence across calls; leadByte matters only
     * while hasLeadByte is true.
     */
    byte leadByte;
    boolean hasLeadByte = false;

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        return getCharCount(bytes, index, count, false);
    }

    /**
     * Counts by running a full decode into a scratch array of byteCount chars, so it also changes
     * the pending lead-byte state exactly as getChars would.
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
     * Returns the chars written by this call, and a lead byte taken but not yet paired is not
     * counted. Example: {0x41, 0xB0} with flush false returns 1 and keeps 0xB0 pending, and a
     * later call with {0xA1} returns 1, the char at table index 0xB0A1. Writes past the end of
     * chars throw ArrayIndexOutOfBoundsException, so the caller must leave room.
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
        // Kept so the result is the count written here, not the final index.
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
            else if ((b & 0xFF) > 128 && (b & 0xFF) < 255)
            {
                // This byte produces no char until the next byte arrives, which may be in the next
                // call.
                this.hasLeadByte = true;
                this.leadByte = b;
            }
            else
            {
                // Only bytes 0 to 128 and 255 reach this branch.
                chars[charIndex++] = this.toSingleChar(b);
            }
        }
        if (flush)
        {
            // An incomplete double-byte sequence at the end becomes a replacement character.
            if (this.hasLeadByte)
            {
                chars[charIndex++] = '?';
            }
            // Clearing state after a flush lets the same instance start a new stream.
            this.reset();
        }
        return charIndex - start;
    }

    /**
     * leadByte keeps its old value after this, but the cleared flag means it is never read.
     */
    @Override
    public void reset()
    {
        super.reset();
        this.hasLeadByte = false;
    }

    /**
     * Bytes 0 to 127 map to the same code unit, 128 to the euro sign and 255 to a fixed character,
     * and any other byte gives '?'.
     */
    private char toSingleChar(final byte b)
    {
        if ((b & 0xFF) < 128)
        {
            return (char) (b & 0xFF);
        }
        if ((b & 0xFF) == 128)
        {
            return '€';
        }
        if ((b & 0xFF) == 255)
        {
            return '\uf8f5';
        }
        return '?';
    }

    /**
     * Packs lead and trail into one index from 0 to 65535: lead 0xB0 and trail 0xA1 give 0xB0A1,
     * which is 45217.
     */
    private char toDoubleChar(final byte b1, final byte b2)
    {
        return (char) this.charTable.bytesToUnicode[(b1 & 0xFF) << 8 | (b2 & 0xFF)];
    }
}
