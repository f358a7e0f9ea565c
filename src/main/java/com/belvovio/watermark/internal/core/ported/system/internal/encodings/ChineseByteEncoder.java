/*
 * Encodes chars into Chinese code page bytes by looking each char up in a table that gives one or
 * two bytes for it. No state is kept between chars, so flush only triggers the base reset.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class ChineseByteEncoder extends Encoder
{
    private CodePageTable byteTable = CodePageTable.chinese;

    /**
     * Counts by encoding into a scratch buffer of 2 * charCount + 2 bytes. That is enough because
     * toBytes returns at most two bytes per char.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush)
    {
        return this.getBytes(chars, charIndex, charCount, new byte[charCount * 2 + 2], 0, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length)
        {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex)
        {
            throw new ArgumentOutOfRangeException("charCount");
        }
        if (byteIndex < 0 || byteIndex > bytes.length)
        {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        // end is one past the last char to encode, and start lets the method return only the bytes
        // written in this call.
        final int end = charIndex + charCount;
        final int start = byteIndex;
        for (int i = charIndex; i < end; ++i, charCount--)
        {
            // Each char's one or two bytes are copied straight to the output. Writes past the end
            // of bytes throw ArrayIndexOutOfBoundsException, so the caller must leave room.
            for (final byte b : this.toBytes(chars[i]))
            {
                bytes[byteIndex++] = b;
            }
        }
        if (flush)
        {
            this.reset();
        }
        return byteIndex - start;
    }

    // The table holds two bytes per character; a zero first byte means a single-byte code.
    private byte[] toBytes(final char ch)
    {
        // The char's code unit picks a pair of entries: for code 0x41 they are at 2 * 0x41 = 130
        // and 131.
        final int b1 = this.byteTable.unicodeToBytes[ch * 2];
        final int b2 = this.byteTable.unicodeToBytes[ch * 2 + 1];
        // The byte casts keep the low 8 bits of each table entry.
        return (byte[]) ((b1 != 0) ? new byte[] {
                (byte) b1,
                (byte) b2
        } : new byte[] {
                (byte) b2
        });
    }
}
