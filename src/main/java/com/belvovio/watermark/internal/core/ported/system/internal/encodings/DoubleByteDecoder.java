package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Decoder;

class DoubleByteDecoder extends Decoder {
    private CodePageTable decodeTable = CodePageTable.DOUBLE_BYTE;
    byte leadByte;
    /**
     * A lead byte can span calls. It is kept until the next byte arrives or a flushing call ends.
     */
    boolean hasLeadByte = false;

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        return getCharCount(bytes, byteIndex, byteCount, false);
    }

    /// <summary>
    /// Decodes a sequence of bytes from the given byte array, optionally flushing the
    /// state of the decoder afterwards.</summary>
    /// <param name="bytes">Byte array to decode</param>
    /// <param name="byteIndex">The index of the first byte to decode</param>
    /// <param name="byteCount">The number of bytes to decode</param>
    /// <param name="flush">Whether to flush the state of the decoder afterwards</param>
    /// <returns>The number of decoded characters.</returns>
    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
            throw new ArgumentOutOfRangeException("count");
        }

        // Decodes into a scratch array and returns only the count. A lead byte left at the end is
        // still kept unless flush is set.
        return getChars(bytes, byteIndex, byteCount, new char[byteCount], 0, flush);
    }

    /// <summary>
    /// Decodes a sequence of bytes from the given byte array into the given character array.</summary>
    /// <param name="bytes">The byte array to decode</param>
    /// <param name="byteIndex">The index of the first byte to decode.</param>
    /// <param name="byteCount">The number of bytes to decode</param>
    /// <param name="chars">Character array to hold the decoded characters.</param>
    /// <param name="charIndex">The index in the character array where the decoded characters should first be written.</param>
    /// <returns>The number of characters written to the character array.</returns>
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        int startCharIndex = charIndex;
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];
            if (hasLeadByte) {
                chars[charIndex++] = toCharPair(leadByte, b);
                hasLeadByte = false;
            } else {
				// Bytes 0x81 to 0xFE start a two-byte char. 0x80 and 0xFF stay single.
				if ((int)(b & 0xff) > 128 && (int)(b & 0xff) < 255)
                {
                    hasLeadByte = true;
                    leadByte = b;
                } else {
                    chars[charIndex++] = toChar(b);
                }
            }
        }

        if (flush) {
            if (hasLeadByte) {
                // A lead byte with no second byte becomes one '?'.
                chars[charIndex++] = '?';
            }
            reset();
        }

        int charCount = charIndex - startCharIndex;
        return charCount;
    }

    private char toChar(byte b) {
		if ((int)(b & 0xff) < 128)
            {
			return (char)b;
        } else if ((int)(b & 0xff) == 128) {
			// 0x80 maps to U+20AC and 0xFF to U+F8F5. Bytes below 0x80 keep their value.
			return (char) 0x20AC;
        } else if ((int)(b & 0xff) == 255) {
			return (char) 0xF8F5;
        } else {
            return '?';
        }
    }

    private char toCharPair(byte b1, byte b2) {
		// For example, 0x81 0x40 reads entry 0x8140. Indexes run from 0 to 0xFFFF.
		return (char)decodeTable.bytesToUnicode[((b1 & 0xFF) << 8) | (b2 & 0xFF)];
    }

    @Override
    public void reset() {
        super.reset();
        hasLeadByte = false;
    }
}
