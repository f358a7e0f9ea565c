package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.Encoding;

public class EucJpEncoding extends Encoding {
    public EucJpEncoding() {
        // Code page number passed to the base encoding.
        super(51932);
    }

    /// Calculates the maximum number of bytes
    /// produced by encoding the specified number of characters.
    ///<value>
    /// The maximum number of bytes produced by encoding the specified number of characters.
    ///
    ///</value> <param name="charCount">The number of characters to encode.</param> <exception cref="T:System.ArgumentOutOfRangeException">
    ///charCount was less than 0.</exception>
    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // For example, 5 chars allow at most 12 bytes. getBytes relies on this to size its scratch
        // buffer.
        return charCount * 2 + 2;
    }

    /// Calculates the maximum number of characters
    /// produced by decoding the specified number of bytes.
    ///<value>
    /// The maximum number of characters produced by decoding the specified number of bytes.
    ///
    ///</value> <param name="byteCount">The number of bytes to decode.</param> <exception cref="T:System.ArgumentOutOfRangeException">
    ///byteCount was less than 0.</exception>
    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // For example, 8 bytes allow at most 9 chars. getChars relies on this to size its scratch
        // buffer.
        return byteCount + 1;
    }

    /// Calculates the number of bytes produced
    /// by encoding a set of characters from the specified character array.
    ///<value>
    /// The number of bytes produced by encoding the specified characters.
    ///
    ///</value> <param name="chars">The character array containing the set of characters to encode.</param><param name="index">The index of the first character to encode.</param><param name="count">The number of characters to encode.</param>
    /// <exception cref="T:System.ArgumentNullException">chars is null.</exception><exception cref="T:System.ArgumentOutOfRangeException">index or count is less than zero. -or-index and count do not denote a valid range in chars.</exception>
    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }

        // getEncoder returns a new encoder on every call, and flush is true. The count therefore
        // covers one complete block, with no state kept from earlier calls.
        return getEncoder().getByteCount(chars, index, count, true);
    }

    /// Encodes all characters in the specified character array into a sequence of bytes.
    ///<value>
    /// A byte array containing the results of encoding the specified set of characters.
    ///
    ///</value> <param name="chars">The character array containing the characters to encode.</param>
    /// <exception cref="T:System.ArgumentNullException">chars is null.</exception>
    @Override
    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // An empty array gives an empty result.
        return this.getBytes(chars, 0, chars.length);
    }

    /// Encodes a set of characters from the specified
    /// character array into a sequence of bytes.
    ///<value>
    /// A byte array containing the results of encoding the specified set of characters.
    ///
    ///</value> <param name="chars">The character array containing the characters to encode.</param><param name="index">The index of the first character to encode.</param><param name="count">The number of characters to encode.</param>
    /// <exception cref="T:System.ArgumentNullException">chars is null.</exception><exception cref="T:System.ArgumentOutOfRangeException">index or count is less than zero. -or-index and count do not denote a valid range in chars.</exception>
    @Override
    public byte[] getBytes(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        byte[] bytes = new byte[this.getMaxByteCount(count)];
        // Encodes into a buffer sized for the worst case and then copies out the bytes actually
        // written. For example, 3 chars get a 8-byte buffer that may be trimmed to 3.
        int byteCount = this.getBytes(chars, index, count, bytes, 0);

        // Instead of getting maximum byte count, we encode characters,
        // so we must trim extra bytes
        byte[] buffer = new byte[byteCount];
        System.arraycopy(bytes, 0, buffer, 0, byteCount);
        return buffer;
    }

    /// Encodes a set of characters from the
    /// specified character array into the specified byte array.
    ///<value>
    /// The actual number of bytes written into bytes.
    ///
    ///</value> <param name="chars">The character array containing the set of characters to encode.</param><param name="charIndex">The index of the first character to encode.</param><param name="count">The number of characters to encode.</param><param name="bytes">The byte array to contain the resulting sequence of bytes.</param><param name="byteIndex">The index at which to start writing the resulting sequence of bytes.</param>
    @Override
    public int getBytes(char[] chars, int charIndex, int count, byte[] bytes, int byteIndex) {
        // A new encoder per call with flush set, so every call stands alone.
        return this.getEncoder().getBytes(chars, charIndex, count, bytes, byteIndex, true);
    }

    /// Calculates the number of characters produced
    /// by decoding a sequence of bytes from the specified byte array.
    ///<value>
    /// The number of characters produced by decoding the specified sequence of bytes.
    ///
    ///</value> <param name="bytes">The byte array containing the sequence of bytes to decode.</param><param name="index">The index of the first byte to decode.</param><param name="count">The number of bytes to decode.</param> <exception cref="T:System.ArgumentNullException">bytes is null.</exception><exception cref="T:System.ArgumentOutOfRangeException">index or count is less than zero. -or-index and count do not denote a valid range in bytes.</exception>
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || index + count > bytes.length) {
            throw new ArgumentOutOfRangeException("count");
        }

        // A new decoder per call with flush set, so a trailing partial sequence is counted within
        // this call.
        return getDecoder().getCharCount(bytes, index, count, true);
    }

    @Override
    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return this.getChars(bytes, 0, bytes.length);
    }

    /// Decodes a sequence of bytes from the specified
    /// byte array into a character array.
    ///<value>
    /// A character array containing the decoded characters.
    ///
    ///</value> <param name="bytes">The byte array containing the sequence of bytes to decode.</param><param name="index">The index of the first byte to decode.</param><param name="count">The number of bytes to decode.</param>
    /// <exception cref="T:System.ArgumentNullException">bytes is null.</exception><exception cref="T:System.ArgumentOutOfRangeException">index or count is less than zero. -or-index and count do not denote a valid range in bytes.</exception>
    @Override
    public char[] getChars(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (count < 0 || bytes.length < (index + count)) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // The buffer is sized by getMaxCharCount, then trimmed to the count the decoder returns.
        char[] chars = new char[this.getMaxCharCount(count)];
        int charCount = this.getChars(bytes, index, count, chars, 0);

        // Instead of getting maximum character count, we decode characters,
        // so we must trim extra characters
        char[] buffer = new char[charCount];
        System.arraycopy(chars, 0, buffer, 0, charCount);
        return buffer;
    }

    /// Decodes a sequence of bytes from the specified
    /// byte array into the specified character array.
    ///<value>
    /// The number of characters actually written into chars.
    ///
    ///</value> <param name="bytes">The byte array containing the sequence of bytes to decode.</param><param name="index">The index of the first byte to decode.</param><param name="count">The number of bytes to decode.</param><param name="chars">The character array to contain the resulting set of characters.</param><param name="charIndex">The index at which to start writing the resulting set of characters.</param>
    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        // A new decoder per call with flush set, so no bytes are held back for a later call.
        return getDecoder().getChars(bytes, index, count, chars, charIndex, true);
    }

    @Override
    public Encoder getEncoder() {
        return new JapaneseByteEncoder();
    }

    @Override
    public Decoder getDecoder() {
        return new JapaneseByteDecoder();
    }
}
