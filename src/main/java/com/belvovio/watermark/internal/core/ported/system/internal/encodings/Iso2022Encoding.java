package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.codepages.multibyte.CodePageEncoding;

public class Iso2022Encoding extends CodePageEncoding {
    public Iso2022Encoding() {
        // Code page number passed to the base encoding.
        super(50227);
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
        // For example, 4 chars allow at most 10 bytes.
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
        // For example, 6 bytes allow at most 7 chars.
        return byteCount + 1;
    }

    @Override
    public Encoder getEncoder() {
        // Each call returns a new instance, so no encoding state is shared between callers.
        return new DoubleByteEncoder();
    }

    @Override
    public Decoder getDecoder() {
        // Each call returns a new instance, so no lead byte carries over from another caller.
        return new DoubleByteDecoder();
    }
}
